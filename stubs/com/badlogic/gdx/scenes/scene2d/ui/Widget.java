// Stand-in for libGDX's scene2d Widget (headless, draws nothing itself): an actor with a preferred
// size.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class Widget extends Actor {
	public Widget(String name) {
		super(name);
	}

	public abstract float getPrefWidth();

	public abstract float getPrefHeight();
}
