// Stand-in for libGDX's LWJGL desktop backend, headless: no window, no drawing, no devices. It is the
// Application, Graphics and Input at once, and runs the listener's loop on its own thread.
package com.badlogic.gdx.backends.lwjgl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

public class LwjglApplication implements Application, Graphics, Input {
	private static final long FRAME_NANOS = 1000000000L / 60;

	private final int width, height;
	private volatile boolean running = true;
	private volatile int framesPerSecond;
	private volatile InputProcessor processor;

	/** Calls create(), resize(width, height), then render() about 60 times a second until exit(), then dispose(). */
	public LwjglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		this.width = width;
		this.height = height;
		Gdx.app = this;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.files = FileHandle::new;
		Gdx.gl = new GL10();
		// The title is only printed; libGDX's backend shows it on the window.
		System.out.println("\"" + title + "\": headless stand-in of libGDX's desktop backend (no window, no drawing)");
		new Thread(() -> {
			try {
				listener.create();
				listener.resize(width, height);
				long second = System.nanoTime();
				for (int frames = 0; running; frames++) {
					long start = System.nanoTime();
					if (start - second >= 1000000000L) {
						framesPerSecond = frames;
						frames = 0;
						second = start;
					}
					listener.render();
					Thread.sleep(Math.max(0, (start + FRAME_NANOS - System.nanoTime()) / 1000000));
				}
				listener.dispose();
			} catch (Throwable t) {
				// The real backend would crash here too: the loop ends.
				t.printStackTrace();
			}
		}, "LwjglApplication").start();
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Desktop;
	}

	@Override
	public Graphics getGraphics() {
		return this;
	}

	@Override
	public void error(String tag, String message) {
		System.err.println(tag + ": " + message);
	}

	@Override
	public void exit() {
		running = false;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getFramesPerSecond() {
		return framesPerSecond;
	}

	@Override
	public GL10 getGL10() {
		return Gdx.gl;
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return processor;
	}

	@Override
	public void setCatchBackKey(boolean catchBack) {
	}
}
