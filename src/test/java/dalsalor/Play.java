package dalsalor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Plays the game's states frame by frame in the game's window, as GameStateMachine.run does,
 * with keys typed to the window by xdotool.
 */
final class Play {
    /**
     * Shared by every test through static imports. Each start() replaces it.
     */
    static Dalsalor game;

    /** A new game on its title screen. */
    static Dalsalor start() throws Exception {
        // The window is created once and kept across tests. ScreensTest destroys it, so the next
        // start() creates it again.
        if (!Display.isCreated()) {
            // The same mode and title that GameStateMachine.run uses. xdotool then searches for
            // the exact title "Dalsalor" and focuses it, so typed keys reach this window.
            Display.setDisplayMode(new DisplayMode(1024, 768));
            Display.setTitle("Dalsalor");
            Display.create();
            xdotool("search", "--sync", "--name", "^Dalsalor$", "windowfocus", "--sync");
        }
        game = new Dalsalor();
        // The same steps as run: load the states, then make state 0, the title, current.
        game.loadStates();
        game.setCurrent(0);
        return game;
    }

    /** A new game in the shooter state, its asteroids stopped, its first events delivered. */
    static ShooterState shooter() throws Exception {
        start().setCurrent(Constants.SHOOTER_STATE);
        // A radius of 0 stops each asteroid, so positions set by a test stay where they were put.
        for (Asteroid a : asteroids())
            a.getVelocity().setRadius(0f);
        // 50 ms of frames, so the events queued at the start are delivered.
        frames(50);
        return (ShooterState) game.getCurrent();
    }

    static void frame() {
        // Always a fixed 16 ms step, unlike run, which passes the measured time. Game time can
        // therefore run faster or slower than the wall clock.
        game.getCurrent().update(16f);
        game.getCurrent().render();
        Display.update();
    }

    /**
     * Plays as many 16 ms frames as fit in ms of wall time, and none if ms <= 0.
     */
    static void frames(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end)
            frame();
    }

    /** Plays frames until done holds, failing after ms milliseconds. */
    static void until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            // Checked before each frame, so a condition that already holds plays no frame.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            frame();
        }
    }

    /** Presses or releases a key: the next frame sees it. */
    static void key(String name, int code, boolean down) {
        xdotool(down ? "keydown" : "keyup", name);
        // Polls window messages until LWJGL reports the new key state. After 5 s it returns
        // without failing. No frame is played while it waits.
        long end = System.currentTimeMillis() + 5000;
        do
            Display.processMessages();
        while (Keyboard.isKeyDown(code) != down && System.currentTimeMillis() < end);
    }

    /** A key held for one frame. */
    static void press(String name, int code) {
        // Down for exactly one frame, then up for one, so a state that watches for a press sees it
        // once.
        key(name, code, true);
        frame();
        key(name, code, false);
        frame();
    }

    static void xdotool(String... args) {
        // "xdotool" followed by args. A nonzero exit fails the test, and a start or wait error is
        // rethrown as an AssertionError.
        String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        System.arraycopy(args, 0, command, 1, args.length);
        try {
            assertTrue(new ProcessBuilder(command).inheritIO().start().waitFor() == 0, "xdotool failed");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static World world() {
        // Only a state that has a world field works here. Any other state gives "no field world".
        return get(game.getCurrent(), "world");
    }

    static List<Asteroid> asteroids() {
        return get(world(), "asteroids");
    }

    static int behavior() {
        return get(world(), "behavior");
    }

    /** Sends an event through the shooter's EventManager, as the game's own outboxes do. */
    static void send(String target, String type, Object message) {
        ((ShooterState) game.getCurrent()).getEvents().enqueue(GameEvent.make(target, type, message));
    }

    /** Lasers at an asteroid, enough to break it. */
    static void shoot(Asteroid a) {
        // Four lasers at the asteroid's location, added through the World's "Add" event as the
        // game adds its own.
        for (int i = 0; i < 4; i++) {
            Laser laser = new Laser(new mako5.math.Angle(0f));
            laser.getLocation().set(a.getLocation());
            send(Constants.WORLD, "Add", laser);
        }
    }

    /** A field of the object or of one of its classes, private or not. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        // Walks up from the object's class, so private fields of superclasses are found. A field
        // in a subclass hides one of the same name higher up. A wrong T fails only at the caller's
        // cast.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        throw new AssertionError("no field " + name);
    }
}
