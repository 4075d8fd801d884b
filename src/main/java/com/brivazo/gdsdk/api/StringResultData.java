package com.brivazo.gdsdk.api;

import com.brivazo.gdapi.ResultData;

/**
 * 字符串返回结果
 * 
 */
public class StringResultData extends ResultData<String>{

}
