/*
 * Invite code items together with a share URL, both returned as stored.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.InviteCodeItem;

import java.util.List;

public class InviteCodeList {

    List<InviteCodeItem> list;
    String shareUrl;
    public List<InviteCodeItem> getList() {
        return list;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
