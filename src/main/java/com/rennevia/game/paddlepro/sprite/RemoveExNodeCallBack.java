/*
 * Callback body that removes its target game object from the emulator's extra nodes; falling coins
 * run it when their move ends.
 */
package com.rennevia.game.paddlepro.sprite;

import com.rennevia.game.paddlepro.Emulator;
import com.quamerix.anim.instant.FuncCallBack;
import com.quamerix.sprite.GameObject;

class RemoveExNodeCallBack implements FuncCallBack {
    private final Emulator emulator;
    RemoveExNodeCallBack(Emulator emulator) {
        this.emulator = emulator;
    }
    @Override
    public void act(GameObject target) {
        emulator.removeExNode(target);
    }
}
