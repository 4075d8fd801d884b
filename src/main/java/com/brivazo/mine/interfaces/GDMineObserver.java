package com.brivazo.mine.interfaces;

/**
 * 用Presenter来处理数据更新<br />
 * View(Adapter)通过监听Presenter更新数据来达到数据的实时更新<br />
 * Presenter类需实现{@link GDMineSubject}接口(注意T，要与List的泛型类型一致)<br />
 * View类(如Adapter)需实现update(T data, int type)来接收Presenter的数据更新
 */
public interface GDMineObserver<T> {
    /**
     * Values passed as the type argument of update. SET and ADD must stay distinct.
     */
    public static final int UPDATE_TYPE_SET = 1;
    public static final int UPDATE_TYPE_ADD = 2;

    public void update(T data, int type);
}
