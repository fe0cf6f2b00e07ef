/*
 * Style for a one-hit brick, 42 by 42, that plays the block sound when struck and schedules coin
 * drops on GameObject.getZero() rather than on the brick. Each drop runs SpawnCoinsCallBack. Every
 * coin it spawns ends with a RemoveExNodeCallBack fragment, which removes that coin from the
 * emulator's extra nodes.
 */
package com.rennevia.game.paddlepro.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rennevia.game.paddlepro.Assets;
import com.rennevia.game.paddlepro.AudioManager;
import com.rennevia.game.paddlepro.Emulator;
import com.quamerix.anim.FTAnimation;
import com.quamerix.anim.FiniteTimeFragment;
import com.quamerix.anim.instant.CallBackFragment;
import com.quamerix.anim.interval.IntervalFragment;
import com.quamerix.anim.interval.SequenceFragment;
import com.quamerix.sprite.GameObject;

class BankBrickStyle implements Brick.BrickStyle {
    @Override
    public void handleHit(Player player, Brick brick, Emulator emulator) {
        AudioManager.playBlock();
        // One removal fragment is built per hit and shared by every coin of every wave. It holds
        // only the emulator and removes whatever target it is given, so it carries no per-coin
        // state.
        CallBackFragment propsCallBack = CallBackFragment.action(new RemoveExNodeCallBack(emulator));
        FiniteTimeFragment callback = CallBackFragment.action(new SpawnCoinsCallBack(propsCallBack, emulator));
        // three waves of coins, two seconds apart
        GameObject.getZero().runAction(
                SequenceFragment.actions(IntervalFragment.action(2.0f), callback, IntervalFragment.action(2.0f), callback,
                        IntervalFragment.action(2.0f), callback));
    }

    @Override
    public int getHitCount() {
        return 1;
    }

    @Override
    public float getWidth() {
        return 42.0f;
    }

    @Override
    public float getHeight() {
        return 42.0f;
    }

    @Override
    public TextureRegion getFirstTextureRegion() {
        return Assets.bankBrickC;
    }

    @Override
    public FTAnimation getBreakAnimation() {
        return null;
    }
}
