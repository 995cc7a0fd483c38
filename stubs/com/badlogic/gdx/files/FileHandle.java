// Stand-in for libGDX's FileHandle, for internal files: a classpath resource, else a file relative to the
// working directory.
package com.badlogic.gdx.files;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	private final String path;

	public FileHandle(String path) {
		this.path = path;
	}

	public String path() {
		return path;
	}

	public InputStream read() {
		InputStream in = FileHandle.class.getClassLoader().getResourceAsStream(path);
		try {
			// Classpath first; libGDX's desktop backend tries the file first.
			return in != null ? in : new FileInputStream(path);
		} catch (IOException e) {
			throw new GdxRuntimeException("File not found: " + path, e);
		}
	}
}
