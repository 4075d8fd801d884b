/*
 * Lets observers of T register and unregister, and receive each pushed item along with its update
 * type.
 */
package com.brivazo.mine.interfaces;

/**
 * 被观察者<br />
 * 所有需要被其他View监听其数据变化的Presenter类应该实现这个接口
 */
public interface GDMineSubject<T> {
    void registerObserver(GDMineObserver<T> observer);

    void removeObserver(GDMineObserver<T> observer);

    void notifyObserver(T item, int type);
}
