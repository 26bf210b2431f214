/*
 * Keeps a process-wide registry of every Syncable instance and of change listeners, both held
 * through weak references so registration does not keep objects alive. postUpdateToSyncables
 * pushes an update into every live instance whose key matches, while onUpdate only notifies
 * listeners. Neither calls the other, so a caller wanting both effects must invoke both.
 */
package com.melrolia.cloudcast.data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Syncable {

    private static ArrayList<WeakReference<Syncable>> syncables = new ArrayList<WeakReference<Syncable>>();
    private static ArrayList<WeakReference<OnChangeListener>> listeners = new ArrayList<WeakReference<OnChangeListener>>();

    public Syncable() {
        // Every instance registers itself here; its entry is removed lazily once the object is
        // collected and an update loop meets the cleared reference.
        syncables.add(new WeakReference<Syncable>(this));
    }

    protected abstract String getKey();

    protected abstract void handleUpdate(String type, boolean value);

    public static void postUpdateToSyncables(String key, String type, boolean value) {
        final Iterator<WeakReference<Syncable>> iterator = syncables.iterator();
        while (iterator.hasNext()) {
            Syncable syncable = iterator.next().get();
            if (syncable != null) {
                if (syncable.getKey().equals(key)) {
                    syncable.handleUpdate(type, value);
                }
            } else {
                iterator.remove();
            }
        }
    }

    public static void addWeakOnChangeListener(OnChangeListener listener) {
        // Only a weak reference is kept, so a listener held nowhere else can be collected and then
        // silently stops receiving changes.
        listeners.add(new WeakReference<OnChangeListener>(listener));
    }

    public void onUpdate(String type, boolean value) {
        onUpdate(getKey(), type, value);
    }

    public static void onUpdate(String key, String type, boolean value) {
        final Iterator<WeakReference<OnChangeListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnChangeListener listener = iterator.next().get();
            if (listener != null) {
                listener.onChange(key, type, value);
            } else {
                iterator.remove();
            }
        }
    }

    public interface OnChangeListener {
        public void onChange(String key, String type, boolean value);
    }
}
