// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.ctrl;

/** One screen of a game, run by its GameStateMachine. */
public abstract class GameState {
    GameStateMachine machine;

    /** Called when the state becomes the current one. */
    public abstract void refresh();

    public abstract void update(float elapsed_);

    public abstract void render();

    /** Called when another state becomes the current one. */
    public void cleanup() {
    }

    public GameStateMachine getMachine() {
        return machine;
    }

    /** Ends the game after the current frame. */
    public void exit() {
        machine.ended = true;
    }
}
