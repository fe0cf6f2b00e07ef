/*
 * Draws the emulator's state with the game's sprite batch, reading Emulator's package-private
 * queues directly: clouds and flying coins first, then paddle, ball and bricks, with falling props
 * last so they appear on top.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.rennevia.game.paddlepro.sprite.Brick;
import com.rennevia.game.paddlepro.sprite.Sprite;
import com.quamerix.Game;
import com.quamerix.sprite.GameObject;

import java.util.ArrayList;
import java.util.List;

public class EmulatorRenderer {

    Emulator emulator;
    Game game;
    SpriteBatch batcher;

    private List<Brick> brokenBricks = new ArrayList<Brick>();

    public EmulatorRenderer(Game game, Emulator world) {
        this.emulator = world;
        this.game = game;
        this.batcher = game.getSpriteBatch();
    }

    public void render(float deltaTime) {
        for (GameObject node : emulator.npcNodes) {
            node.drawNoLimit(batcher);
        }
        emulator.paddle.draw(batcher);
        emulator.ball.draw(batcher);
        for (Sprite node : emulator.nodes) {
            node.draw(batcher);
        }

        for (GameObject node : emulator.exNodes) {
            node.drawNoLimit(batcher);
        }
        displayDisBricks(deltaTime);
    }

    /**
     * Empties the emulator's disBricks on every render, so Emulator.breakBrick's duplicate check
     * only spans one frame, then draws this renderer's brokenBricks list.
     */
    private void displayDisBricks(float deltaTime) {
        emulator.disBricks.clear();
        for (Brick b : brokenBricks) {
            b.draw(batcher);
        }
    }
}
