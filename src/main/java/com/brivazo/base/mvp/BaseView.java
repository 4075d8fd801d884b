/*
 * Generic view contract whose one method binds a presenter of type T to the view.
 */
package com.brivazo.base.mvp;

public interface BaseView<T> {

    /**
     * 为View设置相应的Presenter
     * @param presenter
     */
    void setPresenter(T presenter);

}
