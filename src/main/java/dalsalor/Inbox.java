package dalsalor;

/**
 * A class that recieves information through an Event class.
 */
public interface Inbox{
    /**
     * Shown receivers pass the event to GameEvent.free when done, so senders must not reuse it.
     */
    public void giveEvent(GameEvent evnt);
}
