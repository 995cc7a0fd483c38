/*
 * Reads a list of decals from a JSON stream, builds a textured decal for each entry, and returns
 * them sorted by x. The stream must hold a JSON object whose "decals" array has one object per
 * decal. Each object requires name, width, height and filemap. The pos and rot fields default to 0
 * and the sca fields default to 1. A stream that cannot be parsed gives an empty array, and an
 * entry with a missing required field is logged and skipped instead of stopping the load.
 */
package com.galmeto.ObjectLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galmeto.elements.SimpleDecal;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonLoader {

	public static SimpleDecal[] loadDecalsFromJson(final InputStream jsonStream) {
		SimpleDecal[] result = null;

		JSONObject json = null;
		try {
			json = new JSONObject(new JSONTokener(jsonStream));
		} catch (final JSONException e) {
			e.printStackTrace();
			Gdx.app.error("DecalsJsonLoader", "Error invalid json stream");
			return new SimpleDecal[0];
		}

		// optJSONArray returns null when "decals" is absent or is not an array, and both that and
		// an empty array lead to the empty result below.
		final JSONArray jsonDecalsArray = json.optJSONArray("decals");
		if (jsonDecalsArray != null && jsonDecalsArray.length() > 0) {
			final int len = jsonDecalsArray.length();
			result = new SimpleDecal[len];

			for (int i = 0; i < len; i++) {
				try {
					// A malformed entry leaves a null slot at index i, dropped before the sort.
					final JSONObject jsonDecal = jsonDecalsArray.getJSONObject(i);
					if (jsonDecal != null) {
						final String name = jsonDecal.getString("name");
						final double width = jsonDecal.getDouble("width");
						final double height = jsonDecal.getDouble("height");
						final String filemap = jsonDecal.getString("filemap");
						// Missing optional fields fall back to defaults:
						// {"name":"a","width":2,"height":1,"filemap":"b.png"} gives position
						// 0,0,0, rotation 0,0,0 and scale 1,1.
						final double posx = jsonDecal.optDouble("posx", 0);
						final double posy = jsonDecal.optDouble("posy", 0);
						final double posz = jsonDecal.optDouble("posz", 0);
						final double rotx = jsonDecal.optDouble("rotx", 0);
						final double roty = jsonDecal.optDouble("roty", 0);
						final double rotz = jsonDecal.optDouble("rotz", 0);
						final double scax = jsonDecal.optDouble("scax", 1);
						final double scay = jsonDecal.optDouble("scay", 1);

						// The filemap is resolved under levels/maps/ through DataManager, so an
						// unloadable file gets its fallback texture and does not throw a
						// JSONException.
						final Texture tex = DataManager.getTexture("levels/maps/" + filemap);
						final TextureRegion texReg = new TextureRegion(tex);
						result[i] = new SimpleDecal(name, (float) width, (float) height, (float) posx, (float) posy, (float) posz, (float) scax, (float) scay, (float) rotx, (float) roty, (float) rotz, texReg);
					}
				} catch (final JSONException e) {
					e.printStackTrace();
					Gdx.app.error("DecalsJsonLoader", "Error while loading decal #" + i + " from json");
				}
			}
		}

		if (result == null) {
			result = new SimpleDecal[0];
		}
		// Removes the null slots left by skipped entries so the comparator never sees null.
		result = Arrays.stream(result).filter(Objects::nonNull).toArray(SimpleDecal[]::new);

		// sort the decals by their x position
		Arrays.sort(result, new Comparator<SimpleDecal>() {

			// Sorts ascending by each decal's x field; Arrays.sort on objects is stable, so decals
			// with equal x keep their JSON order.
			@Override
			public int compare(final SimpleDecal o1, final SimpleDecal o2) {
				final float pos1 = o1.x;
				final float pos2 = o2.x;
				if (pos1 < pos2) {
					return -1;
				} else if (pos1 > pos2) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		return result;
	}

}
