package com.quamerix.utils;

/**
 *  configure
 */

public class ccConfig
{	/**
	* enable profiler
	*/
	public static final boolean CC_ENABLE_PROFILERS = false;
	
	// draw debug bounding box for each sprite
	public static final int CC_SPRITE_DEBUG_DRAW = 0;
	
	/**
	* Use VBO (Vertex Buffer Object) to render TextureAtlas
	*/
	public static final int CC_TEXTURE_ATLAS_USES_VBO = 1;
	
	/**
	 * The fields are static final constants that get inlined into callers, so changing one means
	 * recompiling the code that uses it. Integer flags use 0 for off and 1 for on.
	 */
	public static final boolean CC_TEXTURE_ATLAS_USE_TRIANGLE_STRIP = false;
	
	/**
	* Enable Affine Transform matrix on Nodes.
	*/
	public static final boolean CC_NODE_TRANSFORM_USING_AFFINE_MATRIX = true;
	
	public static final boolean CC_COCOSNODE_RENDER_SUBPIXEL = true;
	
	/**
	* Adds code support for Labels and BitmapFontAtlas.
	*/
	public static final int CC_FONT_LABEL_SUPPORT = 1;
	
	/**
	* draw debug bounding box for each CCLabelAtlas
	*/
	public static final int CC_LABELATLAS_DEBUG_DRAW = 0;
	
	/** 
	* draw debug bounding box for each CCBitmapFontAtlas
	*/
	public static final int CC_BITMAPFONTATLAS_DEBUG_DRAW = 0;
	
	/**
	* Set it to 1 if you are using proj_c v0.8 compatibility.
	*/
	public static final int CC_COMPATIBILITY_WITH_0_8 = 0;
	
	/**
	* Dispatch key events as fast as possible
	*/
	public static final int CC_DIRECTOR_DISPATCH_FAST_EVENTS = 0;
	
	/**
	* seconds between FPS updates
	*/
	public static final float CC_DIRECTOR_FPS_INTERVAL = 0.1f;
	
	/**
	* display FPS every interval seconds
	*/
	public static final boolean CC_DIRECTOR_FAST_FPS = true;
	
	public static final boolean CC_SPRITESHEET_DEBUG_DRAW = false;

	// If enabled, will render subpixel sprites in its SpriteSheet.
	public static final int CC_SPRITESHEET_RENDER_SUBPIXEL = 1;
	
	public static final int COCOS2D_DEBUG = 2;
	
	public static final int CC_TEXTURE_NPOT_SUPPORT = 0;

	public static final String cocos2dVersion = "cocos2d v0.99.4";
}
