/*
 * Represents a rectangle placed by its lower-left corner in a position vector, with width, height,
 * cached half sizes and an optional texture region for drawing. The half sizes give the center,
 * which serves as the anchor and as the origin for rotation and scale when drawing. Actions go
 * through the Director singleton, and collision checks go through CollideUtils.
 */
package com.quamerix.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.quamerix.anim.Director;
import com.quamerix.anim.Fragment;
import com.quamerix.utils.CGPoint;
import com.quamerix.utils.CollideUtils;

public class GameObject {

	/**
	 * A single shared instance returned by getZero, so changing it changes it for every caller.
	 */
	private static final GameObject ZERO_GAME_OBJECT = new GameObject(0, 0, 0,
			0);
	
	protected TextureRegion region;

	protected int tag;
	protected float width;
	protected float height;
	protected float halfWidth;
	protected float halfHeight;
	
	
    protected float rotation = 0;
    
    protected float scaleX = 1;
    protected float scaleY = 1;
    
	protected Vector3 position;

	/**
	 * The vector is stored, not copied, so later changes to it move this object; getPosition hands
	 * out the same vector.
	 */
	public GameObject(Vector3 pposition, float pwidth, float pheight) {
		position = pposition;
		width = pwidth;
		height = pheight;
		halfWidth = width / 2;
		halfHeight = height / 2;
	}

	public GameObject(float px, float py, float pwidth, float pheight) {
		this(new Vector3(px, py, 0), pwidth, pheight);
	}

	/**
	 * Size comes from the region's pixel size; for example, a 64 by 32 region gives half sizes of
	 * 32 and 16.
	 */
	public GameObject(float x, float y, TextureRegion region) {
		this(x, y, region.getRegionWidth(), region.getRegionHeight());
		setRegion(region);
	}

	public static GameObject getZero() {
		return ZERO_GAME_OBJECT;
	}

	/**
	 * Bounds are strict: with x at 10 and width 40, tx of 10 or 50 misses and 30 hits.
	 */
	public boolean isTouch(float tx, float ty) {
		return tx > position.x && tx < position.x + width && ty > position.y
				&& ty < position.y + height;
	}

	public boolean isTouch(CGPoint point) {
		return isTouch(point.x, point.y);
	}

	/**
	 * if the two objects is collide with each other
	 * 
	 * @param otherObject
	 * @return
	 */
	public boolean isCollide(GameObject otherObject) {
		return CollideUtils.collideRects(this, otherObject);
	}

	public void runAction(Fragment fragment) {
		Director.getInstance().addAction(fragment, this);
	}
	public void stopAllAction(){
		Director.getInstance().removeAllActions(this);
	}
	public void stopAction(Fragment fragment){
		Director.getInstance().removeAction(fragment);
	}
	public void stopAction(int actionTag){
		Director.getInstance().removeAction(actionTag,this);
	}

	public float getX() {
		return position.x;
	}

	public void setX(float px) {
		position.x = px;
	}

	public float getY() {
		return position.y;
	}

	public void setY(float py) {
		position.y = py;
	}

	/**
	 * The anchor is the center, so x at 10 with width 40 gives 30.
	 */
	public float getAnchorX() {
		return getX() + getHalfWidth();
	}

	public float getAnchorY() {
		return getY() + getHalfHeight();
	}
	
	public Vector3 getPosition() {
		return position;
	}

	public void setPosition(Vector3 pos) {
		// Copies the values into the existing vector instead of replacing it.
		position.set(pos);
	}
	public void setPosition(CGPoint point) {
		setPosition(point.x,point.y);
	}
	public void setPosition(float x,float y) {
		// z is always reset to 0.
		position.set(x, y,0);
	}
	public void setAnchorPosition(float x, float y) {
		setPosition(x - getHalfWidth(), y - getHalfHeight());
	}

	public void setAnchorX(float px) {
		setPosition(px - getHalfWidth(), getY());
	}

	public void setAnchorY(float py) {
		setPosition(getX(), py - getHalfHeight());
	}

	
	public CGPoint getCGPosition() {
		return CGPoint.make(position.x, position.y);
	}

	/**
	 * get the sprite's texture region;
	 * 
	 * @return texture region
	 */
	public TextureRegion getRegion() {
		return region;
	}

	/**
	 * set the sprite's texture region;
	 * 
	 * @param region
	 */
	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	
	/**
	 * With the origin at the half sizes, scaleX, scaleY and rotation act around the center;
	 * nothing is drawn without a region.
	 */
	public void draw(SpriteBatch batcher) {
		if (region != null)
		batcher.draw(region, getX(), getY(), getHalfWidth(), getHalfHeight(),
				getWidth(), getHeight(), scaleX, scaleY, rotation);
	}
	/**
	 * Draws at the region's own size, ignoring width, height, scale and rotation.
	 */
	public void drawNoLimit(SpriteBatch batcher) {
		if (region != null)
		batcher
				.draw(region, getX(), getY());
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public float getWidth() {
		return width;
	}
	public float getHalfWidth() {
		return halfWidth;
	}

	/**
	 * Setting width through this method keeps halfWidth in step; assigning the field directly
	 * would leave the anchor and the draw origin stale.
	 */
	public void setWidth(float pwidth) {
		width = pwidth;
		halfWidth = width / 2;
	}

	public float getHeight() {
		return height;
	}
	
	public float getHalfHeight() {
		return halfHeight;
	}

	public void setHeight(float pheight) {
		height = pheight;
		halfHeight = height / 2;
	}


	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	
	public void setScale(float scaleX,float scaleY){
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	public void resetScale(){
		setScale(1,1);
	}
}
