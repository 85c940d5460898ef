/*
 * Delivers each posted payload synchronously, on the posting thread, to every subscribed listener,
 * wrapped in an EventMessage that records the bus.
 */
package ads.session;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus {
	private final Collection<EventListener> listeners;

	public EventBus() {
		// The copy-on-write set ignores duplicate subscriptions and lets a listener subscribe
		// during dispatch without disturbing the loop in progress.
		listeners = new CopyOnWriteArraySet<>();
	}

	public void subscribe(EventListener listener) {
		listeners.add(listener);
	}

	public void dispatch(EventMessage message) {
		for (EventListener listener : listeners) {
			listener.onEvent(message);
		}
	}

	public void post(Object payload) {
		post(payload, this);
	}

	public void post(Object payload, EventBus eventBus) {
		EventMessage message = new EventMessage(payload, eventBus);
		dispatch(message);
	}
}
