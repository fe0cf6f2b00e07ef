/*
 * Per-class object pools for the fragment types Director runs, so fragments are reused instead of
 * allocated per animation. obtain takes an instance from the pool for its class and marks it used.
 * recycle checks the used flag, matches the runtime type against each pooled class and frees the
 * fragment to the matching pool, which clears the flag. Because freeing clears the used state,
 * recycling the same instance again before it is obtained does nothing. Director and the
 * fragments' own stop methods both call recycle.
 */
package com.quamerix.anim;

import com.badlogic.gdx.utils.Pool;
import com.quamerix.anim.instant.CallBackFragment;
import com.quamerix.anim.interval.ClickFragment;
import com.quamerix.anim.interval.FontFragment;
import com.quamerix.anim.interval.FrameFragment;
import com.quamerix.anim.interval.MoveByFragment;
import com.quamerix.anim.interval.MoveToFragment;
import com.quamerix.anim.interval.PathMoveFragment;
import com.quamerix.anim.interval.SequenceFragment;
import com.quamerix.anim.interval.ShakeFragment;

import java.util.concurrent.ConcurrentHashMap;

public class DirectorPool {

    /**
     * Created lazily on the first getInstance; the constructor fills all pools.
     */
    private static DirectorPool instance;

    /**
     * Lists the same ten classes that initActionsPool registers a pool for.
     */
    @SuppressWarnings("unchecked")
    public static final Class<?>[] ACTION_CLZS = new Class[] { RepeatForeverFragment.class,
            CallBackFragment.class, ClickFragment.class, FontFragment.class, FrameFragment.class,
            MoveByFragment.class, MoveToFragment.class, PathMoveFragment.class,
            SequenceFragment.class, ShakeFragment.class };

    public static DirectorPool getInstance() {
        if (null == instance) {
            instance = new DirectorPool();
        }
        return instance;
    }

    /**
     * Keyed by exact class; a class missing here has no pool, so obtain and free need one of the
     * registered classes.
     */
    private ConcurrentHashMap<Class<? extends Fragment>, Pool<Fragment>> pools;

    private DirectorPool() {
        initActionsPool();
    }

    @SuppressWarnings("unchecked")
    private void initActionsPool() {
        // Each pool's newObject builds the concrete fragment with its no-argument constructor when
        // no freed instance is available; the free overrides defer straight to Pool.free.
        pools = new ConcurrentHashMap<Class<? extends Fragment>, Pool<Fragment>>();
        pools.put(RepeatForeverFragment.class, new Pool<Fragment>() {
            @Override
            protected RepeatForeverFragment newObject() {
                return new RepeatForeverFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(CallBackFragment.class, new Pool<Fragment>() {
            @Override
            protected CallBackFragment newObject() {
                return new CallBackFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(ClickFragment.class, new Pool<Fragment>() {
            @Override
            protected ClickFragment newObject() {
                return new ClickFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(FontFragment.class, new Pool<Fragment>() {
            @Override
            protected FontFragment newObject() {
                return new FontFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(FrameFragment.class, new Pool<Fragment>() {
            @Override
            protected FrameFragment newObject() {
                return new FrameFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(MoveByFragment.class, new Pool<Fragment>() {
            @Override
            protected MoveByFragment newObject() {
                return new MoveByFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(MoveToFragment.class, new Pool<Fragment>() {
            @Override
            protected MoveToFragment newObject() {
                return new MoveToFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(PathMoveFragment.class, new Pool<Fragment>() {
            @Override
            protected PathMoveFragment newObject() {
                return new PathMoveFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(SequenceFragment.class, new Pool<Fragment>() {
            @Override
            protected SequenceFragment newObject() {
                return new SequenceFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
        pools.put(ShakeFragment.class, new Pool<Fragment>() {
            @Override
            protected ShakeFragment newObject() {
                return new ShakeFragment();
            }

            @Override
            public void free(Fragment object) {
                super.free(object);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T obtain(Class<T> clz) {
        // pools.get returns null for an unregistered class, so this dereference fails for any
        // class not set up in initActionsPool; the result may be a previously freed instance
        // rather than a fresh one.
        T entity = (T) pools.get(clz).obtain();
        entity.setUsed(true);
        return entity;
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> void free(Class<T> clz, Fragment obj) {
        // Clearing the flag before freeing is what makes a later recycle of the same instance skip
        // it.
        obj.setUsed(false);
        pools.get(clz).free(obj);
    }

    public void recycle(Fragment obj) {
        // Fragments not marked used are left alone, whether built with new instead of obtain or
        // already recycled by their own stop.
        if (obj.isUsed()) {
            // Every type check runs, not just the first that matches; a fragment that is an
            // instance of none of these classes stays out of every pool.
            if (obj instanceof RepeatForeverFragment) {
                free(RepeatForeverFragment.class, obj);
            }
            if (obj instanceof CallBackFragment) {
                free(CallBackFragment.class, obj);
            }
            if (obj instanceof ClickFragment) {
                free(ClickFragment.class, obj);
            }
            if (obj instanceof FontFragment) {
                free(FontFragment.class, obj);
            }
            if (obj instanceof FrameFragment) {
                free(FrameFragment.class, obj);
            }
            if (obj instanceof MoveByFragment) {
                free(MoveByFragment.class, obj);
            }
            if (obj instanceof MoveToFragment) {
                free(MoveToFragment.class, obj);
            }
            if (obj instanceof PathMoveFragment) {
                free(PathMoveFragment.class, obj);
            }
            if (obj instanceof SequenceFragment) {
                free(SequenceFragment.class, obj);
            }
            if (obj instanceof ShakeFragment) {
                free(ShakeFragment.class, obj);
            }
        }

    }
}
