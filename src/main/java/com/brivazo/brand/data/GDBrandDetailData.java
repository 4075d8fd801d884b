/*
 * Pairs a payload of any type with an int type that tells the brand detail list which row to show,
 * and defines those type constants. Values 0 to 8 and 10 are content rows, 11 to 16 are the
 * section heads GDBrandItemHeadView switches on, and 17 and 18 are single goods and their head; 9
 * is not defined.
 */
package com.brivazo.brand.data;

public class GDBrandDetailData<T> {

    public static final int TYPE_BRAND_BIG_IMG = 0;       // 0图片列表
    public static final int TYPE_BRAND_DES = 1;           // brand信息
    public static final int TYPE_BRAND_STORE = 2;         // 品牌故事
    public static final int TYPE_BANNER = 3;              // 套图列表
    public static final int TYPE_INTERACTIVIE_VOTE = 4;   // 投票列表
    public static final int TYPE_INTERACTIVIE_TOPIC = 5;  // 专题列表
    public static final int TYPE_INTERACTIVIE_PK = 6;     // PK首图
    public static final int TYPE_BRAND_LOCATION = 7;      // 附近分店
    public static final int TYPE_PRODUCT = 8;            // 推荐的商品

    public static final int TYPE_BRAND_BANNER =10;       //品牌系列
    public static final int TYPE_BRAND_STORE_HEAD =11;    //品牌故事头
    public static final int TYPE_BANNER_HEAD =12;        //套图头
    public static final int TYPE_INTERACTIVIE_HEAD =13; //互动头
    public static final int TYPE_BRAND_LOCATION_HEAD =14;      // 店铺头
    public static final int TYPE_PRODUCT_HEAD =15;            // 推荐商品头
    public static final int TYPE_BRAND_BANNER_HEAD =16;      //品牌系列头

    public static final int TYPE_GOODS =17;//单品
    public static final int TYPE_GOOD_HEAD =18;//单品头

    /**
     * Both fields can be replaced after construction through the setters, so an entry's row type
     * is not fixed.
     */
    private T mData;
    private int mType;

    public GDBrandDetailData(T data, int type) {
        mData = data;
        mType = type;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
