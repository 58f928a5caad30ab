/*
 * Plays the shooter state with real keys and frames, checking steering, firing, weapon cycling,
 * splitting, pause, death and respawn, stage clearing and game over through private fields read by
 * reflection. Each test starts from Play.shooter(), which stops the asteroids, so objects stay
 * where a test puts them until it gives them a speed. count tallies the world's projectiles of one
 * class, and drawn measures rendering by reading the frame back from OpenGL.
 */
package dalsalor;

import static dalsalor.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import mako5.gfx.DefaultImage;
import mako5.math.R2v;

class ShooterTest {

    private static long count(Class<?> kind) {
        List<Projectile> projectiles = get(world(), "projectiles");
        return projectiles.stream().filter(kind::isInstance).count();
    }

    /** The red that the debris draws over a cleared frame. */
    private static long drawn(Debris debris) {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        debris.render();
        // Four bytes, RGBA, for each of the 1024 x 768 pixels. The loop steps by 4 to sum the red
        // byte of each pixel, masked with 0xff because Java bytes are signed, so 255 is not read
        // as -1.
        ByteBuffer pixels = BufferUtils.createByteBuffer(1024 * 768 * 4);
        GL11.glReadPixels(0, 0, 1024, 768, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        long red = 0;
        for (int i = 0; i < pixels.capacity(); i += 4)
            red += pixels.get(i) & 0xff;
        return red;
    }

    @Test
    void arrowsTurnAndThrustTheShipRoundTheField() throws Exception {
        ShooterState shooter = shooter();
        Player player = get(shooter, "player");
        assertEquals(3, (int) get(player, "lives"));
        assertEquals(0L, player.getScore());
        Ship ship = get(world(), "ship");

        // Left turns the ship to positive radians, and Right turns it back below that value.
        key("Left", Keyboard.KEY_LEFT, true);
        frames(100);
        key("Left", Keyboard.KEY_LEFT, false);
        float left = ship.getRotation().toRadians();
        assertTrue(left > 0);
        key("Right", Keyboard.KEY_RIGHT, true);
        frames(100);
        key("Right", Keyboard.KEY_RIGHT, false);
        assertTrue(ship.getRotation().toRadians() < left);

        // Facing angle 0 near the right edge at x 1020, 150 ms of thrust carries the ship past the
        // edge, and it comes back in at the left.
        ship.getRotation().setRadians(0f);
        ship.getLocation().set(1020f, 300f);
        key("Up", Keyboard.KEY_UP, true);
        frames(150);
        SpreadEngineFlare flare = get(ship, "engineFlare");
        assertTrue(flare.isRespawning());
        key("Up", Keyboard.KEY_UP, false);
        assertTrue(ship.getVelocity().getRadius() > 0);
        assertTrue(ship.getLocation().getX() < 100f, "wrapped to the left edge");
    }

    @Test
    void spaceFiresAndTabCyclesTheThreeWeapons() throws Exception {
        ShooterState shooter = shooter();
        Player player = get(shooter, "player");
        frames(2600); // every weapon cools down
        assertInstanceOf(LaserCannon.class, get(player, "playerWeapon"));
        press("space", Keyboard.KEY_SPACE);
        // One press puts two lasers in the world.
        until(() -> count(Laser.class) == 2, 1000);

        press("Tab", Keyboard.KEY_TAB);
        until(() -> get(player, "playerWeapon") instanceof DualCannon, 1000);
        press("space", Keyboard.KEY_SPACE);
        until(() -> count(Pulse.class) == DualCannon.NUM_SHOTS, 1000);

        press("Tab", Keyboard.KEY_TAB);
        until(() -> get(player, "playerWeapon") instanceof FangLauncher, 1000);
        assertSame(FangLauncher.IMAGE, ((Weapon) get(player, "playerWeapon")).getIcon());
        // The lasers must be gone before the fang goes out, so the later count of 150 holds only
        // the fang's lasers.
        until(() -> count(Laser.class) == 0, 1000);
        press("space", Keyboard.KEY_SPACE);
        until(() -> count(Fang.class) == 1, 1000);
        // The fang gives way to 150 lasers and is itself removed.
        until(() -> count(Laser.class) == 150, 1000);
        assertEquals(0, count(Fang.class));
    }

    @Test
    void lasersExplodeScoreAndSplitAnAsteroid() throws Exception {
        ShooterState shooter = shooter();
        Asteroid a = asteroids().get(0);
        // The other asteroid is moved aside so that only a takes the lasers and splits.
        asteroids().get(1).getLocation().set(900f, 700f);
        // One frame moves x from -1 over to the right edge, at about 1023.
        a.getLocation().set(-1f, 200f);
        frame();
        assertEquals(1023f, a.getLocation().getX(), 1f, "wrapped to the right edge");
        a.getVelocity().setRadius(.1f);
        frames(100);
        assertNotEquals(1023f, a.getLocation().getX(), "drifts");

        a.getVelocity().setRadius(0f);
        a.getLocation().set(500f, 400f);
        shoot(a);
        until(() -> a.needsRemoval(), 1000);
        frames(100);
        assertFalse(Play.<List<?>>get(get(shooter, "particleMixer"), "explosions").isEmpty());
        long score = ((Player) get(shooter, "player")).getScore();
        assertTrue(score > 0);
        List<Message> messages = get(get(shooter, "messageCenter"), "messages");
        assertEquals("+" + score, get(messages.get(0), "text"));
        assertEquals(500f, messages.get(0).getLocation().getX(), 5f);
        // The other asteroid, plus a's two pieces of size 2.
        assertEquals(3, asteroids().size());
        assertEquals(2, asteroids().stream().filter(r -> r.getSize() == 2).count());
    }

    @Test
    void pFreezesTheFieldUntilPressedAgain() throws Exception {
        shooter();
        Asteroid a = asteroids().get(0);
        a.getVelocity().setRadius(.1f);
        // The first p sets PAUSED, and a moving asteroid keeps its x through 200 ms. The second p
        // resumes MAIN_GAME.
        press("p", Keyboard.KEY_P);
        assertEquals(World.PAUSED, behavior());
        float x = a.getLocation().getX();
        frames(200);
        assertEquals(x, a.getLocation().getX());
        press("p", Keyboard.KEY_P);
        assertEquals(World.MAIN_GAME, behavior());
        frames(100);
        assertNotEquals(x, a.getLocation().getX());
    }

    @Test
    void touchingAnAsteroidCostsALifeAndSpaceRespawns() throws Exception {
        ShooterState shooter = shooter();
        Ship ship = get(world(), "ship");
        // An asteroid placed on the ship kills it, giving one explosion, one debris and lives down
        // from 3 to 2.
        asteroids().get(0).getLocation().set(ship.getLocation());
        until(() -> behavior() == World.PLAYER_DEATH, 1000);
        frames(100);
        ParticleMixer particles = get(shooter, "particleMixer");
        assertEquals(1, Play.<List<?>>get(particles, "explosions").size());
        assertEquals(1, Play.<List<?>>get(particles, "debris").size());
        // A single debris image at the screen centre. After update(1f) it draws about half its
        // first red, within 0.1.
        Debris debris = new Debris(new DefaultImage[] {ParticleMixer.SHIP_DEBRIS[0]}, new R2v(512f, 384f), 2f);
        long fresh = drawn(debris);
        debris.update(1f);
        assertEquals(.5, drawn(debris) / (double) fresh, .1, "debris fades out over its life");
        assertEquals(2, (int) get(get(shooter, "player"), "lives"));
        // Respawn then waits for Space, however many frames pass.
        until(() -> behavior() == World.RESPAWN, 2500);
        frames(100);
        assertEquals(World.RESPAWN, behavior(), "waits for Space");
        press("space", Keyboard.KEY_SPACE);
        assertEquals(World.MAIN_GAME, behavior());
    }

    @Test
    void clearingTheStageBringsOneMoreAsteroid() throws Exception {
        shooter();
        // Every living asteroid, pieces included, is stopped, moved and shot every 50 ms until the
        // stage ends, failing after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (behavior() == World.MAIN_GAME) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            for (Asteroid a : asteroids())
                if (!a.needsRemoval()) {
                    a.getVelocity().setRadius(0f);
                    a.getLocation().set(700f, 600f);
                    shoot(a);
                }
            frames(50);
        }
        assertEquals(World.STAGE_CLEARED, behavior());
        assertTrue(asteroids().isEmpty());
        until(() -> behavior() == World.NEXT_STAGE, 2500);
        until(() -> behavior() == World.RESPAWN, 2500);
        frames(100);
        // The next stage has 3 asteroids, one more than the 2 a game starts with.
        assertEquals(3, asteroids().size());
    }

    @Test
    void losingTheLastLifeEndsTheGameAndEnterShowsTheHighScores() throws Exception {
        ShooterState shooter = shooter();
        Player player = get(shooter, "player");
        // Two lives are taken through events so that the next death is the last.
        for (int i = 0; i < 2; i++)
            send(Constants.PLAYER, "lives dec", null);
        Asteroid a = asteroids().get(0);
        // A kill comes first, so the score passed on is above zero.
        shoot(a);
        until(() -> a.needsRemoval(), 1000);
        until(() -> asteroids().size() == 3, 1000);
        Ship ship = get(world(), "ship");
        asteroids().get(0).getLocation().set(ship.getLocation());
        until(() -> behavior() == World.GAME_OVER, 1000);
        // Enter within 2 s of game over is ignored. After that it opens the high scores with the
        // player's score in newScore.
        press("Return", Keyboard.KEY_RETURN);
        assertEquals(World.GAME_OVER, behavior(), "Enter waits 2 s");
        frames(2000);
        press("Return", Keyboard.KEY_RETURN);
        assertInstanceOf(HighScoreState.class, game.getCurrent());
        assertTrue(player.getScore() > 0);
        assertEquals(player.getScore(), game.getData().get("newScore"));
    }
}
