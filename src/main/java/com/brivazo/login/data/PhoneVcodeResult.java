/*
 * Result holding a user id and a data flag that defaults to true.
 */
package com.brivazo.login.data;

public class PhoneVcodeResult {
    boolean data = true;

    String userId;

    public boolean isData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }
}
