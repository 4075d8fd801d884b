package com.brivazo.poster.strategy;

/**
 * 任务优先级
 */
public enum Priority {
    /** 紧急任务 */
    Urgent,
    /** 普通任务 */
    Normal,
}
