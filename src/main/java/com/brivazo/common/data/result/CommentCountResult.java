/*
 * Wraps the integer data field of a count response, read through getData.
 */
package com.brivazo.common.data.result;

/**
 * "data":1
 * */
public class CommentCountResult {


    int data;

    public int getData() {
        return data;
    }
}
