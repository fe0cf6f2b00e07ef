/*
 * Fixed coordinates for a 480 x 800 virtual screen, used by the game and level screens for drawing
 * and touch tests.
 */
package com.rennevia.game.paddlepro;

/**
 * 游戏的布局信息，包括坐标等
 * 非特殊情况，都以此类为准。
 */
public interface Layout {
	// 屏幕的宽度和高度
	int VIEW_WIDTH = 480;
	int VIEW_HEIGHT = 800;
	
	int HALF_VIEW_WIDTH = VIEW_WIDTH / 2;
	int HALF_VIEW_HEIGHT = VIEW_HEIGHT / 2;
	// 游戏的 STOP 区域，即顶端和底端分别去除多少
	int PLAY_TOP_Y = 735;
	int PLAY_TOP_HEIGHT = 65;
	int PLAY_BAR_Y = 659;
	int PLAY_BAR_HEIGHT = 65+11;
	// 游戏区域
	float LAYOUT_MIN_X = 0;
	float LAYOUT_MAX_X = (VIEW_WIDTH - 1);
	float LAYOUT_MIN_Y = -15;
	/**
	 * Top of the playfield: 800 - 76 - 65 = 659, the same as PLAY_BAR_Y.
	 */
	float LAYOUT_MAX_Y = (VIEW_HEIGHT - PLAY_BAR_HEIGHT - PLAY_TOP_HEIGHT);
	float COIN_X = 25;
	float COIN_Y = 679;
	float SCORE_BAR_Y = 674;
	float SCORE_Y = 712;
	
	// [LEVEL BLOCK] 关卡布局信息
	int LEVEL_BLOCK_LAYOUT_MIN_X = 35;
	int LEVEL_BLOCK_LAYOUT_MAX_X = 420;
	/**
	 * Works out to 800 - (400 - 230 - 60) = 690.
	 */
	int LEVEL_BLOCK_LAYOUT_MAX_Y = VIEW_HEIGHT - (HALF_VIEW_HEIGHT-230-60);
}
