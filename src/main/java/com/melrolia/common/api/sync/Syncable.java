package com.melrolia.common.api.sync;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base for objects kept in sync by key. Every instance registers itself in a static list on
 * construction and is never unregistered explicitly.
 */
public abstract class Syncable {
	private static ArrayList<WeakReference<Syncable>> syncables = new ArrayList<>();
	private static ArrayList<WeakReference<OnChangeListener>> listeners = new ArrayList<>();

	public Syncable() {
		// Held weakly, so registration alone does not keep the instance alive; cleared entries are
		// pruned in postUpdateToSyncables.
		syncables.add(new WeakReference<>(this));
	}

	/**
	 * Attach an OnChangeListener as a weak reference.
	 *
	 * @param onChangeListener Listener to be called on sync events.
	 */
	public static void addWeakOnChangeListener(OnChangeListener onChangeListener) {
		// Only a weak reference is kept, so the caller must hold its own strong reference for as
		// long as the listener should be called.
		listeners.add(new WeakReference<>(onChangeListener));
	}

	/**
	 * Pass an update to every live syncable with the given key. Cleared references are removed.
	 *
	 * @param key               The key of the syncables to update.
	 * @param action            The action related to the update.
	 * @param updateSucessful   Flag passed to the syncables to indicate if the update operation
	 *                          was successful or not.
	 */
	public static void postUpdateToSyncables(String key, String action, boolean updateSucessful) {
		Iterator<WeakReference<Syncable>> i = syncables.iterator();

		while (i.hasNext()) {
			Syncable syncable = i.next().get();
			if (syncable != null) {
				// getKey() must not return null, since equals is called on it; a null key argument
				// simply matches nothing.
				if (syncable.getKey().equals(key)) {
					syncable.handleUpdate(action, updateSucessful);
				}
			} else {
				// Removal goes through the iterator so the list can shrink during traversal
				// without a ConcurrentModificationException.
				i.remove();
			}
		}
	}

	/**
	 * Call listeners with this syncable's key.
	 *
	 * @param action            The action related to the update.
	 * @param updateSucessful   Flag that is passed to listener to indicate if the update operation
	 *                          was successful or not.
	 */
	public void onUpdate(String action, boolean updateSucessful) {
		onUpdate(getKey(), action, updateSucessful);
	}

	/**
	 * Call listeners.
	 *
	 * @param key  The key value object key.
	 * @param action            The action related to the update.
	 * @param updateSucessful   Flag that is passed to listener to indicate if the update operation
	 *                          was successful or not.
	 */
	public static void onUpdate(String key, String action, boolean updateSucessful) {
		// Listeners are called in registration order. Cleared ones are dropped in the same pass.
		Iterator<WeakReference<OnChangeListener>> i = listeners.iterator();

		while (i.hasNext()) {
			OnChangeListener listener = i.next().get();
			if (listener != null) {
				listener.onChange(key, action, updateSucessful);
			} else {
				i.remove();
			}
		}
	}

	protected abstract String getKey();

	protected abstract void handleUpdate(String action, boolean sucessful);

	/**
	 * Called when a syncable object is updated.
	 */
	public interface OnChangeListener {

		/**
		 * @param key  The key of the value object updated.
		 * @param action            The action related to the update. This should be defined in
		 *                          concrete class.
		 * @param updateSucessful   Flag to indicate if the update was successful or not.
		 */
		void onChange(String key, String action, boolean updateSucessful);
	}
}
