/*
 * Callback that receives an Event, such as a button click or a server reply.
 */
package app.convoy;

public interface EventListener {

	void onEvent(Event event);
}
