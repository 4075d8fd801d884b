package com.brivazo.common.api;

import com.brivazo.common.data.GDUser;
import com.brivazo.gdapi.ResultData;

/**
 * user相关的数据结构
 */
public class UserData extends ResultData<GDUser>{
}
