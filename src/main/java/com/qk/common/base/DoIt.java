package com.qk.common.base;

/**
 * 出错时交给调用方的补救动作
 */
public interface DoIt {
    void doIt();
}
