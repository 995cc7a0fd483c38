/*
 * Turn state machine that reacts to events from game elements and steers the camera focus.
 * Elements report through changed. A death or destruction switches to FOCUS_EXPLOSION, and a fire
 * from an alien focuses the camera on its weapon. On the next takeDecision call from the render
 * loop, FOCUS_EXPLOSION removes control from the active player and moves to END_TURN. Two seconds
 * later a background thread calls startNewTurn to hand control to the next player.
 * Level.activPlayer and NiakCamera.gameCamera are static state shared with other classes, and the
 * constructor stores the instance in defaultLogic.
 */
package com.galmeto;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galmeto.IHM.IHM_play;
import com.galmeto.elements.AlienEntity;
import com.galmeto.elements.GameElement;
import com.galmeto.elements.controls.PlayerControl;

/**
 * Main loop to decide what happen
 */
public class GameLogik implements GameElement.StateChangedListener
{
    protected final Vector2 tmpVec = new Vector2();
    /**
     * Holds the most recently constructed instance, set in the constructor.
     */
    public static GameLogik defaultLogic = null;

    public enum Game_State
    {
        START_MENU,
        BEGIN_LEVEL,
        PLAYING,
        WAITING_ENEMY,
        FOCUS_EXPLOSION,
        FOCUS_SHOOT_WEAPON,
        END_TURN
    }
    /**
     * Stays START_MENU until startGame is called.
     */
    protected Game_State currentGameState = Game_State.START_MENU;
    protected Stage currentIHM;
    protected Level currentLevel;

    public GameLogik(Level mainLevel, Stage currentIHM)
    {
        this.currentIHM = currentIHM;
        currentLevel = mainLevel;
        defaultLogic = this;
    }

    /**
     * optionalParameter is not used here; events without a case fall to default and are ignored.
     */
    @Override
    public void changed(GameElement element, Event typeOfEvent, float optionalParameter)
    {
        switch(typeOfEvent)
        {
            // Both events end the turn. The camera stops following the destroyed element, and the
            // next takeDecision call handles FOCUS_EXPLOSION.
            case PLAYER_DIE:
            case DESTRUCTION:
                currentGameState = Game_State.FOCUS_EXPLOSION;
                NiakCamera.gameCamera.removeElementToFocus(element);
                break;

            case GAIN_FOCUS:
                NiakCamera.gameCamera.addElementToFocus(Level.activPlayer);
                break;

            case LOOSE_FOCUS:
                NiakCamera.gameCamera.removeElementToFocus(Level.activPlayer);
                break;
            
            case PLAYER_FIRE:
            	// Only fires reported by an AlienEntity change focus and state; any other element
            	// reporting PLAYER_FIRE is ignored.
            	if (element instanceof AlienEntity)
            	{
            		AlienEntity alien = (AlienEntity) element;
                    NiakCamera.gameCamera.addElementToFocus(alien.getWeapon());
                    currentGameState = Game_State.FOCUS_SHOOT_WEAPON;
            	}
            	break;

            default:
            break;
        }
    }

    public void startGame()
    {
        currentGameState = Game_State.BEGIN_LEVEL;
        startNewTurn();
    }

    protected void startNewTurn()
    {
        // getNextPlayer can return null when the chosen team yields no player; the single retry
        // moves on to the following team.
        Level.activPlayer = currentLevel.getNextPlayer();
        if (Level.activPlayer == null)
            Level.activPlayer = currentLevel.getNextPlayer();
        // The new control is built on the play stage, so currentIHM must be an IHM_play or this
        // cast throws ClassCastException.
        Level.activPlayer.setPlayerControl(new PlayerControl((IHM_play)currentIHM));

        currentGameState = Game_State.PLAYING;
        NiakCamera.gameCamera.placeCamera(Level.activPlayer);
    }

    /**
     * Called once per frame by Game.render. Only the FOCUS_EXPLOSION branch does anything; the
     * other branches are empty.
     */
    public void takeDecision()
    {
        if (currentGameState == Game_State.START_MENU)
        {

        }
        if (currentGameState == Game_State.FOCUS_SHOOT_WEAPON)
        {

        }
        if (currentGameState == Game_State.FOCUS_EXPLOSION)
        {
            NiakCamera.gameCamera.removeElementToFocus(Level.activPlayer);
            if (Level.activPlayer != null)
                Level.activPlayer.setPlayerControl(null);
            // Switching to END_TURN right away keeps this branch from running again on later
            // frames while the delayed thread waits.
            Level.activPlayer = null;
            currentGameState = Game_State.END_TURN;
            // startNewTurn runs on this background thread after two seconds, not on the render
            // thread.
            new Thread(){
                public void run()
                {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startNewTurn();
                };
            }.start();

        }
        if (currentGameState == Game_State.END_TURN)
        {

        }
        if (currentGameState == Game_State.PLAYING)
        {

        }

    }
}
