/*
 * Exposes jbox2d's circle fields directly. The radius and the centre m_p are written on the
 * wrapped shape, and reads can be scaled to game units by World.invScalingFactor.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

/** The fork's circle shape, on jbox2d's. */
public class CircleShape extends Shape {
    public CircleShape() {
        super(new org.jbox2d.collision.shapes.CircleShape());
    }

    public void setRadius(float radius) {
        shape.m_radius = radius;
    }

    public float getRadius(boolean scale) {
        return shape.m_radius * (scale ? World.invScalingFactor : 1);
    }

    public void setPosition(Vector2 position) {
        // The shape's existing m_p vector is set in place rather than replaced.
        centre().set(position.x, position.y);
    }

    public Vector2 getPosition(boolean scale) {
        return Body.vector(centre(), scale);
    }

    private Vec2 centre() {
        return ((org.jbox2d.collision.shapes.CircleShape) shape).m_p;
    }
}
