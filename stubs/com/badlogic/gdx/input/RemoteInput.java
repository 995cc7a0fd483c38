// Stand-in for the engine's receiver of a remote device's input (libGDX's RemoteInput): it keeps its
// processor and opens no socket, so no event ever arrives.
package com.badlogic.gdx.input;

import com.badlogic.gdx.InputProcessor;

public class RemoteInput {
	private InputProcessor processor;

	public RemoteInput(int port) {
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}
}
