// Stand-in for libGDX's Files.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

/**
 * Only internal files; libGDX's Files offers other kinds too.
 */
public interface Files {
	FileHandle internal(String path);
}
