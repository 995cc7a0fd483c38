package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Receives click, press and release events of an actor. */
public interface ClickListener {

	/** Called when the actor is clicked. */
	public void click(Actor actor,float x, float y);

	/** Called when the actor is pressed. */
	public void pressed(Actor actor,float x, float y);

	/** Called when the actor is released. */
	public void unpressed(Actor actor,float x, float y);

}
