/*
 * Result callback for a page load: success passes the data, failure passes an error code and
 * message.
 */
package com.brivazo.gdsdk.feature.pagepresenter;

public interface GDCallback<T> {

    void onSuccess(T data);

    void onFailed(int code, String msg);

}
