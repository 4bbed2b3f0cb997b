package app.convoy;

public class Event {

	boolean consumed;

	/** No one else handles this event. */
	public void consume() {
		consumed = true;
	}
}
