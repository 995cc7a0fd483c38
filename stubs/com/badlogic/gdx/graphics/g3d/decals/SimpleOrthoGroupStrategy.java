// Stand-in for libGDX's SimpleOrthoGroupStrategy (headless: nothing is sorted or drawn).
package com.badlogic.gdx.graphics.g3d.decals;

public class SimpleOrthoGroupStrategy {
}
