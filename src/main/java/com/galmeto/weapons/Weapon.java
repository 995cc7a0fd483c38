/*
 * Base class for temporary weapon elements; it holds the shared Bomb body and explosion size.
 * explode first notifies any listener of destruction, then calls the subclass's explodeImpl, and
 * spawns debris only when that call reports a real explosion.
 */
package com.galmeto.weapons;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Bomb;
import com.badlogic.gdx.physics.box2d.World;
import com.galmeto.elements.Debrit;
import com.galmeto.elements.GameElement;
import com.galmeto.elements.TemporaryElement;

public abstract class Weapon extends TemporaryElement {
    public enum Type {ROCKET, GRENADE, TELEKINESIE}

    protected Bomb bombBody;
    protected float sizeOfExplosion;

    public Weapon(String name) {
        super(name);
    }

    public void explode() {
        if (listener != null) {
            listener.changed(this, GameElement.StateChangedListener.Event.DESTRUCTION, 0f);
        }
        // Each debris dimension is random within [0.05, 0.15), placed at the last position copied
        // in draw.
        if (explodeImpl())
            new Debrit(x, y, (float) (Math.random() * 0.1 + 0.05), (float) (Math.random() * 0.1 + 0.05));
    }

    public abstract boolean explodeImpl();

    public Vector2 getPosition(boolean converted) {
        return bombBody.getBody().getPosition(converted);
    }

    public float getSizeExplosion(boolean converted) {
        // A converted result is multiplied by the inverse scaling factor.
        return converted ? World.invScalingFactor * sizeOfExplosion : sizeOfExplosion;
    }

}
