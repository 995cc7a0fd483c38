package com.galmeto;

import static org.junit.Assert.fail;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.Vector2;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.GameElement;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs a listener in the engine's loop (800x480) as the desktop starts do, and lets a test act
 * on the loop's thread between two frames.
 */
public class Headless implements ApplicationListener
{
    private final ApplicationListener listener;
    /**
     * Test threads add tasks and render drains them on the loop's thread, so the queue must be
     * concurrent.
     */
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
    /**
     * Counted down after the first resize. start waits on it.
     */
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch stopped = new CountDownLatch(1);
    /** Frames rendered so far. */
    public volatile int frames;

    /** The engine as the game's starts set it up before their level: the data manager and the camera. */
    public static class Engine implements ApplicationListener
    {
        public void create()
        {
            DataManager.initTextureManager();
            new NiakCamera(45, 800, 480);
        }
        public void resize(int width, int height) {}
        public void render() {}
        public void pause() {}
        public void resume() {}
        public void dispose() {}
    }

    private Headless(ApplicationListener listener)
    {
        this.listener = listener;
    }

    /** Starts the loop and returns once create() and resize() have run. */
    public static Headless start(ApplicationListener listener) throws InterruptedException
    {
        Headless app = new Headless(listener);
        new LwjglApplication(app, "test", 800, 480, false);
        // The window and create() get 20 seconds; a timeout fails the test.
        if (!app.started.await(20, TimeUnit.SECONDS))
            fail("the listener did not start");
        return app;
    }

    /** Starts the game as Game_Desktop does and waits for its first turn. */
    public static Headless startGame(Game game) throws Exception
    {
        Headless app = start(game);
        // The game gets up to 10 seconds to reach PLAYING.
        app.waitFor("the first turn", 10, () -> game.logic.currentGameState == GameLogik.Game_State.PLAYING);
        return app;
    }

    public InputProcessor input()
    {
        return Gdx.input.getInputProcessor();
    }

    /** Where the element is on the screen, in touch coordinates (y down). */
    public static Vector2 onScreen(GameElement element)
    {
        Vector2 point = new Vector2(element.x, element.y);
        NiakCamera.gameCamera.getScreenCoordinates(point);
        // Camera screen coordinates have y up and touch events have y down, so y is flipped
        // against the window height. On a 480 high window, 100 up becomes 380 down.
        point.y = Gdx.graphics.getHeight() - point.y;
        return point;
    }

    /** Runs the call on the loop's thread before the next frame and gives its result. */
    public <T> T call(Callable<T> call) throws Exception
    {
        FutureTask<T> task = new FutureTask<T>(call);
        tasks.add(task);
        // Blocks for up to 20 seconds. An exception thrown by call comes back wrapped in an
        // ExecutionException, and a loop that no longer renders gives a TimeoutException.
        return task.get(20, TimeUnit.SECONDS);
    }

    /** Waits, frame after frame, until the condition holds on the loop's thread. */
    public void waitFor(String what, float seconds, Callable<Boolean> condition) throws Exception
    {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        // The condition is checked before the deadline, so it runs at least once, even with 0
        // seconds. The loop waits 20 ms between tries.
        while (!call(condition))
        {
            if (System.nanoTime() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    public void stop()
    {
        // Returns at once. Use awaitStop to wait for dispose.
        Gdx.app.exit();
    }

    /** Whether the loop ended (and disposed the listener) within the time. */
    public boolean awaitStop(float seconds) throws InterruptedException
    {
        // 1.5 seconds means a wait of 1500 ms.
        return stopped.await((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    @Override
    public void create()
    {
        listener.create();
    }

    @Override
    public void resize(int width, int height)
    {
        listener.resize(width, height);
        // Counted down after the listener's resize, so start returns only once the first layout is
        // done.
        started.countDown();
    }

    @Override
    public void render()
    {
        // Tasks run before the listener's frame, so each task sees the state the previous frame
        // left.
        for (Runnable task; (task = tasks.poll()) != null; )
            task.run();
        listener.render();
        frames++;
    }

    @Override
    public void pause()
    {
        listener.pause();
    }

    @Override
    public void resume()
    {
        listener.resume();
    }

    @Override
    public void dispose()
    {
        listener.dispose();
        // Counted down only after the listener's dispose has finished.
        stopped.countDown();
    }
}
