/*
 * A Gson model for one page. The firstPage flags are transient, so they are never read from or
 * written to JSON and are set only after parsing.
 */
package com.brivazo.gdapi;

/**
 * An answer holding one page of a list. The request layer sets the first-page flags.
 */
public class PageResultData<R extends PageResultData.PageList> extends ResultData<R> {

    /**
     * Mirrors PageList.firstPage so the flag can still be read when result is null.
     */
    transient boolean firstPage;

    public boolean isFirstPage() {
        return firstPage;
    }

    /**
     * isEnd and mpage come from the server; mpage goes back as a param for the next page.
     */
    public static class PageList {
        private boolean isEnd;
        private String mpage;
        /** The number of rows the whole list has (comment lists send it). */
        private int total;
        /**
         * Set on every parse, so the same cached text gives a fresh object with this flag set
         * again.
         */
        private transient boolean firstPage;

        public boolean isEnd() {
            return isEnd;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public String getMpage() {
            return mpage;
        }

        public void setMpage(String mpage) {
            this.mpage = mpage;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Always false here; a subclass that holds rows can override it.
         */
        public boolean isEmptyData() {
            return false;
        }
    }
}
