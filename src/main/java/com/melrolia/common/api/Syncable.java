package com.melrolia.common.api;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class for objects that mirror shared state by key. Instances and listeners are held through
 * weak references, so they can be garbage collected. Cleared entries are dropped the next time the
 * list is walked.
 */
public abstract class Syncable {

    private static ArrayList<WeakReference<OnChangeListener>> listeners = new ArrayList<>();
    private static ArrayList<WeakReference<Syncable>> syncables = new ArrayList<>();

    protected abstract String getKey();

    protected abstract void handleUpdate(String action, boolean active);

    public Syncable() {
        // Every instance registers here as it is constructed and stays tracked until it is
        // collected.
        syncables.add(new WeakReference<>(this));
    }

    public static void addWeakOnChangeListener(OnChangeListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public static void postUpdateToSyncables(String key, String action, boolean active) {
        Iterator<WeakReference<Syncable>> iterator = syncables.iterator();
        while (iterator.hasNext()) {
            Syncable syncable = iterator.next().get();
            if (syncable != null) {
                if (syncable.getKey().equals(key)) {
                    syncable.handleUpdate(action, active);
                }
            } else {
                // Removing through the iterator during the walk avoids
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    public void onUpdate(String action, boolean active) {
        onUpdate(getKey(), action, active);
    }

    public interface OnChangeListener {
        void onChange(String key, String action, boolean active);
    }

    /**
     * Notifies every live listener first. It then notifies each syncable with that key.
     */
    public static void onUpdate(String key, String action, boolean active) {
        Iterator<WeakReference<OnChangeListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnChangeListener listener = iterator.next().get();
            if (listener != null) {
                listener.onChange(key, action, active);
            } else {
                iterator.remove();
            }
        }
        postUpdateToSyncables(key, action, active);
    }
}
