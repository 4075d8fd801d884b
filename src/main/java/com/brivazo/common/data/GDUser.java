/*
 * Holds one user's profile, plus a cookie key and value kept with it, as mutable fields behind
 * getters and setters. Implementing Cloneable lets clone make a field-by-field copy. Serializable
 * with a fixed serialVersionUID keeps serialized copies readable while the field set stays
 * compatible. getDemoUser builds a fixed sample profile.
 */
package com.brivazo.common.data;

import java.io.Serializable;

public class GDUser implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_UNSPECIFIED = 3;

    private String userId = null;
    private String username = null;
    private String desc = null;
    private String background = null;
    /**
     * Plain int with no constants defined here; a new user starts at 0.
     */
    private int accountAuthStatusEnum = 0;
    private String avatar = null;
    private String phone;
    /**
     * Starts at 0, which matches none of the GENDER_ constants (1 to 3), so an unset gender can be
     * told apart from GENDER_UNSPECIFIED.
     */
    private int gender = 0;
    private String email = null;
    /**
     * Stored inverted from its accessors: isMailModifiable and setMailModifiable both negate it,
     * so true here means the mail can not be changed. The default false makes a new user's mail
     * modifiable.
     */
    private boolean mailBound = false;
    private String address;
    private String birthday;
    private int occupation;
    private int constellation;

    /**
     * Set only through their own setters; getDemoUser leaves both null.
     */
    private String cookieKey;
    private String cookieValue;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String description) {
        desc = description;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String bkg) {
        background = bkg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAccountAuthStatusEnum() {
        return accountAuthStatusEnum;
    }

    public void setAccountAuthStatusEnum(int status) {
        accountAuthStatusEnum = status;
    }

    public String getUid() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return username;
    }

    public String getMail() {
        return email;
    }

    public boolean isMailModifiable() {
        return !mailBound;
    }

    public int getGender() {
        return gender;
    }

    public String getLocation() {
        return address;
    }

    public int getConstellationId() {
        return constellation;
    }

    public int getJobId() {
        return occupation;
    }

    public void setConstellationId(int constellationId) {
        constellation = constellationId;
    }

    public void setJobId(int jobId) {
        occupation = jobId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setUid(String uid) {
        userId = uid;
    }

    public void setAvatar(final String url) {
        avatar = url;
    }

    public void setName(String name) {
        username = name;
    }

    public void setMail(String mail) {
        email = mail;
    }

    /**
     * Passing false stores mailBound = true, and isMailModifiable then returns false.
     */
    public void setMailModifiable(boolean modifiable) {
        mailBound = !modifiable;
    }

    public void setGender(int g) {
        gender = g;
    }

    public void setLocation(String loc) {
        address = loc;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }


    /**
     * Builds a sample user with GENDER_MALE, an unbound mail (so isMailModifiable is true) and
     * constellation and job ids of 0; phone, desc, background and the cookie fields stay null.
     */
    public static GDUser getDemoUser() {
        final GDUser user = new GDUser();
        user.userId = "506";
        user.username = "Test User";
        user.avatar = "http://cdn.example/demo/160204/avatar_480x640.jpg";
        user.email = "demo@mail.example";
        user.gender = GENDER_MALE;
        user.address = "演示市 演示大厦";
        user.mailBound = false;
        user.birthday = "1995-5-1";
        user.constellation = 0;
        user.occupation = 0;
        return user;
    }

    /**
     * super.clone copies every field by value. All fields here are Strings, ints or booleans, so
     * the copy can be changed through its setters without touching the source. The catch branch
     * can only run if the class stops implementing Cloneable, and then the method returns null.
     */
    @Override
    public GDUser clone() {
        GDUser u = null;
        try {
            u = (GDUser)super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
        return u;
    }
}
