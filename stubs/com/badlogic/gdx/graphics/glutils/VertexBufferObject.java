// Stand-in for libGDX's VertexBufferObject (headless): it keeps the vertex data and uploads nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.VertexAttribute;

import java.nio.ByteBuffer;

public class VertexBufferObject {
	public final ByteBuffer buffer;
	public final VertexAttribute[] attributes;

	public VertexBufferObject(boolean isStatic, ByteBuffer buffer, VertexAttribute... attributes) {
		this.buffer = buffer;
		this.attributes = attributes;
	}

	/** The buffer's limit in bytes over the bytes of one vertex (4 per float component). */
	public int getNumVertices() {
		int components = 0;
		for (VertexAttribute attribute : attributes)
			components += attribute.numComponents;
		return buffer.limit() / (4 * components);
	}
}
