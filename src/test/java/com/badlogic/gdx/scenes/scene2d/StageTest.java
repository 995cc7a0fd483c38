package com.badlogic.gdx.scenes.scene2d;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class StageTest implements ApplicationListener {
	private final CountDownLatch created = new CountDownLatch(1);
	private Stage stage;
	private final float[] got = new float[2];
	private final Actor actor = new Actor() {
		public void draw(SpriteBatch batch, float parentAlpha) {}
		public boolean touchDown(float x, float y, int pointer) { return record(x, y); }
		public void touchDragged(float x, float y, int pointer) { record(x, y); }
		public void touchUp(float x, float y, int pointer) { record(x, y); }
	};

	private boolean record(float x, float y) {
		got[0] = x;
		got[1] = y;
		return true;
	}

	public void create() {
		// the stage is twice the 200 x 100 screen; the actor sits at (60, 30) in the stage
		stage = new Stage(400, 200, true, new SpriteBatch());
		Group group = new Group("group");
		group.x = 50;
		group.y = 20;
		actor.x = actor.y = 10;
		actor.width = actor.height = 30;
		group.addActor(actor);
		stage.addActor(group);
		Gdx.input.setInputProcessor(stage);
		created.countDown();
	}

	public void resize(int width, int height) {}
	public void render() {}
	public void pause() {}
	public void resume() {}
	public void dispose() {}

	@Test
	public void touchReachesActorInLocalCoordinatesAndPointerStaysWithIt() throws Exception {
		new LwjglApplication(this, "test", 200, 100, false);
		assertTrue(created.await(10, TimeUnit.SECONDS));
		InputProcessor input = Gdx.input.getInputProcessor();
		try {
			assertFalse(input.touchDown(0, 0, 0, 0));
			// screen (32, 80) is stage (64, 38), the actor's (4, 8)
			assertTrue(input.touchDown(32, 80, 1, 0));
			assertArrayEquals(new float[] { 4, 8 }, got, 0);
			assertSame(actor, stage.getTouchFocus(1));
			// dragged off the actor: it keeps the pointer
			assertTrue(input.touchDragged(60, 90, 1));
			assertArrayEquals(new float[] { 60, -12 }, got, 0);
			assertTrue(input.touchUp(70, 95, 1, 0));
			assertArrayEquals(new float[] { 80, -22 }, got, 0);
			assertNull(stage.getTouchFocus(1));
			assertFalse(input.touchDragged(60, 90, 1));
		} finally {
			Gdx.app.exit();
		}
	}
}
