/*
 * Runs one level of the paddle game. create builds an Emulator for the configured level, with
 * collision callbacks that play sounds. update advances the emulator only while state is Running,
 * then draws the background, pause button, playfield and an overlay chosen by state. The touch
 * handlers move the paddle, serve the ball, or drive the pause, game-over and win menus. The state
 * field is shared by all of these, and update overwrites it with GameOver or GameWin whenever the
 * emulator reports either.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.quamerix.FreeTime;
import com.quamerix.Game;
import com.quamerix.Screen;
import com.quamerix.anim.Director;
import com.quamerix.anim.RepeatForeverFragment;
import com.quamerix.anim.interval.FrameFragment;
import com.quamerix.sprite.GameObject;

public class GameScreen extends Screen{
	
	enum State { Paused, Running, GameOver, GameWin, GameCleared  }
    /**
     * Starts as Running so the first frame advances the emulator; update, the touch handlers,
     * replay, handleWinRound, doPause and goOn all write it.
     */
    State state = State.Running;
    private static final float PAUSE_WIDTH = 57;
    EmulatorRenderer renderer;
    Emulator emulator;
    
    private GameObject pauseObject;
    private GameObject replay;
    private GameObject pauseReplay;
    private GameObject mute;
    private GameObject play;
    private GameObject home;
    
    private GameObject fireworksObject;

	public GameScreen (Game game) {
		super(game);
	}

	@Override
	public void create () {
		emulator = new Emulator(new Level(FreeTime.Config.getCurrentLevel()), new CollisionListener(){

			@Override
			public void collisionWall() {
				AudioManager.playBounce();
			}

			@Override
			public void collisionPaddle() {
				AudioManager.playPock();
			}

			@Override
			public void collisionBlock() {
				AudioManager.playBlock();
			}

			@Override
			public void playWin() {
				AudioManager.playWin();
				// Loops the fireworks animation, using the sum of its frame times as one cycle;
				// handleWinRound stops it when the next level loads.
				fireworksObject.runAction(RepeatForeverFragment.action(FrameFragment.action(Assets.fireworksAnimation.getSumFramesTime(), Assets.fireworksAnimation)));
			}

			@Override
			public void playLose() {
				AudioManager.playLose();
			}});
		renderer = new EmulatorRenderer(game, emulator);
		
		// Pause button sits against the right edge at x = 480 - 57 - 1 = 422.
		pauseObject = new GameObject((Layout.VIEW_WIDTH - PAUSE_WIDTH - 1), 140, Assets.pause);
		// Shared y for the centred game-over replay button and the four pause-menu buttons: 20 px
		// above screen centre, minus half the replay image height, so the image is centred on that
		// line.
		int replay_y = (Layout.HALF_VIEW_HEIGHT-20) - Assets.replay.getRegionHeight() / 2;
		replay = new GameObject((Layout.HALF_VIEW_WIDTH - Assets.replay.getRegionWidth()/2), replay_y, Assets.replay);
		// Pause-menu buttons are spaced 75 px apart along x, at 100, 175, 250 and 325.
		home = new GameObject(100, replay_y, Assets.home);
		pauseReplay = new GameObject(175, replay_y, Assets.replay);
		// The icon follows the saved sound setting; touchUp swaps it when the setting is toggled.
		mute = new GameObject(250, replay_y, FreeTime.Config.isSoundOn() ? Assets.muteOn : Assets.muteOff);
		play = new GameObject(325, replay_y, Assets.play);
		fireworksObject = new GameObject(Layout.HALF_VIEW_WIDTH - Assets.fireworksA.getRegionWidth()/2, Layout.HALF_VIEW_HEIGHT - Assets.fireworksA.getRegionHeight()/2, Assets.fireworksA);
	}
	
	@Override
	public void update (float deltaTime) {
		// Win is checked after game over, so if the emulator reports both in the same frame, the
		// win overlay is shown.
		if(emulator.isGameOver()) state = State.GameOver;
		if(emulator.isGameWin()) state = State.GameWin;

		if(state == State.Running) {
			// Tilt steering works only on Android with the sensor option on; touch moves through
			// updateTouchMove still apply.
			if(FreeTime.Config.isSensorOn() && Gdx.app.getType()== Application.ApplicationType.Android){
				emulator.updateAccelMove(deltaTime,Gdx.input.getAccelerometerX());
			}
			emulator.update(deltaTime);
		}

		// The full-screen background is drawn opaque in its own batch; blending is switched back
		// on for everything drawn over it.
		batcher.disableBlending();
		batcher.begin();
		batcher.draw(Assets.background, 0, 0);
		batcher.end();

		batcher.enableBlending();
		batcher.begin();
		pauseObject.draw(batcher);
		// The pause button is drawn before the playfield and HUD, so they paint over it where they
		// overlap.
		renderer.render(deltaTime);
		drawState();
		batcher.end();
	}

	/** 画前景的状态。包括：金币、分数、暂停、开始、结束等 */
	private void drawState(){
		// HUD layout: coin count to the right of a 34 px coin icon (text at 25 + 34 + 8 = 67), the
		// level number, and a 40 px ball icon with the lives text at 368 + 40 + 7 = 415.
		batcher.draw(Assets.scoreBar, 15, Layout.SCORE_BAR_Y);
		batcher.draw(Assets.scoreBar, 185, Layout.SCORE_BAR_Y);
		batcher.draw(Assets.ballBar, 358, Layout.SCORE_BAR_Y);
		batcher.draw(Assets.coinCopper, Layout.COIN_X, Layout.COIN_Y, 34 , 34);
		Assets.font.draw(batcher, Integer.toString(emulator.getCoins()), Layout.COIN_X+34+8, Layout.SCORE_Y);
		Assets.font.draw(batcher, "Level "+Integer.toString(emulator.level.getRate()), 195, Layout.SCORE_Y);
		batcher.draw(Assets.ball, 368, Layout.SCORE_BAR_Y,  40, 40);
		Assets.font.draw(batcher, "X"+Integer.toString(emulator.getLives()), 368+40+7, Layout.SCORE_Y);

		switch (state) {
			case Paused: {
				// Dims the whole screen with black at 60% alpha, then resets the tint to white so
				// the following draws are not darkened.
				batcher.setColor(0, 0, 0, 0.6f);
				batcher.draw(Assets.shader, 0, 0, Layout.VIEW_WIDTH, Layout.VIEW_HEIGHT);
				batcher.setColor(1, 1, 1, 1);
				batcher.draw(Assets.resume, Layout.HALF_VIEW_WIDTH - Assets.resume.getRegionWidth()/2, Layout.HALF_VIEW_HEIGHT - Assets.resume.getRegionHeight()/2);
				home.drawNoLimit(batcher);
				pauseReplay.drawNoLimit(batcher);
				mute.drawNoLimit(batcher);
				play.drawNoLimit(batcher);
				break;
			}
			// Here only the replay button accepts input, as checked in touchUp.
			case GameOver:
				batcher.draw(Assets.gameOver, Layout.HALF_VIEW_WIDTH - Assets.gameOver.getRegionWidth()/2, Layout.HALF_VIEW_HEIGHT - Assets.gameOver.getRegionHeight()/2);
				replay.draw(batcher);
				break;

			// The win overlay waits for a fresh tap; touchUp then loads the next level.
			case GameWin:{
				batcher.draw(Assets.gameWin, Layout.HALF_VIEW_WIDTH - Assets.gameWin.getRegionWidth()/2, Layout.HALF_VIEW_HEIGHT - Assets.gameWin.getRegionHeight()/2);
				fireworksObject.drawNoLimit(batcher);
				break;
			}
			case GameCleared:{
				batcher.draw(Assets.gameCleared, Layout.HALF_VIEW_WIDTH - Assets.gameCleared.getRegionWidth()/2, Layout.HALF_VIEW_HEIGHT - Assets.gameCleared.getRegionHeight()/2);
				break;
			}
		}
	}


	// 处理用户操作，操作方式有以下三个:
	//          1、直接点击游戏暂停按钮;
	//          2、端点进入游戏（发射小球后），触发小球跟随端点移动
	//          3、单击端点，小球发射
	private boolean isDraging = false;
	// 当没有结束以及暂停的状态下，之后所有的手势都应该是移动球拍
	private boolean isRunning = false;
	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		// A tap on the pause button while running pauses and consumes the event. Any other touch
		// while running moves the paddle and passes whether a drag has happened since the last
		// release.
		if(state == State.Running && pauseObject.isTouch(x, y)) // 暂停
			doPause();
		else {
			if(state == State.Running){ // 移动球拍
				// Marks that this press began during play, so its release is not taken as a tap on
				// a win or cleared overlay that appeared in the meantime.
				isRunning = true;
				emulator.updateTouchMove(x, isDraging);
			}
			return false;
		}
		return true;
	}
	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		if(state == State.Running) { // 移动球拍
			// Stays true until the next release in Running state, so touchDown passes true after a
			// drag.
			isDraging = true;
			emulator.updateTouchMove(x, isDraging);
		}
		return false;
	}
	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
		// Buttons are only checked within the current state; in Paused every check runs, not just
		// the first one that hits.
		switch (state) {
			case GameOver:
				if (replay.isTouch(x, y))
					replay();
				break;
				
			case Paused : {
				// A release on the pause button keeps the game paused and consumes the event, so
				// the tap that opened the menu ends there.
				if (pauseObject.isTouch(x, y)) { // 暂停
					state = State.Paused;
					return true;
				}
				if (home.isTouch(x, y))
					game.setScreen(new MainMenuScreen(game));
				if (pauseReplay.isTouch(x, y)) // 重玩
					replay();
				if (mute.isTouch(x,y)){ // 声音
					// Flips the stored sound setting, then reloads the icon from the new value.
					FreeTime.Config.updateSoundOn(!FreeTime.Config.isSoundOn());
					mute.setRegion(FreeTime.Config.isSoundOn() ? Assets.muteOn : Assets.muteOff);
				}
				if (play.isTouch(x,y)) // 继续
					goOn();
				break;
			}
			case Running:{ // 发射小球
				// A release ends any drag; if the emulator is waiting to serve, the release also
				// fires the ball.
				isDraging = false;
				if(emulator.isServe())
					emulator.fireBall();
				break;
			}
			case GameWin:{
				// Only a press that started outside Running advances the level. For example, a
				// touch held while the last block breaks set isRunning on touchDown, so its
				// release does nothing.
				if(!isRunning)
					handleWinRound();
				break;
			}
			case GameCleared : {
				if(!isRunning)
					game.setScreen(new MainMenuScreen(game));
				break;
			}
		}
		// Reset after every release, so the next press is judged on its own.
		isRunning = false;
		return false;
	}

	// 重玩
	private void replay() {
		// Resets the emulator; goOn then sets Running and restarts music and the Director, which
		// also leaves the pause menu.
		emulator.replay();
		state = State.Running;
		goOn();
	}
	
	// 处理用户通过当前关
	private void handleWinRound(){
		// A true result means another level was loaded, so play resumes and the looping fireworks
		// stop. Otherwise the all-cleared overlay is shown, and its next tap returns to the main
		// menu.
		if(emulator.nextLevel()){
			state = State.Running;
			fireworksObject.stopAllAction();
		}else{
			state = State.GameCleared;
		}
	}

	@Override
	public void pause () {
		// Platform lifecycle pause; it pauses unless the game is over, so returning to a lost game
		// still shows the replay button.
		if (state != State.GameOver) 
			doPause();
	}
	public void doPause(){
		// Stops play, music and the Director's actions together; goOn reverses all three.
		state = State.Paused;
		AudioManager.pauseMusic();
		Director.getInstance().pause();
	}
	public void goOn(){
		state = State.Running;
		AudioManager.playMusic();
		Director.getInstance().goOn();
	}
	@Override
	public void resume () {
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void dispose() {
		// The emulator is built in create, so dispose needs create to have run.
		emulator.dispose();
	}

}
