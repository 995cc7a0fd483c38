// Stand-in for libGDX's AssetManager: Textures and Skins, loaded synchronously by finishLoading.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AssetManager {
	private final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<String, Class<?>>();
	private final HashMap<String, Object> assets = new HashMap<String, Object>();

	/** Queues an internal file to load as a Texture or a Skin. */
	public void load(String fileName, Class<?> type) {
		queue.put(fileName, type);
	}

	/**
	 * Loads the queue in order. A file that fails leaves the queue and its GdxRuntimeException is thrown; the
	 * files after it stay queued.
	 */
	public void finishLoading() {
		while (!queue.isEmpty()) {
			String fileName = queue.keySet().iterator().next();
			FileHandle file = Gdx.files.internal(fileName);
			assets.put(fileName, queue.remove(fileName) == Skin.class ? new Skin(file) : new Texture(file));
		}
	}

	public boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	public <T> T get(String fileName, Class<T> type) {
		// A file never loaded gives null, unlike libGDX, which throws.
		return type.cast(assets.get(fileName));
	}
}
