/*
 * Checks moving between screens by key. The first test runs the game's own loop on the main thread
 * while a helper thread waits for its window, focuses it, records the first state and holds
 * Escape; the other tests step states through Play.
 */
package dalsalor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

class ScreensTest {

    @Test
    void startOpensTheTitleScreenAndEscQuits() throws Exception {
        // A window left open by Play is destroyed so that run() creates its own, titled from the
        // class name.
        if (Display.isCreated())
            Display.destroy();
        Dalsalor game = new Dalsalor();
        // A one-slot array lets the thread hand its result back.
        Object[] seen = new Object[1];
        Thread player = new Thread(() -> {
            Play.xdotool("search", "--sync", "--name", "^Dalsalor$", "windowfocus", "--sync");
            while (game.getCurrent() == null)
                Play.xdotool("sleep", "0.2");
            seen[0] = game.getCurrent();
            Play.xdotool("keydown", "Escape");
        });
        player.start();
        game.run();
        // Escape is released after run() returns so that it is not left down for later tests.
        Play.xdotool("keyup", "Escape");
        player.join();
        assertInstanceOf(TitleState.class, seen[0]);
        assertEquals("Dalsalor", Display.getTitle());
        DisplayMode mode = (DisplayMode) game.getData().get("display mode");
        assertEquals(1024, mode.getWidth());
        assertEquals(768, mode.getHeight());
    }

    @Test
    void enterShowsTheInstructionsThenStartsTheGame() throws Exception {
        Dalsalor game = Play.start();
        Play.press("Return", Keyboard.KEY_RETURN);
        assertInstanceOf(InstructionState.class, game.getCurrent());
        assertEquals(4, Play.<Object[]>get(game.getCurrent(), "imgs").length);
        Play.press("Return", Keyboard.KEY_RETURN);
        assertInstanceOf(ShooterState.class, game.getCurrent());
    }

    @Test
    void escQuitsFromTheGameAndFromTheHighScores() throws Exception {
        Play.shooter();
        Play.press("Escape", Keyboard.KEY_ESCAPE);
        // ended is the flag that exit() sets to end the loop.
        assertTrue(Play.<Boolean>get(Play.game, "ended"));

        Dalsalor game = Play.start();
        game.getData().put("newScore", 0L);
        game.setCurrent(Constants.HIGH_SCORES);
        Play.press("Escape", Keyboard.KEY_ESCAPE);
        assertTrue(Play.<Boolean>get(game, "ended"));
    }
}
