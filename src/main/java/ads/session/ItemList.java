package ads.session;

import ads.util.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The abstract base class to represent a synchronized list of individual list
 * items. Each {@link Item} stores a timestamp taken when its constructor is
 * called. The list provides basic "add", "clear" and "isEmpty" methods.
 */
public abstract class ItemList {

  /**
   * The synchronized wrapper makes single add, clear and isEmpty calls thread-safe. The raw type
   * accepts any object.
   */
  private final List items = Collections.synchronizedList(new ArrayList<>());


	/**
	 * An abstract class to represent an individual entry in an {@link ItemList}.
	 * It contains nothing except a timestamp field that is set when the object's
	 * constructor is called.
	 */
	public static abstract class Item {
		private final String timestamp;
		/**
		 * The timestamp is formatted once at construction and never changes.
		 */
		protected Item() {timestamp = ParseUtils.formatTimestamp(System.currentTimeMillis());}
	}


	/**
	 * Adds one item to the {@link #items} list.
	 */
	public void add(Item item) {items.add(item);}


	/**
	 * Clears the {@link #items} list.
	 */
	public void clear() {items.clear();}


	/**
	 * Returns true if there are no items in the list
	 */
	public boolean isEmpty() {return items.isEmpty();}


}
