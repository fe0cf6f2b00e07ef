/*
 * Callback contract for named extra actions: receives the caller's arguments.
 */
package com.quamerix;

/**
 * 自定义事件监听
 * 
 */
public interface ActionListener {
    public void doAction(final Object[] ohters);
}
