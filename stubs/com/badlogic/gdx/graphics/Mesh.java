// Stand-in for libGDX's Mesh (headless): it keeps its vertices and draws nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.VertexBufferObject;

public class Mesh {
	public final VertexBufferObject vertices;

	public Mesh(boolean isStatic, VertexBufferObject vertices) {
		this.vertices = vertices;
	}

	public int getNumVertices() {
		return vertices.getNumVertices();
	}

	public void render(int primitiveType) {
	}
}
