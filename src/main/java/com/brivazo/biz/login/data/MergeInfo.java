/*
 * Account-merge payload made of a list of conflicting accounts, each with its own mergeToken. It
 * also holds the current user's details with an unbindToken, a summary of the other account, and a
 * message and infoToken. All fields are public and set directly; only message and infoToken
 * default to empty.
 */
package com.brivazo.biz.login.data;

import java.io.Serializable;
import java.util.List;

/**
 * 账号合并数据
 */
public class MergeInfo implements Serializable {
    public List<Conflict> conflictList;
    public MineInfo me;
    public AccountInfo accountInfo;
    public String message = "";
    public String infoToken = "";

    public static class Conflict {
        public String mergeToken;
        public String sina;
        public String qq;
        public String uname;
        public String avatar;
        public String mobile;
        public String type;
        public String desc;
    }

    public static class AccountInfo {
        public String uname;
        public String avatar;
        public String mobile;
        public String title;
        public String message;
    }

    public static class MineInfo {
        public String unbindToken;
        public String uname;
        public String avatar;
        public String mobile;
        public String conflictMobile;
        public String desc;
    }
}
