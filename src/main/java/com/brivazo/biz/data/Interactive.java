/*
 * Tracks an interaction with selectable options. It keeps counters for the whole interaction, a
 * flag for whether the current user took part, and a list of options, each with its own count and
 * selected flag. Fields are private and change only through boolean setters and methods that add
 * one. The outer object and its options never update each other, so recording a choice takes
 * separate calls on the chosen option and on the enclosing object.
 */
package com.brivazo.biz.data;

import java.util.ArrayList;

public class Interactive {
    //互动提示
    private int promotion;
//    参与互动用户数
    private int interactiveUserCount;
//    当前用户是否选择过互动
    private boolean curUserAttended;
//    选择次数
    private int totalCount;

    private ArrayList<interactiveOptionItem> interactiveOption;

    public int getTotalCount() {
        return totalCount;
    }

    public int getPromotion() {
        return promotion;
    }

    public boolean isCurUserAttended() {
        return curUserAttended;
    }

    public ArrayList<interactiveOptionItem> getInteractiveOption() {
        return interactiveOption;
    }

    public int getInteractiveUserCount() {
        return interactiveUserCount;
    }

    /**
     * Adds exactly one each time it is called. Nothing here links it to curUserAttended, so the
     * calling code decides when a user is counted.
     */
    public void addInteractiveUserCount() {
        this.interactiveUserCount += 1;
    }

    public void setCurUserAttended(boolean curUserAttended) {
        this.curUserAttended = curUserAttended;
    }

    /**
     * Like addInteractiveUserCount, it adds one and does not touch any option's count.
     */
    public void addTotalCount() {
        this.totalCount += 1;
    }

    /**
     * Non-static inner class, so each option instance needs an enclosing Interactive instance.
     */
    public class interactiveOptionItem {
        //          选项ID
        private String optionId;
//        选项名称
        private String optionName;
//        人数
        private int count;
//        普通态图片
        private String optionImg;

        //        当前用户是否选择过
        private boolean curUserSelected;

        public String getOptionId() {
            return optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public String getOptionImg() {
            return optionImg;
        }

        public int getCount() {
            return count;
        }

        public boolean isCurUserSelected() {
            return curUserSelected;
        }

        public void setCurUserSelected(boolean curUserSelected) {
            this.curUserSelected = curUserSelected;
        }

        /**
         * Raises only this option's count. The totals on the enclosing object change only through
         * their own methods.
         */
        public void addCount() {
            this.count++;
        }
    }
}
