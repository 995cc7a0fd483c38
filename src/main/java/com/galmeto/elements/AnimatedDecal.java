/*
 * Plays a sequence of texture regions as a frame animation on one libGDX Decal. The frames can
 * come from a list, a varargs array, or every TextureRegion in a Skin. act advances a millisecond
 * clock and turns it into a frame index, then wraps the index when looping or holds the last frame
 * and deactivates otherwise. draw copies the element's position, size, tint, rotation change and
 * flip onto the decal, then adds it to the batch. Each constructor needs at least one frame, since
 * the decal starts on frame 0.
 */
package com.galmeto.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an decal that can be animated
 *
 */

public class AnimatedDecal extends TemporaryElement {

	protected final TextureRegion[] keyFrames;
	protected float currentTime = 0.f;
	protected boolean activ = true;
	public final Decal currentDecal;
	public int idCurrentFrame = 0;

	public final float frameDuration;
	/**
	 * Total length of one run, frameDuration times the frame count: 40 × 5 = 200.
	 */
	public final float animationDuration;

	public boolean loop = true;
	public boolean pause = false;
	public boolean invert = false;

	public AnimatedDecal(final String name, final float frameDuration, final List keyFrames) {
		super(name);

		this.frameDuration = frameDuration;
		animationDuration = frameDuration * keyFrames.size();

		this.keyFrames = new TextureRegion[keyFrames.size()];
		for (int i = 0, n = keyFrames.size(); i < n; i++) {
			this.keyFrames[i] = (TextureRegion) keyFrames.get(i);
		}

		// An empty frame list makes this index out of bounds, so callers must supply at least one
		// frame.
		this.currentDecal = Decal.newDecal(1.f, 1.f, this.keyFrames[0], true);

		width = 1.f;
		height = 1.f;
	}

	public AnimatedDecal(final String name, final float frameDuration, final TextureRegion ... keyFrames) {
		super(name);

		this.frameDuration = frameDuration;
		animationDuration = frameDuration * keyFrames.length;

		this.keyFrames = new TextureRegion[keyFrames.length];
		for (int i = 0, n = keyFrames.length; i < n; i++) {
			this.keyFrames[i] = keyFrames[i];
		}

		this.currentDecal = Decal.newDecal(1.f, 1.f, this.keyFrames[0], true);

		width = 1.f;
		height = 1.f;
	}

	public AnimatedDecal(final String name, final float frameDuration, final Skin userSkin) {
		super(name);

		// Handle the skin to add keyFrames
		final List<TextureRegion> keyFrames = new ArrayList<TextureRegion>();
		final ObjectMap<Class, ObjectMap<String, Object>> loadedResources = userSkin.getResources();
		final ObjectMap.Entries<Class, ObjectMap<String, Object>> listResources = loadedResources.entries();

		for (final ObjectMap.Entry<Class, ObjectMap<String, Object>> someResource : listResources) {
			// Only the skin's TextureRegion resources become frames, in the map's iteration order.
			// Other resource types are ignored.
			if (someResource.key == TextureRegion.class) {
				final ObjectMap<String, Object> myTextureMap = someResource.value;
				final ObjectMap.Entries<String, Object> listTextureMap = myTextureMap.entries();
				for (final ObjectMap.Entry<String, Object> textureWithName : listTextureMap) {
					keyFrames.add((TextureRegion) textureWithName.value);
				}
			}
		}

		// Same structure as above
		this.frameDuration = frameDuration;
		animationDuration = frameDuration * keyFrames.size();

		this.keyFrames = new TextureRegion[keyFrames.size()];
		for (int i = 0, n = keyFrames.size(); i < n; i++) {
			this.keyFrames[i] = keyFrames.get(i);
		}

		this.currentDecal = Decal.newDecal(1.f, 1.f, this.keyFrames[0], true);

		width = 1.f;
		height = 1.f;
	}

	@Override
	public boolean isActive() {
		return activ;
	}

	public void resetAnim() {
		idCurrentFrame = 0;
		currentTime = 0;
	}

	@Override
	public void act(final float delta) {
		if (!activ || pause) {
			return;
		}

		// handle element
		super.act(delta);

		// delta is turned into milliseconds, so frameDuration is in milliseconds per frame.
		currentTime += (delta * 1000.f);
		idCurrentFrame = (int) (currentTime / frameDuration);

		// reset animation
		activ = keyFrames.length > idCurrentFrame;
		if (!activ) {
			if (loop) {
				activ = true;
				// With 3 frames of 40, a clock of 130 gives index 3, which wraps to 0 and resets
				// the clock to 0. Any time past the frame boundary is dropped.
				idCurrentFrame = idCurrentFrame % keyFrames.length;
				currentTime = idCurrentFrame * frameDuration;
			} else {
				// A non-looping animation holds its last frame and stays inactive, so later act
				// calls return early and isActive reports false.
				idCurrentFrame = keyFrames.length - 1;
			}
		}
	}

	@Override
	public void draw(final DecalBatch batch) {
		// Decal rotation accumulates through rotateZ, so only the change since the last draw is
		// applied.
		rotateDx = rotation - previousRotation;
		previousRotation = rotation;

		if (rotateDx != 0) {
			currentDecal.rotateZ(rotateDx);
		}
		currentDecal.setPosition(x, y, z);
		if (invert) {
			// A negative height flips the image vertically, which AlienEntity uses to mirror the
			// aiming pose.
			currentDecal.setDimensions(width * scaleX, -height * scaleY);
		} else {
			currentDecal.setDimensions(width * scaleX, height * scaleY);
		}
		currentDecal.setColor(color.r, color.g, color.b, color.a);
		currentDecal.setTextureRegion(keyFrames[idCurrentFrame]);
		batch.add(currentDecal);
	}

}
