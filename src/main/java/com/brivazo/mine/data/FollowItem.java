/*
 * Holds one followed entry as plain fields with getters and setters: an id, image address, name,
 * description, record type and a follow flag. The static getDemo methods fill an instance with
 * fixed sample text, so a list can be shown without server data.
 */
package com.brivazo.mine.data;

public class FollowItem {
    private String objectId;
    private String img;
    private String name;
    private String description;
    private String recordType;
    /**
     * Starts true, so a newly built item counts as followed until setFollow(false) is called.
     */
    private boolean follow = true; // 默认为关注状态

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    /**
     * Same as getDemo(0), which falls to the default branch and gives a BRAND item with id "0".
     */
    public static FollowItem getDemo() {
        return getDemo(0);
    }

    /**
     * Picks the sample by integer division index / 3: indexes 3 to 5 give case 1 and 6 to 8 give
     * case 2, while every other index, negatives included, falls to the default BRAND sample. The
     * id is always the index as a decimal string, so index 7 gives id "7" with the swimsuit text
     * and type BLOGGER.
     */
    public static FollowItem getDemo(int index) {
        FollowItem followItem = new FollowItem();
        switch (index / 3) {
            default:
                followItem.objectId = "" + index;
                followItem.name = "Take a SWIG of luxury";
                followItem.description = "Take a SWIG of luxury";
                followItem.img = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";
                followItem.recordType = "BRAND";
                break;
            case 1:
                followItem.objectId = "" + index;
                followItem.name = "One of my favorite periods ";
                followItem.description = "One of my favorite periods ";
                followItem.img = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";
                followItem.recordType = "BLOGGER";
                break;
            case 2:
                followItem.objectId = "" + index;
                followItem.name = "Why I love one-piece swimsuits";
                followItem.description = "Why I love one-piece swimsuits";
                followItem.img = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";
                followItem.recordType = "BLOGGER";
                break;
        }
        return followItem;
    }
}
