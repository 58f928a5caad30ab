package dalsalor;

import mako5.util.ArrayStack;
import mako5.util.Stack;

/**
 * All events in this game are targeted to an entity:
 * all events being targetted must have a specifically made container.
 * All events must go through the EventManager;
 * a set of classes with the Outbox interface are polled for
 * events, then the manager delivers them to the proper target.
 */
public class GameEvent {
	/**
	 * This reads POOL_SIZE before its declaration, which works only because it is a compile-time
	 * constant and gets inlined.
	 */
	private static Stack<GameEvent> eventPool = new ArrayStack<GameEvent>(GameEvent.POOL_SIZE);
	private static final int POOL_SIZE = 2048;
	
	static {
		for (int i = 0; i < POOL_SIZE; i++) {
			eventPool.push(new GameEvent());
		}
	}
	
	/**
	 * Events come from a fixed pool of 2048 prebuilt objects. Each one must go back through free
	 * to be reused.
	 */
	public static GameEvent make(final String target_, final String type_, Object message_) {
		GameEvent evnt = eventPool.pop();
		evnt.remake(target_, type_, message_);
		return evnt;
	}
	
	public static void free(GameEvent evnt) {
		// Fields aren't cleared here, so a freed event keeps its message referenced until make
		// reuses it.
		eventPool.push(evnt);
	}
	/**
	 * Since events are handled via strings,
	 * objects can be left null to avoid
	 * polluting the code-space.
	 */
	private String target;
	private Object type;
	private Object message;
	
	/**
	 * Only meant for object pooling.
	 */
	public GameEvent() {
		target = null;
		type = null;
		message = null;
	}

	/**
	 * Construct a task with the target, event type, and message fields.
	 * @param target_ The object Inbox key that the event will be sent to.
	 * @param type_ A task ID
	 * @param message_ A container for the exact message of the task.
	 */
	public GameEvent(final String target_, final String type_, Object message_) {	
		target = target_;
		type = type_;
		message = message_;
	}

	private void remake(final String target_, final String type_, Object message_) {	
		target = target_;
		type = type_;
		message = message_;
	}

	public String getTarget() {
		return target;
	}

	public Object getType() {
		return type;
	}

	public Object getMessage() {
		return message;
	}
	
	@Override
	public String toString() {
		return getTarget() + '\t' + getType() + '\t' + getMessage();
	}
}
