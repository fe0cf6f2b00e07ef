package com.quamerix;

/**
 * 定时更新回调
 * 
 */
public interface UpdateCallback {
    /**
     * 
     * @param delta
     *            更新间隔时间
     */
    public void update(float delta);
}
