package tx.convoy;

/** Handed to an event's callback; complete() runs what the event's source does next. */
public class EventContext {

	private final Runnable next;

	public EventContext(Runnable next) {
		this.next = next;
	}

	public void complete() {
		if (next != null)
			next.run();
	}
}
