/*
 * Pages through a list by carrying a server cursor between calls: request() clears it and sends
 * the first page, onParsed stores each answer's mpage, and requestNextPage() sends the base params
 * plus that cursor with first=false. The cursor is volatile so a write made on the executor thread
 * is seen by whichever thread next calls requestNextPage.
 */
package com.brivazo.gdapi;

import java.util.HashMap;
import java.util.Map;

/**
 * A GDRequest for a list in pages (T is a PageResultData). Each page's mpage is sent back as the
 * "mpage" param of the next page; the first-page flags are set on every page.
 */
public class GDPageRequest<T> extends GDRequest<T> implements IPageRequest<T> {

    private volatile String mMpage;

    public GDPageRequest(String url, Class<T> cls) {
        super(url, cls);
    }

    @Override
    public int request() {
        // Cleared so that a next-page call made before the first answer arrives sends no stale
        // cursor.
        mMpage = null;
        return super.request();
    }

    @Override
    public void requestNextPage() {
        // Copied so the cursor never lands in mParams and a later request() still sends a clean
        // first page. With no cursor yet, the next-page call sends the same params as the first
        // page.
        Map<String, String> params = new HashMap<>(mParams);
        if (mMpage != null) {
            params.put("mpage", mMpage);
        }
        send(params, false);
    }

    @Override
    void onParsed(T data, boolean first) {
        PageResultData<?> page = (PageResultData<?>) data;
        page.firstPage = first;
        // With no result object the cursor keeps its old value, so the next call repeats the last
        // cursor.
        if (page.getResult() != null) {
            page.getResult().setFirstPage(first);
            mMpage = page.getResult().getMpage();
        }
    }
}
