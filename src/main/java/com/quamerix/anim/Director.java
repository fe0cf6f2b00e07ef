/*
 * Central animation runner: holds untargeted fragments in one queue and targeted fragments grouped
 * per GameObject, and each render call draws them all inside one SpriteBatch begin/end pair.
 * Finished fragments are removed, stopped and returned to DirectorPool. A target whose queue
 * empties has its bookkeeping element returned to a local pool. Game.render calls render every
 * frame, and Game.setScreen clears all actions and resumes the director when switching screens.
 */
package com.quamerix.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.quamerix.sprite.GameObject;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class Director {
    private static final String TAG = Director.class.getSimpleName();
    private static Director instance;

    public static Director getInstance() {
        if (null == instance) {
            instance = new Director();
        }

        return instance;
    }

    private final ConcurrentLinkedQueue<Fragment> entries = new ConcurrentLinkedQueue<Fragment>();
    private AtomicBoolean pause = new AtomicBoolean(false);

    /**
     * Per-target action queues; concurrent collections let entries be removed while render
     * iterates over them.
     */
    private final ConcurrentHashMap<GameObject, HashElement> targets = new ConcurrentHashMap<GameObject, HashElement>();

    private static class HashElement {
        GameObject target;
        final ConcurrentLinkedQueue<Fragment> actions = new ConcurrentLinkedQueue<Fragment>();
    }

    /**
     * Reuses HashElement wrappers; deleteHashElement nulls target before freeing one.
     */
    private Pool<HashElement> pool = new Pool<HashElement>() {
        @Override
        protected HashElement newObject() {
            return new HashElement();
        }
    };

    private Director() {
    }

    public void render(SpriteBatch batcher, float deltaTime) {
        // While paused nothing is drawn and no fragment receives delta time, so animations resume
        // where they stopped.
        if (!pause.get()) {
            batcher.enableBlending();
            batcher.begin();
            foreachActions(entries, batcher, deltaTime);

            for (GameObject target : targets.keySet()) {
                HashElement currentTarget = targets.get(target);

                if (currentTarget != null) {
                    foreachActions(currentTarget.actions, batcher, deltaTime);
                    // Targets whose fragments have all finished are dropped here, so the map holds
                    // only targets with work left.
                    if (currentTarget.actions.isEmpty()) {
                        deleteHashElement(currentTarget);
                    }
                }
            }
            batcher.end();
        }
    }

    private void foreachActions(ConcurrentLinkedQueue<Fragment> actions, SpriteBatch batcher,
            float dt) {
        Iterator<Fragment> i = actions.iterator();
        while (i.hasNext()) {
            Fragment c = i.next();
            c.render(batcher, dt);
            // Order matters: a finished fragment is taken out of the queue before stop and
            // recycle, so it is never rendered again after being pooled.
            if (c.isDone()) {
                i.remove();
                c.stop();
                recycle(c);
            }
        }
    }

    private void recycle(Fragment fragment) {
        DirectorPool.getInstance().recycle(fragment);
    }

    public void addAction(Fragment action, GameObject target) {
        HashElement element = targets.get(target);
        if (element == null) {
            element = pool.obtain();
            element.target = target;

            targets.put(target, element);
        }

        // An action already queued for this target is neither added twice nor restarted.
        if (!element.actions.contains(action)) {
            element.actions.add(action);
            action.start(target);
        }
    }

    public void addAction(Fragment action) {
        // Queued as is: start is not called, so the fragment keeps whatever target it already has.
        entries.add(action);
    }

    public void removeAllActions() {
        for (GameObject target : targets.keySet()) {
            removeAllActions(target);
        }
        entries.clear();
    }

    public void removeAllActions(GameObject target) {
        if (target == null) {
            return;
        }
        HashElement element = targets.get(target);

        if (element != null) {
            deleteHashElement(element);
        }
    }

    public void removeAction(int tag, GameObject target) {
        if (target == null) {
            return;
        }

        HashElement element = targets.get(target);
        if (element == null) {
            return;
        }

        Fragment deleteFragment = null;
        for (Fragment fragment : element.actions) {
            if (tag == fragment.getTag()) {
                deleteFragment = fragment;
                break;
            }
        }
        // Only the first fragment with a matching tag is removed; an element left empty is cleared
        // by the next render pass.
        if (deleteFragment != null) {
            element.actions.remove(deleteFragment);
            recycle(deleteFragment);
        }
    }

    public void removeAction(Fragment action) {
        if (action == null) {
            return;
        }

        HashElement element = targets.get(action.target);
        if (element != null) {
            // When the last action goes, the whole element is deleted and pooled.
            synchronized (element.actions) {
                element.actions.remove(action);
                if (element.actions.isEmpty()) {
                    deleteHashElement(element);
                }
            }
        } else {
            Gdx.app.log(TAG, "removeAction: target not found");
        }
    }

    private void deleteHashElement(HashElement element) {
        // A null target marks an element that was already freed, so deleting it again does
        // nothing.
        if (element.target == null) {
            return;
        }

        for (Fragment fragment : element.actions) {
            recycle(fragment);
        }
        element.actions.clear();

        HashElement removedEl = targets.remove(element.target);
        if (removedEl != null) {
            removedEl.target = null;
            pool.free(removedEl);
        }
    }

    public boolean isPause() {
        return pause.get();
    }

    public void pause() {
        pause.set(true);
    }

    public void goOn() {
        pause.set(false);
    }

}
