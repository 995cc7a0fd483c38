// Stand-in for libGDX's Texture (headless): it reads its image's size with ImageIO and uploads nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Texture {
	public enum TextureFilter {
		Linear
	}

	public enum TextureWrap {
		Repeat
	}

	private final int width, height;

	/** @throws GdxRuntimeException when the file is missing or is no image ImageIO can read */
	public Texture(FileHandle file) {
		BufferedImage image;
		try (InputStream in = file.read()) {
			image = ImageIO.read(in);
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load file: " + file.path(), e);
		}
		if (image == null)
			throw new GdxRuntimeException("Couldn't load file: " + file.path());
		width = image.getWidth();
		height = image.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Ignored here; libGDX sets these on the GL texture.
	 */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
	}

	public void bind() {
	}
}
