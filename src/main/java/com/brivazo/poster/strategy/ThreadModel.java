package com.brivazo.poster.strategy;

/**
 * 
 * 此枚举类定义了提交一个任务所运行的线程模型
 * 
 */
public enum ThreadModel {
    /** 任务运行在提交者线程上 */
    Origin,
    /** 任务运行在主线程中 */
    Main,
    /** 任务运行在后台线程中 */
    Background,
}
