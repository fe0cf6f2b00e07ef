/*
 * Process-wide list of UpdateCallbacks that Game.render drives once per frame with the capped
 * delta time, before the screen updates. Callbacks run in the order they were added.
 */
package com.quamerix;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时更新调度
 * 
 */
public class FTScheduler {
    private static FTScheduler instance;

    private FTScheduler() {
    }

    public static FTScheduler getInstance() {
        if (null == instance) {
            instance = new FTScheduler();
        }
        return instance;
    }

    private List<UpdateCallback> updateCallbacks = new ArrayList<UpdateCallback>();

    public void addUpdateCallback(UpdateCallback callback) {
        updateCallbacks.add(callback);
    }

    public void update(float deltaTime) {
        // A callback must not add callbacks during this loop, since the ArrayList iterator would
        // throw.
        for (UpdateCallback callback : updateCallbacks) {
            callback.update(deltaTime);
        }
    }

    public void removeAll() {
        updateCallbacks.clear();
    }
}
