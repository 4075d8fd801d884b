/*
 * Boolean outcome of liking a comment, read with getResult; getDemo returns a result set to true.
 */
package com.brivazo.common.data.result;

public class LikeCommentResult {
    boolean data;

    public boolean getResult() {
        return data;
    }

    public static LikeCommentResult getDemo(){
        LikeCommentResult result = new LikeCommentResult();
        result.data = true;
        return result;
    }
}
