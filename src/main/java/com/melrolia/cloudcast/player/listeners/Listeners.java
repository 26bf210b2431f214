/*
 * Groups the callback contracts that the player code fires: audio focus, queue movement, audio
 * value and state, section changes and player state. ListenersManager's nested classes implement
 * several of them to fan each call out to many registered listeners. CloudcastPlayerService
 * implements AudioPlayerListener to react to player state.
 */
package com.melrolia.cloudcast.player.listeners;

import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;

public class Listeners {

    public interface AudioFocusListener {

        public void onGainedAudioFocus();

        public void onLostAudioFocus();

    }

    public interface PlayerQueueListener {

        /**
         * The animated flag is passed through unchanged to each listener.
         */
        public void onMoveToPlayerQueueItem(PlayerQueueItem playerQueueItem, boolean animated);

        public void onReceivedUpNext();

        public void onCloudcastQueueContentChanged();

    }

    public interface OnReceivedAudioValueListener {

        public void onReceivedAudioValueListener(int audioValue);

    }

    public interface OnReceivedAudioStateListener {

        public void onReceivedAudioState(AudioState audioState);

    }

    public interface OnChangedToSectionListener {

        public void onChangedToSection(Section section, int sectionIndex);

    }

    /**
     * ListenersManager.AudioPlayerListeners both implements this interface and stores listeners of
     * this type, so the player can treat the whole group as a single listener.
     */
    public interface AudioPlayerListener {

        public void onChangeState(AudioState newState);

        public void onProgress();

        public void onFinished();

        public void onError(Throwable e);
    }

}
