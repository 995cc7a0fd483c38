// Stand-in for libGDX's scene2d Group (headless): children in add order, the last on top.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
	private final List<Actor> children = new ArrayList<Actor>();
	/** The leaf actor that took the last touchDown. */
	Actor touched;

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		actor.parent = this;
		children.add(actor);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor child : children)
			child.draw(batch, parentAlpha * color.a);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : children)
			child.act(delta);
	}

	/** A group is hit only where one of its children is. */
	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			// Only the child's position is undone; libGDX also undoes its rotation and scale.
			Actor child = children.get(i), hit = child.hit(x - child.x, y - child.y);
			if (hit != null)
				return hit;
		}
		return null;
	}

	/** Offers the touch to the children from the top one down; the first that takes it keeps it. */
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (child.hit(x - child.x, y - child.y) != null && child.touchDown(x - child.x, y - child.y, pointer)) {
				touched = child instanceof Group ? ((Group) child).touched : child;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		for (int i = children.size() - 1; i >= 0; i--)
			if (children.get(i).keyDown(keycode))
				return true;
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		for (int i = children.size() - 1; i >= 0; i--)
			if (children.get(i).keyUp(keycode))
				return true;
		return false;
	}
}
