package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.VertexBufferObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;

/**
 * Java side of a native deformable body; bodyAddr is the native handle and bodyEdge wraps the
 * Box2D body the native side created for it.
 */
public class DeformableBody
{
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

        // Flattens the points into x,y pairs, so vertices2.length is twice the point count;
        // {(1,2),(3,4)} becomes [1,2,3,4].
        float[] vertices2 = new float[vertices.length*2];
        for(int i = 0, j = 0; i < vertices.length*2; i+=2, j++){
            vertices2[i] 	= vertices[j].x;
            vertices2[i+1] 	= vertices[j].y;
        }
        bodyAddr = jniCreateDeformableBody( w.addr, vertices2, vertices2.length, bd.type.getValue(), depth, realWidth,  bd.position.x, bd.position.y, bd.angle, bd.linearVelocity.x, bd.linearVelocity.y, bd.angularVelocity, bd.linearDamping, bd.angularDamping, bd.allowSleep, bd.awake, bd.fixedRotation, bd.bullet, bd.active, bd.gravityScale);
        // The native call builds its own Box2D body; it is fetched here and registered with the
        // World so Java can address it.
        long addrBodyTmp = jniGetBody(bodyAddr);
        bodyEdge = w.createBody(addrBodyTmp);
    }
    private native long jniCreateDeformableBody( long addr_world, float[] vertices, int nbVertices, int type, float depth, float realWidth, float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8, boolean p9, boolean p10, boolean p11, boolean p12, boolean p13, float p14);

    public DeformableBody(World w, BodyDef bd, long source, float depth, float realWidth)
    {
        this.realWidth = realWidth;

        // Same as the vertex constructor, but the shape comes from an existing native object given
        // by address.
        bodyAddr = jniCreateDynamicBody( w.addr, source, bd.type.getValue(), depth, realWidth,  bd.position.x, bd.position.y, bd.angle, bd.linearVelocity.x, bd.linearVelocity.y, bd.angularVelocity, bd.linearDamping, bd.angularDamping, bd.allowSleep, bd.awake, bd.fixedRotation, bd.bullet, bd.active, bd.gravityScale);
        long addrBodyTmp = jniGetBody(bodyAddr);
        bodyEdge = w.createBody(addrBodyTmp);
    }
    private native long jniCreateDynamicBody( long addr_world, long source, int type, float depth, float realWidth, float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8, boolean p9, boolean p10, boolean p11, boolean p12, boolean p13, float p14);

    private native long jniGetBody( long addr_body );

    public static native void changeTextureScale(float sx, float sy);

    /**
     * Drops the Java-side body record without a native destroy, then frees the native deformable
     * body; call once only, as bodyAddr is not cleared.
     */
    public void destroy()
    {
        bodyEdge.world.destroyBodyWithoutJNI(bodyEdge);
        jniDeleteBody(bodyAddr);
    }
    private native void jniDeleteBody(long bodyAddr);

    //-------------------------------------------------------------------------
    // gl
    public void recreateMesh()
    {
        int nbVertexCount[] = new int[1];
        // A null buffer means there is no display mesh; mesh and contour then keep their previous
        // values.
        ByteBuffer vertices = jniGetOpenglMesh(bodyAddr, nbVertexCount);
        if(vertices == null)
            return;
        vertices.position(0);
        // nbVertexCount counts floats, so the limit in bytes is count times 4; 10 floats give a
        // limit of 40.
        vertices.limit(nbVertexCount[0] << 2);
        BufferUtils.manageByteBuffer(vertices);
        VertexBufferObject vbo = null;
        // Interleaved layout: 3 position floats then 2 texture floats per vertex, so each vertex
        // spans 5 floats.
        vbo = new VertexBufferObject(true, vertices, new VertexAttribute[] {
                new VertexAttribute(0, 3, "a_position"),
                new VertexAttribute(3, 2, "a_texCoords") });
        mesh = new Mesh(true, vbo);

        // Unlike the display mesh, this buffer is used without a null check.
        vertices = jniGetContourMesh(bodyAddr, nbVertexCount);
        vertices.position(0);
        vertices.limit(nbVertexCount[0] << 2);
        BufferUtils.manageByteBuffer(vertices);
        // The contour holds positions only, 3 floats per vertex.
        vbo = new VertexBufferObject(true, vertices, new VertexAttribute[] {/* no tex coords */
                new VertexAttribute(0, 3, "a_position") });
        contour = new Mesh(true, vbo);


    }
    private native ByteBuffer jniGetOpenglMesh(long bodyAddr, int nbVertexCount[]);
    private native ByteBuffer jniGetContourMesh(long bodyAddr, int nbVertexCount[]);

    //-------------------------------------------------------------------------
    // updates shape
    public void updateShape(Vector2 position, float radius)
    {
        // update mesh, if it had been change.
        if(jniUpdateShape(bodyAddr, position.x, position.y, radius)){
            // The meshes are rebuilt only when the native side reports that the shape changed.
            recreateMesh();
        }
    }
    private native boolean jniUpdateShape(long bodyAddr, float position_x, float position_y, float radius);

    //-------------------------------------------------------------------------
    // getters
    public int getState()
    {
        return jniGetState(bodyAddr);
    }
    private native int jniGetState(long bodyAddr);

    public long getNewBody()
    {
        return jniGetNewBody(bodyAddr);
    }
    private native long jniGetNewBody(long bodyAddr);

}
