package com.galmeto;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

public class StressTest_Desktop
{
   /**
    * The stress test runs with the same window size as Headless, so it sees the same layout as the
    * tests.
    */
   public static void main (String[] arg)
   {
       // Desktop entry point of the stress test, in the same 800x480 window as the game.
       new LwjglApplication(new StressTest(), "StressTest", 800, 480, false);
   }
}
