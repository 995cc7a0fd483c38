/*
 * Checks that a static deformable square keeps its fill mesh and outline mesh in step with its
 * shape. After a disc cuts a corner, both meshes gain vertices. Recreating the mesh without a
 * change, or a disc that misses the square, leaves the same mesh object in place.
 */
package com.badlogic.gdx.physics.box2d;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class DeformableBodyTest {
    @Test
    public void meshesFollowTheShape() {
        World world = new World(new Vector2(0, -10), true);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        DeformableBody ground = new DeformableBody(world, def,
                new Vector2[] {new Vector2(0, 0), new Vector2(4, 0), new Vector2(4, 4), new Vector2(0, 4)}, 1, 50);
        ground.recreateMesh();
        // two triangles, and the closed outline
        assertEquals(6, ground.mesh.getNumVertices());
        assertEquals(5, ground.contour.getNumVertices());
        assertEquals(0, ground.getState());

        // A unit disc centred on the corner (4, 4) cuts into the square.
        ground.updateShape(new Vector2(4, 4), 1);
        assertTrue(ground.mesh.getNumVertices() > 6);
        assertTrue(ground.contour.getNumVertices() > 5);
        // unchanged since: the meshes stay
        Object mesh = ground.mesh;
        ground.recreateMesh();
        assertSame(mesh, ground.mesh);
        // a disc that misses the shape changes nothing
        ground.updateShape(new Vector2(10, 10), 1);
        assertSame(mesh, ground.mesh);
    }
}
