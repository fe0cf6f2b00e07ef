package com.quamerix.anim;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.sprite.GameObject;

/**
 * 通过 Director 调度的基础类, 调用过程 <br>
 * 1. start( GameObject object )\ <br>
 * 2. render \ <br>
 * 3. isDone() \ <br>
 * 4. stop \ <br>
 * 
 * GameObject 单个游戏物体,渲染,运动等都会由当前类定义<br>
 * Director 方便对 GameObject 的调度,确定运行开始,运行结束等
 */
public abstract class Fragment {
    /**
     * Director.removeAction searches by this value. It defaults to 0, so untagged fragments all
     * match tag 0.
     */
    protected int tag;
    protected GameObject target;
    /**
     * Set by DirectorPool.obtain and cleared on free. It keeps one object from being returned to a
     * pool twice.
     */
    protected boolean isUsed = false;

    public int getTag() {
        return tag;
    }

    public Fragment setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public GameObject getBody() {
        return target;
    }

    /**
     * Director.addAction calls this once, when the fragment is first added to a target.
     */
    public void start(final GameObject body) {
        target = body;
    }

    public abstract boolean isDone();

    /**
     * 
     * @param deltaTime
     *            update 间隔时间
     */
    public abstract void render(final SpriteBatch batcher, final float deltaTime);

    public abstract void stop();

    public abstract void update(final SpriteBatch batcher, float time);

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

}
