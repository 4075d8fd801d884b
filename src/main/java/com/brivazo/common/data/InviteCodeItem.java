/*
 * Holds an invite code and a boolean status, with no setters.
 */
package com.brivazo.common.data;

public class InviteCodeItem {

    String code;
    boolean status;

    public boolean isStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }
}
