/*
 * Plain holder for one notification: avatar image URL, sender name, body text, link, time, title
 * and read flag, each with a getter and setter. getDemo builds a sample entry by writing the
 * private fields directly.
 */
package com.brivazo.mine.message.data;

public class MessageNotificationItem {
    private String avatar;
    private String bloggerName;
    private String noticeContent;
    private String noticeLink;
    /**
     * getDemo stores milliseconds since the epoch here.
     */
    private long noticeTime;
    private String title;
    private boolean read;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBloggerName() {
        return bloggerName;
    }

    public void setBloggerName(String bloggerName) {
        this.bloggerName = bloggerName;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getRead() {
        return read;
    }

    /**
     * Only avatar, sender name, content, link and time are set; title stays null and read stays
     * false, so an unread item with no title is what the demo shows. The time is three seconds
     * before the call.
     */
    public static MessageNotificationItem getDemo(){
        MessageNotificationItem mni = new MessageNotificationItem();
        mni.avatar = "http://cdn.example/upload_demo_750x750.jpg_200x200.jpg";
        mni.bloggerName = "活动消息";
        mni.noticeContent = "MOGU美游记 | 法国尼斯边走边美大起！";
        mni.noticeLink = "http://shop.example";
        mni.noticeTime = System.currentTimeMillis()-3000;
        return mni;
    }

}
