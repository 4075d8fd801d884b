/*
 * Login or registration response whose result holds the user and a cookie list; ResultConverter
 * copies those cookies onto the user and returns the user.
 */
package com.brivazo.login.data;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.biz.login.data.ICookie;
import com.brivazo.biz.login.data.LoginData;

import java.util.ArrayList;

public class LoginInitData extends ResultData<LoginInitData.LoginInitResult> {

    public static class LoginInitResult {
        GDLoginUser loginUserBto;
        ArrayList<LoginData.Cookie> cookies;

        public static class ResultConverter implements Converter<LoginInitResult, GDLoginUser> {

            @Override
            public GDLoginUser convert(LoginInitResult from) {
                // A null or empty cookie list leaves the user's cookies untouched, so an empty
                // list is never set.
                if (from.cookies != null && from.cookies.size() > 0) {
                    ArrayList<GDLoginUser.Cookie> cookies = new ArrayList<>();
                    for (ICookie cookie : from.cookies) {
                        // Only key, value and domain are copied into each new GDLoginUser.Cookie,
                        // kept in list order.
                        GDLoginUser.Cookie c = new GDLoginUser.Cookie();
                        c.setKey(cookie.getKey());
                        c.setValue(cookie.getValue());
                        c.setDomain(cookie.getDomain());
                        cookies.add(c);
                    }
                    from.loginUserBto.setCookies(cookies);
                }
                return from.loginUserBto;
            }
        }
    }
}
