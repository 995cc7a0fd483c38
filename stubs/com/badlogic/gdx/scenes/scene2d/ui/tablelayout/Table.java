// Stand-in for libGDX's tablelayout Table (headless, draws nothing itself): a group that lays out
// one row of cells inside its own x, y, width, height, again before it is drawn or hit once
// invalidated.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class Table extends Group {
	/** A cell of the row; row() gives the defaults that the cells added after it take. */
	public static class Cell {
		private Actor actor;
		private Float width, height;
		private boolean expand;
		private String align = "center";
		private float padRight;

		/** Actors keep their own size: the game asks for no filling. */
		public Cell fill(boolean x, boolean y) {
			return this;
		}

		/** Only the width is shared out, the row having one height. */
		public Cell expand(boolean x, boolean y) {
			expand = x;
			return this;
		}

		/** "left", "center" or "right" in the cell. */
		public Cell align(String align) {
			this.align = align;
			return this;
		}

		public Cell padRight(float padRight) {
			this.padRight = padRight;
			return this;
		}

		public Cell width(float width) {
			this.width = width;
			return this;
		}

		public Cell height(float height) {
			this.height = height;
			return this;
		}
	}

	private final Cell defaults = new Cell();
	private final List<Cell> cells = new ArrayList<Cell>();
	private boolean bottom, needsLayout = true;
	private float padBottom;

	public Table(String name) {
		super(name);
	}

	public Table bottom() {
		bottom = true;
		return this;
	}

	public Table padBottom(float padBottom) {
		this.padBottom = padBottom;
		return this;
	}

	/**
	 * Starts no new row, so all cells stay in one row, unlike libGDX's Table, where row() ends the
	 * current row.
	 */
	public Cell row() {
		return defaults;
	}

	public Cell add(Actor actor) {
		addActor(actor);
		Cell cell = new Cell();
		cell.actor = actor;
		cell.width = defaults.width;
		cell.height = defaults.height;
		cell.expand = defaults.expand;
		cell.align = defaults.align;
		cell.padRight = defaults.padRight;
		cells.add(cell);
		return cell;
	}

	public void invalidateHierarchy() {
		needsLayout = true;
	}

	/** Sizes the actors (the cell's size, else the preferred one) and places them in the row. */
	private void validate() {
		if (!needsLayout)
			return;
		needsLayout = false;
		float used = 0, rowHeight = 0;
		int expanding = 0;
		for (Cell cell : cells) {
			Actor actor = cell.actor;
			actor.width = cell.width != null ? cell.width : actor instanceof Widget ? ((Widget) actor).getPrefWidth() : actor.width;
			actor.height = cell.height != null ? cell.height : actor instanceof Widget ? ((Widget) actor).getPrefHeight() : actor.height;
			used += actor.width + cell.padRight;
			rowHeight = Math.max(rowHeight, actor.height);
			if (cell.expand)
				expanding++;
		}
		float extra = expanding == 0 ? 0 : Math.max(0, width - used) / expanding;
		float rowY = bottom ? padBottom : (height - rowHeight) / 2, cellX = 0;
		for (Cell cell : cells) {
			Actor actor = cell.actor;
			float free = cell.expand ? extra : 0;
			actor.x = cellX + (cell.align.equals("left") ? 0 : cell.align.equals("right") ? free : free / 2);
			actor.y = rowY + (rowHeight - actor.height) / 2;
			cellX += free + actor.width + cell.padRight;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
		super.draw(batch, parentAlpha);
	}

	@Override
	public Actor hit(float x, float y) {
		validate();
		return super.hit(x, y);
	}
}
