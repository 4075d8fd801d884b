/*
 * A generic Gson envelope: the status comes from MGBaseData and the result type is set by each
 * subclass.
 */
package com.brivazo.gdapi;

import com.bellano.model.MGBaseData;

/**
 * An answer of the app's API: {"status":{"code":1001,"msg":""},"result":...}.
 */
public class ResultData<T> extends MGBaseData {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
