// Stand-in for libGDX's Skin: the TextureRegions and NinePatches of one texture, by name, read with org.json
// from {"texture": path, "regions": [{"name", "x", "y", "width", "height"}, ...], "ninePatches": [...]}.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Skin {
	private final ObjectMap<Class, ObjectMap<String, Object>> resources = new ObjectMap<Class, ObjectMap<String, Object>>();

	/** The texture is an internal path; a missing array gives no resource of that type. */
	public Skin(FileHandle skinFile) {
		try (InputStream in = skinFile.read()) {
			JSONObject json = new JSONObject(new JSONTokener(in));
			Texture texture = new Texture(Gdx.files.internal(json.getString("texture")));
			add(json.optJSONArray("regions"), TextureRegion.class, texture);
			add(json.optJSONArray("ninePatches"), NinePatch.class, texture);
		} catch (IOException | JSONException e) {
			throw new GdxRuntimeException("Couldn't load skin: " + skinFile.path(), e);
		}
	}

	private void add(JSONArray list, Class<?> type, Texture texture) {
		ObjectMap<String, Object> named = new ObjectMap<String, Object>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			TextureRegion region = new TextureRegion(texture, o.getInt("x"), o.getInt("y"), o.getInt("width"), o.getInt("height"));
			named.put(o.getString("name"), type == NinePatch.class ? new NinePatch(region) : region);
		}
		resources.put(type, named);
	}

	/** @throws GdxRuntimeException when the skin has no resource of that name and type */
	public <T> T getResource(String name, Class<T> type) {
		// A type other than TextureRegion or NinePatch gives NullPointerException here; libGDX
		// throws GdxRuntimeException.
		Object resource = resources.get(type).get(name);
		if (resource == null)
			throw new GdxRuntimeException("No " + type.getSimpleName() + " registered with name: " + name);
		return type.cast(resource);
	}

	/** Type -> name -> resource, in file order. */
	public ObjectMap<Class, ObjectMap<String, Object>> getResources() {
		return resources;
	}
}
