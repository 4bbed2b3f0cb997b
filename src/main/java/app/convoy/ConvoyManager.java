/*
 * Singleton holding the latest convoy state, which ConvoyScene replaces on each reply.
 */
package app.convoy;

public class ConvoyManager {

	public static final ConvoyManager INSTANCE = new ConvoyManager();
	ConvoyState state = new ConvoyState();

	public ConvoyState getState() {
		return state;
	}
}
