/*
 * Keeps a destructible polygon body whose outline is a JTS polygon in body-local coordinates and
 * whose collision fixtures are the triangles of that polygon. A constructor turns the vertices, or
 * a polygon held under a Handles key, into the shape, creates a jbox2d body, adds itself to the
 * world's deformables list and triangulates. updateShape cuts a disc out of the shape: the largest
 * remaining part stays, and smaller parts above the crumb area are queued as handles that getState
 * counts and getNewBody hands out. recreateMesh rebuilds the display meshes only after the
 * triangulation changed.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.VertexBufferObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.BufferUtils;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.triangulate.polygon.ConstrainedDelaunayTriangulator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;

public class DeformableBody
{
    /**
     * Handles key of this object, returned by jniCreateDynamicBody; the jni* methods receive it
     * but work on the instance fields directly.
     */
    protected long		bodyAddr = 0;
    public Mesh 	mesh = null; // for display
    public Mesh 	contour = null;
    public Body 	bodyEdge = null;

    //-------------------------------------------------------------------------
    // cstr destr
    public float realWidth;

    public DeformableBody(World w, BodyDef bd, Vector2[] vertices, float depth, float realWidth)
    {
        this.realWidth = realWidth;

        float[] vertices2 = new float[vertices.length*2];
        for(int i = 0, j = 0; i < vertices.length*2; i+=2, j++){
            vertices2[i] 	= vertices[j].x;
            vertices2[i+1] 	= vertices[j].y;
        }
        // vertices2 interleaves the points, so (1,2),(3,4) becomes [1,2,3,4], and nbVertices is
        // the float count, not the point count.
        bodyAddr = jniCreateDeformableBody( w.addr, vertices2, vertices2.length, bd.type.getValue(), depth, realWidth,  bd.position.x, bd.position.y, bd.angle, bd.linearVelocity.x, bd.linearVelocity.y, bd.angularVelocity, bd.linearDamping, bd.angularDamping, bd.allowSleep, bd.awake, bd.fixedRotation, bd.bullet, bd.active, bd.gravityScale);
        // bodyEdge is the World's Body built from a new Handles key to the jbox2d body;
        // jniDeleteBody frees that key again.
        long addrBodyTmp = jniGetBody(bodyAddr);
        bodyEdge = w.createBody(addrBodyTmp);
    }
    private long jniCreateDeformableBody( long addr_world, float[] vertices, int nbVertices, int type, float depth, float realWidth, float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8, boolean p9, boolean p10, boolean p11, boolean p12, boolean p13, float p14)
    {
        // One extra slot closes the ring, because a JTS ring repeats its first point; six floats
        // give three points and a ring of four, with ring[3] equal to ring[0].
        Coordinate[] ring = new Coordinate[nbVertices / 2 + 1];
        for (int i = 0; i < nbVertices; i += 2)
            ring[i / 2] = new Coordinate(vertices[i], vertices[i + 1]);
        ring[ring.length - 1] = ring[0];
        // The polygon goes under a temporary Handles key so both constructors share
        // jniCreateDynamicBody, which removes the key again.
        return jniCreateDynamicBody(addr_world, Handles.put(GEOMETRY.createPolygon(ring)), type, depth, realWidth, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14);
    }

    /**
     * source is a Handles key to a Polygon in body coordinates, such as one returned by
     * getNewBody; that key is consumed.
     */
    public DeformableBody(World w, BodyDef bd, long source, float depth, float realWidth)
    {
        this.realWidth = realWidth;

        bodyAddr = jniCreateDynamicBody( w.addr, source, bd.type.getValue(), depth, realWidth,  bd.position.x, bd.position.y, bd.angle, bd.linearVelocity.x, bd.linearVelocity.y, bd.angularVelocity, bd.linearDamping, bd.angularDamping, bd.allowSleep, bd.awake, bd.fixedRotation, bd.bullet, bd.active, bd.gravityScale);
        long addrBodyTmp = jniGetBody(bodyAddr);
        bodyEdge = w.createBody(addrBodyTmp);
    }
    private long jniCreateDynamicBody( long addr_world, long source, int type, float depth, float realWidth, float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8, boolean p9, boolean p10, boolean p11, boolean p12, boolean p13, float p14)
    {
        World w = Handles.get(addr_world);
        // The handle is dropped right away, so the polygon now belongs only to this body.
        shape = Handles.get(source);
        Handles.remove(source);
        // World.jbox2dDef rebuilds a jbox2d body definition from the flattened BodyDef fields
        // passed through from the constructor.
        body = w.world.createBody(World.jbox2dDef(type, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14));
        w.deformables.add(this);
        // rebuild needs the body to exist because it attaches the fixtures; it also sets changed,
        // so the first recreateMesh builds meshes.
        rebuild();
        return Handles.put(this);
    }

    private long jniGetBody( long addr_body )
    {
        return Handles.put(body);
    }

    /**
     * Static, so it affects texture coordinates of every deformable body, but only in meshes built
     * after the call.
     */
    public static void changeTextureScale(float sx, float sy)
    {
        textureScaleX = sx;
        textureScaleY = sy;
    }

    public void destroy()
    {
        // The world's wrapper goes first; jniDeleteBody then destroys the jbox2d body and frees
        // this object's, the wrapper's and every queued piece's handles.
        bodyEdge.world.destroyBodyWithoutJNI(bodyEdge);
        jniDeleteBody(bodyAddr);
    }
    private void jniDeleteBody(long bodyAddr)
    {
        bodyEdge.world.deformables.remove(this);
        body.getWorld().destroyBody(body);
        Handles.remove(bodyEdge.addr);
        Handles.remove(bodyAddr);
        for (long piece : pieces)
            Handles.remove(piece);
    }

    //-------------------------------------------------------------------------
    // gl
    public void recreateMesh()
    {
        // One-element array used as an out-parameter for the float count.
        int nbVertexCount[] = new int[1];
        ByteBuffer vertices = jniGetOpenglMesh(bodyAddr, nbVertexCount);
        // Null means the triangulation has not changed since the last call, so the current meshes
        // are kept.
        if(vertices == null)
            return;
        vertices.position(0);
        // The limit is in bytes, four per float: one triangle gives 3 points times 5 floats, 15
        // floats, limit 60.
        vertices.limit(nbVertexCount[0] << 2);
        BufferUtils.manageByteBuffer(vertices);
        VertexBufferObject vbo = null;
        // The layout matches floats with stride 5: three position floats followed by two texture
        // floats per vertex.
        vbo = new VertexBufferObject(true, vertices, new VertexAttribute[] {
                new VertexAttribute(0, 3, "a_position"),
                new VertexAttribute(3, 2, "a_texCoords") });
        mesh = new Mesh(true, vbo);

        // The contour is rebuilt each time the display mesh is, from the outer ring only, with
        // three floats per point including the ring's closing point.
        vertices = jniGetContourMesh(bodyAddr, nbVertexCount);
        vertices.position(0);
        vertices.limit(nbVertexCount[0] << 2);
        BufferUtils.manageByteBuffer(vertices);
        vbo = new VertexBufferObject(true, vertices, new VertexAttribute[] {/* no tex coords */
                new VertexAttribute(0, 3, "a_position") });
        contour = new Mesh(true, vbo);


    }
    private ByteBuffer jniGetOpenglMesh(long bodyAddr, int nbVertexCount[])
    {
        if (!changed)
            return null;
        changed = false;
        // Three corners per triangle, without the ring's closing point.
        Coordinate[] corners = new Coordinate[triangles.getNumGeometries() * 3];
        for (int i = 0; i < triangles.getNumGeometries(); i++)
            System.arraycopy(triangles.getGeometryN(i).getCoordinates(), 0, corners, i * 3, 3);
        return floats(corners, 5, nbVertexCount);
    }
    private ByteBuffer jniGetContourMesh(long bodyAddr, int nbVertexCount[])
    {
        // Holes in the shape are not part of the exterior ring, so they do not appear in the
        // contour.
        return floats(shape.getExteriorRing().getCoordinates(), 3, nbVertexCount);
    }

    //-------------------------------------------------------------------------
    // updates shape
    public void updateShape(Vector2 position, float radius)
    {
        // update mesh, if it had been change.
        if(jniUpdateShape(bodyAddr, position.x, position.y, radius)){
            recreateMesh();
        }
    }
    private boolean jniUpdateShape(long bodyAddr, float position_x, float position_y, float radius)
    {
        // The hit position arrives in world coordinates, while the shape is stored in body
        // coordinates.
        Vec2 centre = body.getLocalPoint(new Vec2(position_x, position_y));
        // buffer approximates the disc as a polygon of the given radius around the point.
        Geometry disc = GEOMETRY.createPoint(new Coordinate(centre.x, centre.y)).buffer(radius);
        // False tells updateShape that nothing changed, so no mesh is rebuilt.
        if (destroyed || !disc.intersects(shape))
            return false;
        Geometry rest = shape.difference(disc);
        ArrayList<Polygon> parts = new ArrayList<Polygon>();
        // Parts smaller than CRUMB are dropped; the rest of the difference is made of polygons.
        for (int i = 0; i < rest.getNumGeometries(); i++)
            if (rest.getGeometryN(i).getArea() >= CRUMB)
                parts.add((Polygon) rest.getGeometryN(i));
        // When every part crumbles, the body is marked destroyed and getState returns -1 from then
        // on.
        destroyed = parts.isEmpty();
        if (destroyed)
            return true;
        // The largest part stays this body; the others wait for getNewBody.
        parts.sort(Comparator.comparingDouble(Geometry::getArea));
        shape = parts.remove(parts.size() - 1);
        rebuild();
        for (Polygon part : parts)
            pieces.add(Handles.put(part));
        newPieces += parts.size();
        return true;
    }

    //-------------------------------------------------------------------------
    // getters
    public int getState()
    {
        // Returns -1 once destroyed, otherwise the number of pieces split off since the previous
        // call, and resets that count; call getNewBody that many times.
        return jniGetState(bodyAddr);
    }
    private int jniGetState(long bodyAddr)
    {
        if (destroyed)
            return -1;
        int n = newPieces;
        newPieces = 0;
        return n;
    }

    public long getNewBody()
    {
        return jniGetNewBody(bodyAddr);
    }
    private long jniGetNewBody(long bodyAddr)
    {
        // Pieces come out in the order they were queued; each key can be passed as source to the
        // second constructor.
        return pieces.poll();
    }

    //-------------------------------------------------------------------------
    // state of the former native half: the shape in body coordinates and its Box2D body
    private static final GeometryFactory GEOMETRY = new GeometryFactory();
    /**
     * Area in squared body units, compared against each part left by updateShape.
     */
    private static final double CRUMB = 0.05;  // smallest area kept
    /**
     * A triangle of area 0.001 and perimeter 1 gives 0.001 < 0.0025 and gets no fixture, though it
     * still appears in the display mesh.
     */
    private static final double SLIVER = 0.0025;  // smallest area / perimeter (half the inradius) of a fixture
    private static float textureScaleX = 1, textureScaleY = 1;
    private org.jbox2d.dynamics.Body body;
    private Polygon shape;
    private Geometry triangles;
    /**
     * Handles keys of split-off polygons not yet taken by getNewBody.
     */
    private final ArrayDeque<Long> pieces = new ArrayDeque<Long>();
    private int newPieces = 0;
    /**
     * changed is set by rebuild and cleared by jniGetOpenglMesh, so each triangulation is turned
     * into a mesh once.
     */
    private boolean destroyed = false, changed = false;

    /** Triangulates the shape and makes the triangles the body's fixtures. */
    private void rebuild()
    {
        // Destroying a fixture unlinks it, so the loop reads the list's head again until it is
        // empty.
        for (org.jbox2d.dynamics.Fixture f = body.getFixtureList(); f != null; f = body.getFixtureList())
            body.destroyFixture(f);
        // The constrained triangulation keeps the polygon's edges and holes; the result is a
        // collection of triangle polygons.
        triangles = ConstrainedDelaunayTriangulator.triangulate(shape);
        for (int i = 0; i < triangles.getNumGeometries(); i++)
        {
            Geometry t = triangles.getGeometryN(i);
            // Box2D welds corners closer than half a linear slop: thin triangles are left out.
            if (t.getArea() < SLIVER * t.getLength())
                continue;
            Coordinate[] c = t.getCoordinates();
            Vec2[] corners = new Vec2[3];
            for (int j = 0; j < 3; j++)
                corners[j] = new Vec2((float) c[j].x, (float) c[j].y);
            PolygonShape triangle = new PolygonShape();
            triangle.set(corners, 3);
            org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
            fd.shape = triangle;
            fd.density = 1;
            fd.friction = 0.9f;
            // Every triangle gets the same density and friction, so mass follows the remaining
            // area.
            body.createFixture(fd);
        }
        changed = true;
    }

    /** Direct buffer of x, y, z (and u, v when stride is 5) per point; count[0] gets the floats. */
    private ByteBuffer floats(Coordinate[] points, int stride, int count[])
    {
        // Four bytes per float, in native order as OpenGL expects.
        ByteBuffer b = ByteBuffer.allocateDirect(points.length * stride * 4).order(ByteOrder.nativeOrder());
        for (Coordinate p : points)
        {
            b.putFloat((float) p.x).putFloat((float) p.y).putFloat(0);
            if (stride == 5)
                b.putFloat((float) p.x / realWidth * textureScaleX).putFloat((float) p.y / realWidth * textureScaleY);
        }
        // The count is floats, not points: 4 points at stride 3 give 12.
        count[0] = points.length * stride;
        return b;
    }
}
