/*
 * Checks game rules by calling objects directly rather than through keys: weapon cooldowns, how
 * pulses, fangs and lasers treat asteroids, the kill bonus and losing lives. shooter() runs first
 * where a live game is needed, such as a ship to fire from. drain empties an object's outgoing
 * event queue and count tallies one event type in it, so a test sees what an object asked the rest
 * of the game to do.
 */
package dalsalor;

import static dalsalor.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import mako5.math.Angle;
import mako5.math.R2v;
import mako5.util.Queue;

class RulesTest {

    /**
     * This consumes the queue, so a second drain of the same object returns an empty list.
     */
    private static List<GameEvent> drain(Queue<GameEvent> queue) {
        List<GameEvent> events = new ArrayList<GameEvent>();
        while (!queue.isEmpty())
            events.add(queue.dequeue());
        return events;
    }

    private static long count(List<GameEvent> events, String type) {
        return events.stream().filter(e -> e.getType().equals(type)).count();
    }

    @Test
    void weaponsFireOnlyWhenCooledDownAndFangsNeverRunOut() throws Exception {
        shooter();
        Ship ship = get(world(), "ship");
        Weapon lasers = new LaserCannon();
        // A new cannon starts cold. 113 ms of update is enough for one shot, and each shot needs
        // another cooldown.
        assertFalse(lasers.fire(ship), "cools down first");
        lasers.update(113f);
        assertTrue(lasers.fire(ship));
        assertFalse(lasers.fire(ship));
        lasers.update(113f);
        assertTrue(lasers.fire(ship), "lasers never run out");

        Weapon fangs = new FangLauncher();
        // Six shots, each after 3 s of update, all succeed, so the launcher is not emptied by
        // them.
        for (int i = 0; i < 6; i++) {
            fangs.update(3000f);
            assertTrue(fangs.fire(ship), "fang " + (i + 1));
        }
    }

    @Test
    void pulsesPushAndWearDownAsteroidsButOnlyLasersSplitThem() throws Exception {
        shooter();
        Asteroid big = new Asteroid();
        Pulse pulse = new Pulse(new Angle(0f));
        for (int i = 0; i < 8; i++)
            big.notifyCollision(pulse);
        big.notifyCollision(new Fang(new Angle(0f)));
        assertTrue(big.isAlive(), "27 health less 8 pulses of 3, and a fang does none");
        // The pulses leave the big asteroid pushed to its speed cap.
        assertEquals(Asteroid.MAX_SPEED, big.getVelocity().getRadius(), 1e-4f);
        // The ninth pulse takes the last 3 health. A kill by pulse gives ten explosion events but
        // no Add, so it leaves no pieces.
        big.notifyCollision(pulse);
        assertTrue(big.needsRemoval());
        List<GameEvent> events = drain(big.getEvents());
        assertEquals(10, count(events, "explosion"));
        assertEquals(0, count(events, "Add"));

        // Size 2 takes two laser hits and splits into two pieces of size 1 at its own x.
        Asteroid medium = new Asteroid(new R2v(5f, 5f), 2);
        Laser laser = new Laser(new Angle(0f));
        medium.notifyCollision(laser);
        assertTrue(medium.isAlive());
        medium.notifyCollision(laser);
        events = drain(medium.getEvents());
        assertEquals(2, count(events, "Add"));
        // The two pieces leave at right angles to a laser at angle 0, for example at π/2 and 3π/2,
        // whose radians sum to 2π.
        float turn = 0f;
        for (GameEvent e : events)
            if (e.getType().equals("Add")) {
                Asteroid small = (Asteroid) e.getMessage();
                assertEquals(1, small.getSize());
                assertEquals(5f, small.getLocation().getX());
                turn += small.getVelocity().getTheta().toRadians();
            }
        assertEquals(2 * Math.PI, turn, 1e-4, "off at right angles to the laser");

        // The same laser kills a size 1 asteroid in one hit, and nothing is added.
        Asteroid small = new Asteroid(new R2v(), 1);
        small.notifyCollision(laser);
        assertTrue(small.needsRemoval());
        assertEquals(0, count(drain(small.getEvents()), "Add"));
    }

    @Test
    void aKillScoresMoreTheSoonerItFollowsTheLastUpTo250() throws Exception {
        ShooterState shooter = shooter();
        // A second of frames makes the first kill a late one, worth between 1 and 99. The second
        // kill follows at once and earns the full 250, and the score is the sum of the two.
        frames(1000);
        Asteroid a = asteroids().get(0), b = asteroids().get(1);
        a.getLocation().set(200f, 600f);
        b.getLocation().set(800f, 600f);
        shoot(a);
        shoot(b);
        until(() -> a.needsRemoval() && b.needsRemoval(), 1000);
        frames(100);
        List<Message> messages = get(get(shooter, "messageCenter"), "messages");
        // substring(1) drops the leading "+" of the floating message.
        int first = Integer.parseInt(Play.<String>get(messages.get(0), "text").substring(1));
        assertTrue(first > 0 && first < 100, "a second after the start");
        assertEquals("+250", get(messages.get(1), "text"));
        assertEquals(first + 250, ((Player) get(shooter, "player")).getScore());
    }

    @Test
    void theThirdLifeLostIsGameOver() {
        Player player = new Player(3);
        // Losing two of three lives leaves the player alive with no events sent. The third loss
        // sends "game over" to the world.
        for (int i = 0; i < 2; i++)
            player.giveEvent(GameEvent.make(Constants.PLAYER, "lives dec", null));
        assertTrue(player.hasLivesLeft());
        assertTrue(player.getEvents().isEmpty());
        player.giveEvent(GameEvent.make(Constants.PLAYER, "lives dec", null));
        assertFalse(player.hasLivesLeft());
        GameEvent over = player.getEvents().dequeue();
        assertEquals(Constants.WORLD, over.getTarget());
        assertEquals("game over", over.getType());
    }
}
