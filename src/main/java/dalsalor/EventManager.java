package dalsalor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mako5.util.ListQueue;
import mako5.util.Queue;

public class EventManager {
	private Map<String, Inbox> inboxes;
	private List<Outbox> sources;
	private Queue<GameEvent> eventQueue;
	
	public EventManager() {
		inboxes = new HashMap<String, Inbox>();
		sources = new LinkedList<Outbox>();
		eventQueue = new ListQueue<GameEvent>(new LinkedList<GameEvent>());
	}
	
	public void registerIn(String name_, Inbox box_) {
		// Registering a second inbox under the same name replaces the first.
		inboxes.put(name_, box_);
	}
	
	public void registerOut(Outbox out_) {
		sources.add(out_);
	}
	
	/**
	 * Extracts messages from all the event streams in sources.
	 * The messages are placed into the event queue for sending.
	 */
	public void collect() {
		// Each outbox is drained completely, and events keep per-source order, sources in
		// registration order.
		for (Outbox out : sources) {
			Queue<GameEvent> q = out.getEvents();
			while (!q.isEmpty()) {
				eventQueue.enqueue(q.dequeue());
			}
		}
	}
	
	/**
	 * Sends all stored events in the queue to the inboxes.
	 * If an event target cannot be found in inboxes, 
	 * an assertion fails.
	 */
	public void send() {
		// collect must run first, or send delivers nothing new.
		while (!eventQueue.isEmpty()) {
			GameEvent m = eventQueue.dequeue();
			Inbox loc = inboxes.get(m.getTarget());
			assert(loc != null);
			// With assertions off (the Java default), an unknown target fails here with a
			// NullPointerException instead.
			loc.giveEvent(m);
		}
	}
}
