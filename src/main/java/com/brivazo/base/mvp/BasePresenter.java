/*
 * Empty interface that presenter types implement; it declares no methods.
 */
package com.brivazo.base.mvp;

public interface BasePresenter {

}
