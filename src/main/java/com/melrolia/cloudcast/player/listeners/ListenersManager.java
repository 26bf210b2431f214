/*
 * Keeps a set of listeners behind weak references and forwards each callback to every listener
 * that is still alive. The base class holds the shared list and handles add and remove. Each
 * nested subclass implements one listener interface by walking that list, dropping references
 * whose targets were collected and calling the live ones. Because the list holds only weak
 * references, a listener that nothing else refers to can be collected and silently stops receiving
 * calls.
 */
package com.melrolia.cloudcast.player.listeners;

import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ListenersManager<T> {

    /**
     * Guarded by its own monitor in add, remove and AudioPlayerListeners. Callbacks run while the
     * list is being iterated, so a listener that adds or removes itself on the same manager during
     * dispatch changes the list mid-loop and causes a ConcurrentModificationException.
     */
    protected ArrayList<WeakReference<T>> listeners = new ArrayList<WeakReference<T>>();

    public void addListener(T listener) {
        synchronized (listeners) {
            for (WeakReference<T> ref : listeners) {
                // Compares by identity, so adding the same object twice keeps a single entry.
                if (listener == ref.get()) {
                    return;
                }
            }
            listeners.add(new WeakReference<T>(listener));
        }
    }

    public void removeListener(T listener) {
        synchronized (listeners) {
            Iterator<WeakReference<T>> iter = listeners.iterator();
            while (iter.hasNext()) {
                T el = iter.next().get();
                // Also clears out any references whose listener was collected. For example, [A,
                // cleared, B] with removeListener(B) leaves [A].
                if (el == null || el == listener) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Each callback runs under the list lock. It removes cleared references through the iterator
     * while it calls every live listener in the order they were added.
     */
    public static class AudioPlayerListeners extends ListenersManager<Listeners.AudioPlayerListener> implements Listeners.AudioPlayerListener {

        @Override
        public void onChangeState(AudioState newState) {
            synchronized (listeners) {
                Iterator<WeakReference<Listeners.AudioPlayerListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Listeners.AudioPlayerListener listener = iterator.next().get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.onChangeState(newState);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            synchronized (listeners) {
                Iterator<WeakReference<Listeners.AudioPlayerListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Listeners.AudioPlayerListener listener = iterator.next().get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.onError(throwable);
                    }
                }
            }
        }

        @Override
        public void onProgress() {
            synchronized (listeners) {
                Iterator<WeakReference<Listeners.AudioPlayerListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Listeners.AudioPlayerListener listener = iterator.next().get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.onProgress();
                    }

                }
            }
        }

        @Override
        public void onFinished() {
            synchronized (listeners) {
                // A for-each loop cannot remove entries while it iterates. Cleared references are
                // gathered here and removed in one step after the loop, and removeAll matches them
                // by reference identity.
                ArrayList<WeakReference<Listeners.AudioPlayerListener>> itemsToRemove = new ArrayList<WeakReference<Listeners.AudioPlayerListener>>();
                for (WeakReference<Listeners.AudioPlayerListener> listenerWeakReference : listeners) {
                    Listeners.AudioPlayerListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        listener.onFinished();
                    } else {
                        itemsToRemove.add(listenerWeakReference);
                    }
                }
                listeners.removeAll(itemsToRemove);
            }
        }
    }

    /**
     * Uses the same prune-and-forward pass as AudioPlayerListeners for focus gained and lost,
     * without taking the list lock.
     */
    public static class AudioFocusListeners extends ListenersManager<Listeners.AudioFocusListener> implements Listeners.AudioFocusListener {

        @Override
        public void onGainedAudioFocus() {
            Iterator<WeakReference<Listeners.AudioFocusListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Listeners.AudioFocusListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onGainedAudioFocus();
                }
            }
        }

        @Override
        public void onLostAudioFocus() {
            Iterator<WeakReference<Listeners.AudioFocusListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Listeners.AudioFocusListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onLostAudioFocus();
                }
            }
        }
    }

    /**
     * Forwards queue movement, queue content changes and arrival of the up-next item to every live
     * listener, pruning cleared references on the way.
     */
    public static class PlayerQueueListeners extends ListenersManager<Listeners.PlayerQueueListener> implements Listeners.PlayerQueueListener {

        @Override
        public void onMoveToPlayerQueueItem(PlayerQueueItem playerQueueItem, boolean animated) {
            Iterator<WeakReference<Listeners.PlayerQueueListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Listeners.PlayerQueueListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onMoveToPlayerQueueItem(playerQueueItem, animated);
                }
            }
        }

        @Override
        public void onCloudcastQueueContentChanged() {
            Iterator<WeakReference<Listeners.PlayerQueueListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Listeners.PlayerQueueListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onCloudcastQueueContentChanged();
                }
            }
        }

        @Override
        public void onReceivedUpNext() {
            Iterator<WeakReference<Listeners.PlayerQueueListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Listeners.PlayerQueueListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onReceivedUpNext();
                }
            }
        }
    }

    /**
     * Passes the section and its index through unchanged to every live listener.
     */
    public static class OnChangedToSectionListeners extends ListenersManager<Listeners.OnChangedToSectionListener> implements Listeners.OnChangedToSectionListener {

        @Override
        public void onChangedToSection(Section section, int sectionIndex) {
            Iterator<WeakReference<Listeners.OnChangedToSectionListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Listeners.OnChangedToSectionListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onChangedToSection(section, sectionIndex);
                }
            }
        }
    }

}
