// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.ctrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/** Runs a game's states in a 1024 x 768 window, one current state at a time. */
public abstract class GameStateMachine {
    private final List<GameState> states = new ArrayList<GameState>();
    private final Map<String, Object> data = new HashMap<String, Object>();
    private GameState current;
    boolean ended;

    /** Adds the game's states; the first added is state 0. */
    public abstract void loadStates();

    public void add(GameState state_) {
        state_.machine = this;
        states.add(state_);
    }

    public void setCurrent(int index_) {
        if (current != null)
            current.cleanup();
        current = states.get(index_);
        current.refresh();
    }

    public GameState getCurrent() {
        return current;
    }

    /** What the states share. */
    public Map<String, Object> getData() {
        return data;
    }

    public void run() {
        try {
            Display.setDisplayMode(new DisplayMode(1024, 768));
            Display.setTitle(getClass().getSimpleName());
            Display.create();
        } catch (LWJGLException e) {
            throw new RuntimeException(e);
        }
        loadStates();
        setCurrent(0);
        long last = System.nanoTime();
        while (!ended && !Display.isCloseRequested()) {
            long now = System.nanoTime();
            current.update((now - last) / 1e6f);
            last = now;
            current.render();
            Display.update();
        }
        Display.destroy();
    }
}
