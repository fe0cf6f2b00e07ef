/*
 * Callback that drops a batch of coins from PropsFactory. Each coin gets a looping frame animation
 * and a logical move straight down to Emulator.MIN_Y, followed by the shared removal fragment. The
 * whole batch is then handed to the emulator as extra nodes. The target passed to act is not used.
 */
package com.rennevia.game.paddlepro.sprite;

import com.rennevia.game.paddlepro.Emulator;
import com.quamerix.anim.FTAnimation;
import com.quamerix.anim.RepeatForeverFragment;
import com.quamerix.anim.instant.CallBackFragment;
import com.quamerix.anim.instant.FuncCallBack;
import com.quamerix.anim.interval.FrameFragment;
import com.quamerix.anim.interval.MoveToFragment;
import com.quamerix.anim.interval.SequenceFragment;
import com.quamerix.sprite.GameObject;
import com.quamerix.utils.CGPoint;

import java.util.List;

class SpawnCoinsCallBack implements FuncCallBack {
    private final CallBackFragment propsCallBack;
    private final Emulator emulator;

    SpawnCoinsCallBack(CallBackFragment propsCallBack, Emulator emulator) {
        this.propsCallBack = propsCallBack;
        this.emulator = emulator;
    }

    @Override
    public void act(GameObject target) {
        List<PropsFactory.Props> coins = PropsFactory.productMassCoins(5);
        for (PropsFactory.Props props : coins) {
            // coins fall below the screen, then get removed by propsCallBack
            float duration = props.getY() / Brick.VELOCITY;
            FTAnimation animation = props.getAnimation();
            // Each repeat lasts the animation's summed frame time, so one repeat plays every frame
            // once.
            props.runAction(RepeatForeverFragment.action(FrameFragment.action(animation.getSumFramesTime(), animation)));
            props.runLogicalAction(SequenceFragment.actions(
                    MoveToFragment.action(duration, CGPoint.make(props.getX(), Emulator.MIN_Y)), propsCallBack));
        }
        emulator.addAllExNodes(coins);
    }
}
