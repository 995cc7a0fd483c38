/*
 * Keeps one shared static AssetManager for the whole game and loads textures and skins through it,
 * either right away or queued for later. Call initTextureManager first, because every other method
 * reads the shared manager. The load methods only queue an asset whose path is not yet loaded, and
 * they block on finishLoading unless asked to run asynchronously. The getters load anything
 * missing synchronously before returning it, and a texture that fails to load is replaced by a
 * fallback image.
 */
package com.galmeto.ObjectLoader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Handle resource loading
 */
public class DataManager {

	/**
	 * Null until initTextureManager runs, so any load or get called before then fails.
	 */
	protected static AssetManager myAssetManager;

	private DataManager() {
	}

	/**
	 * Init the data manager
	 */
	public static final void initTextureManager() {
		// A second call replaces the manager, and assets loaded through the old one are no longer
		// found by isLoaded.
		myAssetManager = new AssetManager();
	}

	public static final void loadTexture(final String fileName) {
		DataManager.loadTexture(fileName, false);
	}

	public static final void loadTexture(final String fileName, final boolean asynchrone) {
		if (!myAssetManager.isLoaded(fileName)) {
			myAssetManager.load(fileName, Texture.class);
			// With asynchrone true the texture is only queued, and it becomes available after
			// waitForLoadedData or the manager's own updates.
			if (!asynchrone) {
				myAssetManager.finishLoading();
			}
		}
	}

	public static final void loadSkin(final String fileName) {
		DataManager.loadSkin(fileName, false);
	}

	public static final void loadSkin(final String fileName, final boolean asynchrone) {
		if (!myAssetManager.isLoaded(fileName)) {
			myAssetManager.load(fileName, Skin.class);
			if (!asynchrone) {
				myAssetManager.finishLoading();
			}
		}
	}

	/**
	 * Blocks until everything queued through the asynchronous load calls has finished.
	 */
	public static final void waitForLoadedData() {
		myAssetManager.finishLoading();
	}

	public static final Texture getTexture(final String fileName) {
		Texture tmp = null;
		if (!myAssetManager.isLoaded(fileName)) {
			// A path that cannot be loaded makes the manager throw GdxRuntimeException, and the
			// catch below falls back to the placeholder texture.
			try {
				DataManager.loadTexture(fileName, false);
				tmp = myAssetManager.get(fileName, Texture.class);
			} catch (final GdxRuntimeException ex) {
				tmp = DataManager.getTexture("weapons/undefined.png");
			}
		} else {
			tmp = myAssetManager.get(fileName, Texture.class);
		}
		// The linear filter is applied on every call, including to cached and fallback textures.
		tmp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return tmp;
	}

	public static final Skin getSkin(final String fileName) {
		if (!myAssetManager.isLoaded(fileName)) {
			DataManager.loadSkin(fileName, false);
		}
		// Skin loading has no fallback, so a missing skin file is not caught here.
		return myAssetManager.get(fileName, Skin.class);
	}

}
