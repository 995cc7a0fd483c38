// Stand-in for libGDX's DecalBatch (headless): it draws nothing.
package com.badlogic.gdx.graphics.g3d.decals;

public class DecalBatch {
	public DecalBatch(SimpleOrthoGroupStrategy groupStrategy) {
	}

	public void add(Decal decal) {
	}

	public void flush() {
	}
}
