/*
 * Holds one level's sprites and life count, parsed from data/levels/<rate>.txt. The first token of
 * the first line is the lives. All later lines are joined and read as alternating sprite-key and
 * x,y pairs handed to SpriteFactory. loadLevel records the level in the config before reading, and
 * reload rereads the same file.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.rennevia.game.paddlepro.sprite.Sprite;
import com.rennevia.game.paddlepro.sprite.SpriteFactory;
import com.quamerix.FreeTime;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Level {
	public static final int LEVEL_MAX = 74;
	public static final int MAX_BEAT = 7;
	private static final String SPLITER_COMMA = ",";
	private static final String SPLITER_BLANK = " ";
	private List<Sprite> nodes = new ArrayList<Sprite>();
	/** 最大生命个数 */
	private int lives;
	/** 当前关卡 */
	private int rate;

	public Level(int rate) {
		loadLevel(rate);
	}

	public boolean nextLevel(){
		boolean isNext = false;
		// Stops at LEVEL_MAX: from level 74 nothing loads and false is returned.
		if(rate+1<=LEVEL_MAX){
			loadLevel(rate + 1);
			isNext = true;
		}
		return isNext;
	}

	public void loadLevel(int rate) {
		this.rate = rate;
		FreeTime.Config.updateMaxLevel(this.rate);
		loadFile();
	}
	
	public void reload(){
		loadFile();
	}
	
	public static boolean isStar(int beat){
		// A beat counts as a star only when it is in 1..MAX_BEAT, that is 1 to 7.
		return beat>0 && beat <= MAX_BEAT;
	}
	
	private void loadFile() {
		BufferedReader br = null;
		try {
			FileHandle handle = Gdx.files.internal("data/levels/" + rate + ".txt");
			br = new BufferedReader(new InputStreamReader(handle.read()));
			// 第一行为关卡信息
			updateInfo(br.readLine());
			StringBuilder sb = new StringBuilder();
			String temp = null;
			while ((temp = br.readLine()) != null) {
				// Lines are joined with a single space, so a line break separates tokens just as a
				// space does.
				sb.append(temp + SPLITER_BLANK);
			}
			br.close();
			productSprites(sb.toString());
		} catch (Exception e) {
			// Any read or parse error surfaces as an unchecked RuntimeException.
			throw new RuntimeException(e);
		}
	}

	private void productSprites(final String body) {
		// Cleared first, so reload and nextLevel replace the sprites rather than add to them.
		nodes.clear();
		String[] pairElements = body.split(SPLITER_BLANK);
		// Tokens pair up as key, then x,y: "key1 35,600 key2 130,600" gives two sprites, and a
		// trailing unpaired token is ignored. Tokens need exactly one space between them, since an
		// empty token would shift the pairing.
		for (int i = 0; i < pairElements.length - 1; i += 2) {
			String key = pairElements[i];
			String value = pairElements[i + 1];
			String[] points = value.split(SPLITER_COMMA);
			float x = Float.parseFloat(points[0]);
			float y = Float.parseFloat(points[1]);
			nodes.add(SpriteFactory.product(key, x, y, rate));
		}
	}
	private void updateInfo(String headinfo) {
		String[] info = headinfo.split(SPLITER_BLANK);
		lives = Integer.parseInt(info[0]);
	}
	
	public List<Sprite> getNodes() {
		return nodes;
	}
	
	public int getLives() {
		return lives;
	}
	
	public int getRate(){
		return rate;
	}
}
