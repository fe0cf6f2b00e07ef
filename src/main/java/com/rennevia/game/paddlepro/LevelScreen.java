/*
 * Shows the level picker. create lays out tiles for levels 1 to 74 over three pages, locking each
 * one above the configured max level. update draws the current page, with stars for scored levels
 * and numbers on unlocked tiles. touchUp flips pages or starts a GameScreen for the tapped
 * unlocked level. Lock state is fixed at the time create runs.
 */
package com.rennevia.game.paddlepro;

import com.quamerix.FreeTime;
import com.quamerix.Game;
import com.quamerix.Screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelScreen extends Screen{
    /**
     * Tiles on every page except the last.
     */
    final int PAGE_LEVEL_MAX = 24;
    int pageSize;
    int currentPage;
    Map<Integer, List<LevelBlock>> levels;

    public LevelScreen(Game game) {
        super(game);
        pageSize = 1;
        currentPage = 0;
        levels = new HashMap<Integer, List<LevelBlock>>();
    }

    @Override
    public void create() {
        initalLevelBlocks();
    }

    private void initalLevelBlocks(){
        // Replaces the constructor's value of 1; goNext and goPrev wrap modulo this.
        pageSize = 3; // 共有三页
        int index = 1;
        for(int i = 1; i<=pageSize; i++){
            List<LevelBlock> page = new ArrayList<LevelBlock>();
            // The last page takes the remainder: 74 - 2 * 24 = 26 tiles.
            int page_max = ((i==pageSize) ? Level.LEVEL_MAX-(pageSize-1)*PAGE_LEVEL_MAX : PAGE_LEVEL_MAX);
            // j counts tiles on this page, x_index is the column and y_index the row; index is the
            // level number, running on across pages.
            int j=1,x_index=0, y_index = 0;
            while(j<=page_max){
                int type = LevelBlock.UNLOCK_TYPE;
                // A tile is locked when its level number exceeds the config's max level.
                if(index>FreeTime.Config.getMaxLevel()) type = LevelBlock.LOCK_TYPE;
                // 每行四个关卡
                LevelBlock levelBlock = new LevelBlock(
                        Layout.LEVEL_BLOCK_LAYOUT_MIN_X+x_index*(LevelBlock.WIDTH+10),
                        626-y_index*(LevelBlock.HEIGHT+6),
                        type, index);
                page.add(levelBlock);
                // After adding tile j, x_index advances and wraps at 4, and y_index becomes j / 4,
                // the row of the next tile. After the fourth tile, x_index is 0 and y_index is 1.
                // Columns sit at 35 + 105 * column (35, 140, 245, 350) and rows at 626 - 102 *
                // row.
                x_index++;
                y_index = (j)/4;
                j++;
                index++;
                x_index %=4;
            }
            // Pages are keyed from 0, matching currentPage.
            levels.put(i - 1, page);
        }
    }

    @Override
    public void update(float deltaTime) {
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.levelBg, 0, 0);
        batcher.end();

        batcher.enableBlending();
        batcher.begin();
        // Prev and next are 64 px squares at y = 20, the same boxes isPrevPage and isNextPage
        // test: x 35..99 and x 356..420.
        batcher.draw(Assets.prev, Layout.LEVEL_BLOCK_LAYOUT_MIN_X, 20);
        batcher.draw(Assets.next, Layout.LEVEL_BLOCK_LAYOUT_MAX_X-64, 20);
        for (LevelBlock b : levels.get(currentPage)){
            if(b.isLock()){
                batcher.draw(Assets.lock, b.x, b.y);
            }else{
                batcher.draw(Assets.unlock, b.x, b.y);
                // Stars come from ScoreLeader and are drawn only on unlocked tiles.
                if(ScoreLeader.getInstance().isStar(b.number))
                    batcher.draw(Assets.star, b.x, b.y, 48, 48);
            }
        }
        batcher.end();
        batcher.begin();
        // Numbers are drawn in a second batch after all tile images, offset 32 and 55 into each
        // tile.
        for (LevelBlock b : levels.get(currentPage)){
            if(!b.isLock())
                Assets.font.draw(batcher, Integer.toString(b.number), b.x+32, b.y+55);
        }
        batcher.end();
    }

    private boolean isPrevPage(int touchX, int touchY){
        return touchX>Layout.LEVEL_BLOCK_LAYOUT_MIN_X && touchX<Layout.LEVEL_BLOCK_LAYOUT_MIN_X+64 && touchY>20 && touchY<20+64;
    }
    private boolean isNextPage(int touchX, int touchY){
        return touchX>Layout.LEVEL_BLOCK_LAYOUT_MAX_X-64 && touchX<Layout.LEVEL_BLOCK_LAYOUT_MAX_X && touchY>20 && touchY<20+64;
    }

    private void selectLevel(float touchX, float touchY) {
        for (LevelBlock b : levels.get(currentPage)){
            // Locked tiles ignore taps even when the point falls inside them.
            if(b.isLock()) continue;
            if(b.isClicked(touchX, touchY)){
                // Stores the chosen level where GameScreen.create reads it, then switches screens.
                FreeTime.Config.setCurrentLevel(b.number);
                game.setScreen(new GameScreen(game));
                break;
            }
        }
    }

    private void goNext(){
        currentPage = (currentPage+1)%pageSize;
    }

    private void goPrev(){
        // Adds pageSize before the modulo, so page 0 wraps to page 2 instead of a negative index.
        currentPage = (currentPage - 1 + pageSize)%pageSize;
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        boolean consumed = true;
        // Page buttons are tested before tiles; only a tap off both page buttons reaches
        // selectLevel, and it returns false.
        if(isNextPage(x, y))
            goNext();
        else if(isPrevPage(x, y))
            goPrev();
        else{
            selectLevel(x, y);
            consumed = false;
        }
        return consumed;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
