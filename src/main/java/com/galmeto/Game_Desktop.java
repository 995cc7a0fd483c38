/*
 * Desktop launcher that opens the game in an 800 by 480 LWJGL window.
 */
package com.galmeto;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

public class Game_Desktop
{
   public static void main (String[] arg)
   {
       new LwjglApplication(new Game(), "MyGame", 800, 480, false);
   }
}
