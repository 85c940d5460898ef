/*
 * Wraps a payload for listeners; the bus reference stays null when the one-argument constructor is
 * used.
 */
package ads.session;

public class EventMessage {
	private final Object payload;
	private EventBus eventBus;

	public EventMessage(Object payload) {
		this.payload = payload;
	}

	public EventMessage(Object payload, EventBus eventBus) {
		this.payload = payload;
		this.eventBus = eventBus;
	}

	public Object getPayload() {
		return payload;
	}
}
