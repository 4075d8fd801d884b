/*
 * The base of API answer models: Status carries the numeric code and message that callers compare
 * with BaseApi.CODE_OK.
 */
package com.bellano.model;

import java.io.Serializable;

/**
 * The status part of every answer of the API; code 1001 means success.
 */
public class MGBaseData implements Serializable {

    public Status status;

    public static class Status implements Serializable {
        public int code;
        public String msg;
    }
}
