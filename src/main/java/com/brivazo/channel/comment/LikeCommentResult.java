/*
 * Holds the boolean outcome of a like request, exposed by getResult, and a sample whose result is
 * true.
 */
package com.brivazo.channel.comment;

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
