package dalsalor;

import mako5.util.Queue;

/**
 * A class that stores information, to be sent over a call to getEvents.
 */
public interface Outbox{
    /**
     * Player returns its live queue, so draining it empties the sender's outbox.
     */
    public Queue<GameEvent> getEvents();
}
