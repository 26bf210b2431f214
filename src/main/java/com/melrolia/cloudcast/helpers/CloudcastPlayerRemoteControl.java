/*
 * Mirrors a CloudcastPlayer onto the system remote control: attach builds an instance and
 * registers it for the player's audio state, queue and section callbacks. Queue callbacks register
 * the media button receiver and remote control client, refresh the transport flags and then reload
 * metadata. Reloading fetches the current cloudcast asynchronously, then its artwork. Playback
 * states map to remote control play states, and section changes overwrite artist and title. A
 * request counter shared by the async callbacks discards responses from older metadata requests.
 */
package com.melrolia.cloudcast.helpers;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Build;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.util.Executor;

public class CloudcastPlayerRemoteControl implements Listeners.AudioPlayerListener, Listeners.OnChangedToSectionListener, Listeners.PlayerQueueListener {

    private Executor mExecutor = new HandlerExecutor();
    private RestClient mRestClient = new RestClient(mExecutor);
    private CloudcastFetcher mCloudcastFetcher = new CloudcastFetcher(mRestClient);
    private BitmapFetcher mBitmapFetcher = new BitmapFetcher(mExecutor);

    private static final int MILLISECONDS_IN_SECONDS = 1000;

    /**
     * Incremented by every updateMetadata call; callbacks compare their captured value with it, so
     * only the latest request writes metadata.
     */
    private int mMetadataRequest;

    private Context context;
    private CloudcastPlayer cloudcastPlayer;

    /**
     * Null until activateRemoteControl runs; onChangeState checks for this, but onChangedToSection
     * and the metadata callbacks use it directly, so activation must come first.
     */
    private RemoteControlClientCompat remoteControlClientCompat;
    private ComponentName mediaButtonReceiverComponent;
    private AudioManager audioManager;

    /**
     * Private, so instances come only from attach. With a non-empty queue it activates at once;
     * otherwise activation waits for the first queue callback.
     */
    private CloudcastPlayerRemoteControl(Context context, CloudcastPlayer cloudcastPlayer) {
        this.context = context;
        this.cloudcastPlayer = cloudcastPlayer;
        mediaButtonReceiverComponent = new ComponentName(context, MusicIntentReceiver.class);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (this.cloudcastPlayer.numberOfItemsInQueue() > 0) {
            activateRemoteControl();
            updateMetadata();
        }
    }

    /**
     * Registers the new instance for audio state, queue and section callbacks; the instance itself
     * is not returned.
     */
    public static void attach(Context context, CloudcastPlayer cloudcastPlayer) {
        CloudcastPlayerRemoteControl rc = new CloudcastPlayerRemoteControl(context, cloudcastPlayer);
        cloudcastPlayer.addAudioPlayerListener(rc);
        cloudcastPlayer.addPlayerQueueListener(rc);
        cloudcastPlayer.addOnChangedToSectionListener(rc);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onChangeState(AudioState newState) {
        if (remoteControlClientCompat != null) {
            switch (newState) {
                case PREPARING_TO_PAUSE:
                case PAUSED:
                    remoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                    remoteControlClientCompat.editMetadata(false).putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, null).apply(); // Remove remote control artwork
                    break;
                case PREPARING_TO_PLAY:
                case PLAYING:
                    remoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                    // Each reload bumps the request counter, so any artwork fetch still running
                    // for an earlier request is dropped.
                    updateMetadata();
                    break;
                case EMPTY:
                    remoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
                    break;
            }
        }
    }


    @Override
    public void onProgress() {

    }

    @Override
    public void onFinished() {

    }

    /**
     * The media button receiver is registered on every call, but the client is created only once;
     * its initial play/pause flags are then replaced by the full set built below.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void activateRemoteControl() {
        MediaButtonHelper.registerMediaButtonEventReceiverCompat(audioManager, mediaButtonReceiverComponent);

        if (remoteControlClientCompat == null) {
            Intent intent =  new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(mediaButtonReceiverComponent);
            // The pending intent broadcasts ACTION_MEDIA_BUTTON to MusicIntentReceiver, which
            // turns the key event into a player service command.
            remoteControlClientCompat = new RemoteControlClientCompat(PendingIntent.getBroadcast(context, 0, intent, 0));
            RemoteControlHelper.registerRemoteControlClient(audioManager,remoteControlClientCompat);
            remoteControlClientCompat.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE);
        }

        int flags = RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE;
        // Previous is always offered, but next only when something follows: more than one queued
        // item or an up-next item.
        if (cloudcastPlayer.numberOfItemsInQueue() > 1 || cloudcastPlayer.getUpNextItem() != null) {
            flags |= RemoteControlClient.FLAG_KEY_MEDIA_NEXT;
        }

        remoteControlClientCompat.setTransportControlFlags(flags);
    }

    private void updateMetadata() {
        // Both nested callbacks capture this value. If two reloads start quickly, the first
        // response sees mMetadataRequest == 2 against its captured 1 and returns.
        final int request = ++mMetadataRequest;
        // Offset 0 is the current item. With no item nothing is fetched, but the counter has
        // already advanced, so earlier pending responses are still dropped.
        PlayerQueueItem playerQueueItem = cloudcastPlayer.getPlayerQueueItemAtOffset(0);
        if(playerQueueItem != null) {
            mCloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.STANDARD, new ResponseHandler<Cloudcast>() {

                @Override
                public void onReceived(final Cloudcast cloudcast) {
                    if (request != mMetadataRequest) {
                        return;
                    }
                    // editMetadata(true) starts from empty metadata, so the old artist and artwork
                    // are gone before the new values are written; duration is seconds times 1000,
                    // e.g. 3600 becomes 3,600,000 ms.
                    remoteControlClientCompat.editMetadata(true)
                            .putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST,  cloudcast.getUser().getName())
                            .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, cloudcast.getName())
                            .putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, cloudcast.getAudioLength() * MILLISECONDS_IN_SECONDS)
                            .apply();

                    // Artwork comes from the picture URL stored under the 640wx640h key.
                    String imageURL = cloudcast.getPictures().getURL("640wx640h");
                    mBitmapFetcher.requestAsync(imageURL, new ResponseHandler<Bitmap>() {

                        @Override
                        public void onReceived(Bitmap object) {
                            // Artwork is applied only for the latest request and while playing,
                            // consistent with onChangeState clearing it on pause.
                            if (request != mMetadataRequest || !cloudcastPlayer.isPlaying()) {
                                return;
                            }
                            // A mutable copy is handed to the client, so the client never holds
                            // the fetched instance itself.
                            Bitmap newBitmap = object.copy(object.getConfig(), true);
                            remoteControlClientCompat.editMetadata(false).putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, newBitmap).apply();
                        }

                        @Override
                        public void onError(Exception e) { }
                    });
                    // After the base metadata is written, the current section overrides artist and
                    // title; the index is -1 if the section is not in the fetched list.
                    Section section = cloudcastPlayer.getCurrentSection();
                    if (section != null) {
                        onChangedToSection(section, cloudcast.getSections().indexOf(section));
                    }
                }

                @Override
                public void onError(Exception error) {

                }
            });
        }
    }

    @Override
    public void onMoveToPlayerQueueItem(PlayerQueueItem playerQueueItem, boolean moveToStart) {
        // Flags are refreshed before the metadata reload, because the next-button flag depends on
        // the queue size.
        activateRemoteControl();
        updateMetadata();
    }

    @Override
    public void onCloudcastQueueContentChanged() {
        activateRemoteControl();
        updateMetadata();
    }

    @Override
    public void onReceivedUpNext() {

    }

    @Override
    public void onChangedToSection(Section section, int sectionIndex) {
        // Uses editMetadata(false), so the album artist and duration from updateMetadata remain. A
        // chapter has no artist, so the artist becomes an empty string; any other section type
        // changes nothing.
        if (section.getInfo().getSectionType().equals("track")) {
            Section.Track track = (Section.Track) section.getInfo();
            remoteControlClientCompat.editMetadata(false)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, track.getArtist().getName())
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, track.getName())
                    .apply();
        } else if (section.getInfo().getSectionType().equals("chapter")){
            Section.Chapter chapter = (Section.Chapter) section.getInfo();
            remoteControlClientCompat.editMetadata(false)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "")
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, chapter.getName())
                    .apply();
        }
    }
}
