/*
 * Holds one note's title, cover, links, text and created/updated times. Several getters expose
 * fields under other names: getDate returns updated, getImageUrl returns cover, getLinkUrl returns
 * shareUrl and getJumpUrl returns contentUrl.
 */
package com.brivazo.common.data;

public class NoteItem {

    String noteId;
    String title;
    long updated;
    long created;
    String cover;
    String shareUrl;
    String contentUrl;
    String data;
    String rcm;

    public String getId() {
        return noteId;
    }

    public String getTitle() {
        return this.title;
    }

    public long getDate() {
        return this.updated;
    }

    /**
     * Returns the created time, while getDate returns the updated time.
     */
    public long getCreatedData() {
        return created;
    }

    public String getImageUrl() {
        return this.cover;
    }

    public String getLinkUrl() {
        return this.shareUrl;
    }

    public String getJumpUrl() {
        return this.contentUrl;
    }

    public String getContent() { return this.data;}

    public String getRcm() { return this.rcm; }

    /**
     * Package-private, so only code in this package such as NoteList.getDemo uses it. contentUrl
     * and rcm stay null. Each timestamp is 100 s before its own clock read, so the two can differ
     * by a few ms.
     */
    static NoteItem getDemo(){
        NoteItem item = new NoteItem();
        item.noteId = "110";
        item.title = "靓瞎嫩的钛合金G眼！";
        item.cover = "http://img4.imgtn.bdimg.com/it/u=3441241183,404401755&fm=206&gp=0.jpg";
        item.shareUrl = "http://www.baidu.com";
        item.data = "不吃葡萄不吐葡萄皮";
        item.created = System.currentTimeMillis() - 100000;
        item.updated = System.currentTimeMillis() - 100000;

        return item;
    }
}
