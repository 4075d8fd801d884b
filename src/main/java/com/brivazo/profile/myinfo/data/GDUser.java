/*
 * Serializable, cloneable holder for one user's profile fields, filled and read through plain
 * getters and setters. Several accessors use different names from their fields: getUid for userId,
 * getName for username, getMail for email, getLocation for address, and getConstellationId and
 * getJobId for constellation and occupation. The mail flag is stored inverted. getDemoUser builds
 * a fixed sample user, and clone gives a field-by-field copy.
 */
package com.brivazo.profile.myinfo.data;

import java.io.Serializable;

public class GDUser implements Cloneable, Serializable {

    /**
     * Fixed version so serialized copies stay readable across compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Gender codes; the gender field starts at 0, which matches none of them until setGender is
     * called.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_UNSPECIFIED = 3;
    private String userId = null;
    private String desc = null;
    private String background = null;
    private String phone;

    private int accountAuthStatusEnum = 0;
    private String avatar = null;
    private String username = null;
    private String secondName;
    private String email = null;
    private int gender = 0;
    private boolean mailBound = false;
    private String cookieKey = null;
    private String cookieValue = null;
    private String address;

    private String birthday;
    private int constellation;
    private int occupation;

    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getBackground() {
        return background;
    }
    public void setBackground(String background) {
        this.background = background;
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
    public void setAccountAuthStatusEnum(int accountAuthStatusEnum) {
        this.accountAuthStatusEnum = accountAuthStatusEnum;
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
    public String getSecondName() {
        return secondName;
    }
    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }
    public String getMail() {
        return email;
    }
    /**
     * Stored as "bound", so modifiable is its negation: setMailModifiable(true) stores false, and
     * this then returns true.
     */
    public boolean isMailModifiable() {
        return !mailBound;
    }
    public int getGender() {
        return gender;
    }
    public String getLocation() {
        return address;
    }
    /**
     * Constellation and occupation are int ids; 0 is both the default and the demo user's value.
     */
    public int getConstellationId(){
        return constellation;
    }
    public int getJobId(){
        return occupation;
    }
    public void setConstellationId(int constellationId){
        this.constellation = constellationId;
    }
    public void setJobId(int jobId){
        this.occupation = jobId;
    }
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setUid(String uid) {
        this.userId = uid;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setName(String name) {
        this.username = name;
    }
    public void setMail(String mail) {
        this.email = mail;
    }
    public void setMailModifiable(boolean modifiable) {
        this.mailBound = !modifiable;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public void setLocation(String location) {
        this.address = location;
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
     * Builds a sample user with gender 1 (GENDER_MALE), an unbound mail and birthday "1995-5-1",
     * the same dash form MyBirthDayActivity splits. Fields are assigned directly rather than
     * through setters.
     */
    public static GDUser getDemoUser() {
        GDUser user = new GDUser();
        user.userId = "506";
        user.username = "Test User";
        user.avatar = "http://cdn.example/demo/avatar_480x640.jpg";
        user.email = "demo@mail.example";
        user.gender = 1;
        user.address = "示例市 示例大厦";
        user.mailBound = false;
        user.birthday = "1995-5-1";
        user.constellation = 0;
        user.occupation = 0;
        return user;
    }

    @Override
    public GDUser clone() {
        GDUser obj = null;
        try{
            obj = (GDUser)super.clone();
        }catch(CloneNotSupportedException e){

        }
        return obj;
    }
}
