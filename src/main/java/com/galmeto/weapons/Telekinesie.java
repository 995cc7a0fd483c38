/*
 * Represents a weapon with no body or sprite: it registers with the current level, always reports
 * active, never explodes and draws nothing.
 */
package com.galmeto.weapons;

import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.galmeto.Level;

public class Telekinesie extends Weapon {

    public Telekinesie() {
        super("Telekinesie_Object");
        Level.currentLevel.addNewObject(this);
    }

    public boolean isActive() {
        return true;
    }

    public boolean explodeImpl() {
        return false;
    }

    public void draw(DecalBatch batch) {
    }
}
