/*
 * Wraps one action with no arguments, run through doSth.
 */
package com.qk.common.base;

/**
 * 一个待执行的动作(首页条目的点击处理, 出错时交给调用方的补救动作)
 */
public interface DoIt {
    void doSth();
}
