package com.brivazo.login.data;

import com.brivazo.gdapi.ResultData;

/**
 * 发送手机验证码接口数据类
 */
public class PhoneVcodeData extends ResultData<PhoneVcodeResult>{
}
