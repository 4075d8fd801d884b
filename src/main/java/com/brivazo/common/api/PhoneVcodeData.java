package com.brivazo.common.api;

import com.brivazo.common.data.result.PhoneVcodeResult;
import com.brivazo.gdapi.ResultData;

/**
 * 发送手机验证码接口数据类
 */
public class PhoneVcodeData extends ResultData<PhoneVcodeResult>{
}
