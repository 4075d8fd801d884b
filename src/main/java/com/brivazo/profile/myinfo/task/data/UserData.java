/*
 * Makes GDUser the parsed payload type of the user-info request.
 */
package com.brivazo.profile.myinfo.task.data;

import com.brivazo.gdapi.ResultData;
import com.brivazo.profile.myinfo.data.GDUser;

public class UserData extends ResultData<GDUser> {
}
