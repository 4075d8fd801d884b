/*
 * Mutable bean for the user details a third-party authorization returns. Every field is null until
 * its setter is called.
 */
package com.brivazo.shareservice.auth;

/**
 * 三方授权得到的用户信息
 */
public class GDAuthUserData {
    /**
     * Identifier from the authorizing service. It is set through setUid and read through getUid.
     */
    private String uid;
    private String name;
    private String email;
    private String token;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }
}
