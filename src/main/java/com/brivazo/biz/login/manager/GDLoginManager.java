/*
 * Process-wide holder of two flags, isChinaUser and isTempChinaUser, both false until a setter
 * runs; callers reach it through instance().
 */
package com.brivazo.biz.login.manager;

public class GDLoginManager {
    private boolean isChinaUser = false;
    private boolean isTempChinaUser = false;

    private static GDLoginManager sInstance;

    private GDLoginManager() {

    }

    /**
     * Creates the single instance on the first call and checks again inside the class lock, so two
     * threads racing here construct only one.
     */
    public static GDLoginManager instance() {
        if(null == sInstance) {
            synchronized (GDLoginManager.class) {
                if (null == sInstance) {
                    sInstance = new GDLoginManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isChinaUser() {
        return isChinaUser;
    }

    public void setIsChinaUser(boolean isChinaUser) {
        this.isChinaUser = isChinaUser;
    }

    public boolean isTempChinaUser() {
        return isTempChinaUser;
    }

    public void setIsTempChinaUser(boolean isTempChinaUser) {
        this.isTempChinaUser = isTempChinaUser;
    }
}
