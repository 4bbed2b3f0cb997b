/*
 * Told when an event ends; the source passes an EventContext, or null, whose complete() runs what
 * follows.
 */
package tx.convoy;

public interface EventCallback {

	void onFinished(EventContext context);
}
