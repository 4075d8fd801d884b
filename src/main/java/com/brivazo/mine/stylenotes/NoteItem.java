package com.brivazo.mine.stylenotes;

/**
 * Data holder for one note. Its package-private fields are filled from outside, and the getters
 * map them to display roles. cover is the image URL, shareUrl the share link, data the content
 * text, contentUrl the jump URL and updated the date shown. getDemo builds a fixed sample item
 * whose created and updated times are both set 100000 before the current time in milliseconds.
 */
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
        return title;
    }
    /*
     * update time
     */
    public long getDate() {
        return updated;
    }

    public long getCreatedData() {
        return created;
    }

    public String getImageUrl() {
        return cover;
    }

    public String getLinkUrl() {
        return shareUrl;
    }

    public String getJumpUrl() {
        return contentUrl;
    }

    public String getContent() {
        return data;
    }
    public String getRcm() {
        return rcm;
    }

    static NoteItem getDemo() {
        NoteItem item = new NoteItem();
        item.noteId = "110";
        item.title = "靓瞎嫩的钛合金G眼！";
        item.cover = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";
        item.shareUrl = "http://www.baidu.com";
        item.data = "不吃葡萄不吐葡萄皮";
        item.created = System.currentTimeMillis() - 100000;
        item.updated = System.currentTimeMillis() - 100000;
        return item;
    }
}
