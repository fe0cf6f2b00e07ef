/*
 * One selectable level tile: its corner position, lock state and level number, plus a hit test
 * over its box.
 */
package com.rennevia.game.paddlepro;

public class LevelBlock {
	public static final int UNLOCK_TYPE = 0;
	public static final int LOCK_TYPE = 1;
	public static float WIDTH = 95;
	public static float HEIGHT = 96;
	public float x;
	public float y;
	public int type;
	public final int number;
	
	public LevelBlock(float x, float y, int type, int number) {
		super();
		this.x = x;
		this.y = y;
		this.type = type;
		this.number = number;
	}
	
	public boolean isLock(){
		return type == LOCK_TYPE;
	}
	
	public boolean isClicked(float touchX, float touchY){
		// Bounds are strict, so a touch exactly on an edge of the 95 x 96 box is a miss.
		return (touchX > x && touchX < (x + WIDTH) && touchY > y && touchY < (y + HEIGHT));
	}

}
