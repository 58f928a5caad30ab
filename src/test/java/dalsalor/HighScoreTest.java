/*
 * Drives the high-score screen through Play's frame and key helpers and reads its private fields
 * by reflection. The save and restore hooks set the scores file's bytes aside and delete the file,
 * so each test starts from an empty table and the file as it was comes back afterwards. scores()
 * writes a table only when lines are given, puts newScore in the shared data, and only then
 * switches to the HIGH_SCORES state. Typed text arrives through xdotool, so the tests poll pName
 * with until() while frames run rather than reading it at once.
 */
package dalsalor;

import static dalsalor.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class HighScoreTest {
    private static final Path FILE = Paths.get(Constants.PATH + "highScores.dat");
    /**
     * Null means no file existed before the test, and restore then deletes the file rather than
     * rewriting it.
     */
    private byte[] saved;

    @BeforeEach
    void save() throws Exception {
        saved = Files.exists(FILE) ? Files.readAllBytes(FILE) : null;
        Files.deleteIfExists(FILE);
    }

    @AfterEach
    void restore() throws Exception {
        if (saved == null)
            Files.deleteIfExists(FILE);
        else
            Files.write(FILE, saved);
    }

    /** The high scores after a game, with the file holding those lines. */
    private static HighScoreState scores(long newScore, String... lines) throws Exception {
        // With no lines the file stays deleted, which gives an empty table.
        if (lines.length > 0)
            Files.write(FILE, List.of(lines));
        game.getData().put("newScore", newScore);
        game.setCurrent(Constants.HIGH_SCORES);
        return (HighScoreState) game.getCurrent();
    }

    private static String name(HighScoreState scores) {
        // toString reads the name whatever type the field holds.
        return get(scores, "pName").toString();
    }

    @Test
    void aTopScoreTakesANameAndEnterSavesItThenReturnsToTheTitle() throws Exception {
        start();
        // The title is passed once here, so the later return to it skips the instructions, as the
        // last assertion checks.
        press("Return", Keyboard.KEY_RETURN); // the title seen once
        game.setCurrent(Constants.SHOOTER_STATE);
        key("space", Keyboard.KEY_SPACE, true); // Space held in play: the X server repeats it
        frames(3000);
        key("space", Keyboard.KEY_SPACE, false);
        press("space", Keyboard.KEY_SPACE); // and a last shot
        HighScoreState scores = scores(1234L);
        assertTrue(Play.<Boolean>get(scores, "addHighScore"));
        xdotool("type", "--delay", "30", "Ann B]x");
        // An exact match shows that none of the Space presses from play reached the name.
        until(() -> name(scores).equals("Ann B]x"), 3000);
        press("BackSpace", Keyboard.KEY_BACK);
        assertEquals("Ann B]", name(scores));
        press("Return", Keyboard.KEY_RETURN);
        assertFalse(Play.<Boolean>get(scores, "addHighScore"), "the table shows");
        assertEquals(List.of("Ann B] 1234"), Files.readAllLines(FILE));
        // Enter is held across 100 ms of frames to check that one held key does not carry the game
        // on past the title.
        key("Return", Keyboard.KEY_RETURN, true);
        frames(100);
        assertInstanceOf(TitleState.class, game.getCurrent(), "Enter held stays on the title");
        key("Return", Keyboard.KEY_RETURN, false);
        frame();
        press("Return", Keyboard.KEY_RETURN);
        assertInstanceOf(ShooterState.class, game.getCurrent(), "no instructions the second time");
    }

    @Test
    void aFullTableKeepsTheBestFiveAndNamesWithSpaces() throws Exception {
        String[] table = {"Ann B 500", "Bo 400", "Cy 300", "Di 200", "Ed 100"};
        start();
        HighScoreState scores = scores(50L, table);
        // 50 is below the table's lowest score of 100, so the table shows at once and still holds
        // 5 records.
        assertFalse(Play.<Boolean>get(scores, "addHighScore"), "too low: the table at once");
        assertEquals(5, Play.<List<?>>get(scores, "records").size());

        start();
        // A fresh game reads the five-line table again: 250 falls between Cy 300 and Di 200, so Fi
        // is fourth and Ed 100 drops out.
        HighScoreState entering = scores(250L);
        assertTrue(Play.<Boolean>get(entering, "addHighScore"));
        xdotool("type", "Fi");
        until(() -> name(entering).equals("Fi"), 3000);
        press("Return", Keyboard.KEY_RETURN);
        assertEquals(List.of("Ann B 500", "Bo 400", "Cy 300", "Fi 250", "Di 200"), Files.readAllLines(FILE));
    }

    @Test
    void backspaceOnAnEmptyNameLeavesItEmpty() throws Exception {
        start();
        HighScoreState scores = scores(10L);
        // With no scores file, 10 still reaches name entry. Backspace on the empty name must not
        // fail, and typing still works afterwards.
        press("BackSpace", Keyboard.KEY_BACK);
        assertEquals("", name(scores));
        xdotool("type", "a");
        until(() -> name(scores).equals("a"), 3000);
    }
}
