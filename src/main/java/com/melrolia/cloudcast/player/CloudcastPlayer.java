package com.melrolia.cloudcast.player;

import android.content.Context;
import android.support.v7.media.MediaRouter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.helpers.SectionHelper;
import com.melrolia.cloudcast.logging.ThreadSafeAudioLogger;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.list.PlayerQueue;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.cloudcast.player.listeners.ListenersManager;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.ResponseHandler;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * An audio player for Melrolia, providing a queue for cloudcasts
 * as well as listeners for sections changing.
 */
public class CloudcastPlayer implements Listeners.AudioPlayerListener, Listeners.PlayerQueueListener {

    /**
     * Threshold in seconds for previous(). Below it, previous() moves back in history; at or above
     * it, the current audio restarts. At 2 seconds it goes back, at 3 it restarts.
     */
    private static final int MORE_THAN_SECONDS_TO_RESTART = 3;
    private ThreadSafeAudioLogger logger;
    /**
     * The last section announced to the section listeners. onProgress compares against it so each
     * section change is announced once.
     */
    private Section currentSection;
    private RestClient mRestClient;

    private AudioPlayerMessenger audioPlayer;
    private PlayerQueue playerQueue;
    private SectionHelper sectionHelper;

    private ListenersManager.OnChangedToSectionListeners listenerManager;

    /**
     * Interface that is called when CloudcastPlayer#getAudioDuration receives audio duration
     */
    public interface OnReceivedAudioDurationListener {
        void onReceivedAudioDuration(int duration);
    }

    public interface OnReceivedInfoHandler {
        void onReceivedInfo(JsonObject info);
    }

    /**
     * Creates a default instance of CloudcastPlayer
     *
     * @param context    The calling context
     * @param restClient The default rest client for the player
     */
    public CloudcastPlayer(Context context, ThreadSafeAudioLogger logger, RestClient restClient) {
        // The private constructor builds a default logger first. The logger passed here replaces
        // it, so the caller's logger is the one used from then on.
        this(context, new PlayerQueue(restClient), restClient);
        this.logger = logger;
    }

    /**
     * Creates a CloudcastPlayer with explicit dependencies.
     *
     * @param restClient       The default rest client for the player
     * @param audioPlayer      An audio player to use
     * @param cloudcastQueue   An existing cloudcast queue
     */
    protected CloudcastPlayer(RestClient restClient, ThreadSafeAudioLogger logger,
                              AudioPlayerMessenger audioPlayer, PlayerQueue cloudcastQueue) {
        this.mRestClient = restClient;
        this.logger = logger;
        this.audioPlayer = audioPlayer;
        // Registering on both the audio player and the queue is what routes audio events and queue
        // moves into this class's listener methods.
        this.audioPlayer.addAudioPlayerListener(this);
        playerQueue = cloudcastQueue;
        playerQueue.addCloudcastListListener(this);
        sectionHelper = new SectionHelper();
        listenerManager = new ListenersManager.OnChangedToSectionListeners();
    }



    /**
     * Used by the public constructor and by fromJson. A restored queue that has items gets its
     * current item loaded at that item's stored progress.
     */
    private CloudcastPlayer(Context context, PlayerQueue playerQueue, RestClient restClient) {
        this.mRestClient = restClient;
        this.logger = ThreadSafeAudioLogger.defaultInstance(context, restClient);

        audioPlayer = new AudioPlayerMessenger(context, restClient);
        audioPlayer.addAudioPlayerListener(this);
        sectionHelper = new SectionHelper();
        listenerManager = new ListenersManager.OnChangedToSectionListeners();
        this.playerQueue = playerQueue;
        this.playerQueue.addCloudcastListListener(this);

        // If we deserialized with items in the queue, don't forget to load the first one!
        if (playerQueue.numberOfItemsInQueue() > 0){
            PlayerQueueItem currentItem = playerQueue.getCurrentItem();
            // shouldPlay is false, so restoring never starts audio by itself. Each load gets a
            // fresh random UUID as its ping id.
            audioPlayer.load(
                    currentItem.getPlayInfo(),
                    currentItem.getCloudcastKey(),
                    currentItem.getProgress(),
                    currentItem.getSituation(),
                    UUID.randomUUID().toString(),
                    false
            );
            updateSectionHelper();
        }
    }

    /**
     * Loads a cloudcast immediately. It is inserted into the player queue and loaded into the player.
     *
     * @param playInfo         A play info object. Determines whether a cloudcast is availble for streaming
     * @param cloudcastKey     The cloudcast key for the cloudcast to load
     * @param situation        A situation object
     * @param progress         The number of seconds into the audio the cloudcast should start playing from. See also {@link #seekTo(int)}
     */
    public void load(PlayInfo playInfo, String cloudcastKey, JsonObject situation, int progress) {
        // Loading goes through the queue rather than straight to the audio player.
        PlayerQueueItem playerQueueItem = new PlayerQueueItem.Builder(cloudcastKey)
                .setPlayInfo(playInfo)
                .setSituation(situation)
                .setProgress(progress)
                .build();

        playerQueue.insertAndLoad(playerQueueItem);
    }

    /**
     * Adds a cloudcast to the end of the queue. It will not be loaded into the player.
     *
     * @param playInfo         A play info object. Determines whether a cloudcast is availble for streaming
     * @param cloudcastKey     The cloudcast key for the cloudcast to load
     * @param situation        A situation object
     * @param progress         The number of seconds into the audio the cloudcast should start playing from. See also {@link #seekTo(int)}
     */
    public void queue(PlayInfo playInfo, String cloudcastKey, JsonObject situation, int progress) {
        PlayerQueueItem playerQueueItem = new PlayerQueueItem.Builder(cloudcastKey)
                .setPlayInfo(playInfo)
                .setSituation(situation)
                .setProgress(progress)
                .build();
        playerQueue.addToQueue(playerQueueItem);
    }

    /**
     * Adds a cloudcast to the end of the queue. It will not be loaded into the player.
     *
     * @param playerQueueItem The player queue item to add to the queue
     */
    public void queue(PlayerQueueItem playerQueueItem) {
        playerQueue.addToQueue(playerQueueItem);
    }

    /**
     * Toggle the playback state of the player. If it is playing, it will pause, if it is paused it will start playing
     */
    public void toggle() {
        audioPlayer.toggle();
    }

    /**
     * Instructs the player to play. If the player is not loaded this will have no effect.
     */
    public void play() {
        audioPlayer.play();
    }

    /**
     * Instructs the player to pause. If the player is not loaded this will have no effect.
     */
    public void pause() {
        audioPlayer.pause();
    }

    /**
     * Instructs the player to seek to a position in the audio in seconds.
     *
     * @param seconds The number of seconds into the audio to seek to.
     */
    public void seekTo(int seconds) {
        audioPlayer.seekTo(seconds);
    }

    /**
     * Clears playback in the audio player.
     */
    public void clear() {
        audioPlayer.clear();
    }

    /**
     * Removes all items except the currently playing item from the queue.
     */
    public void clearNotPlayingQueueItems() {
        playerQueue.clearAllNotPlaying();
    }

    /**
     * Clears the up next item of the queue
     */
    public void clearUpNext() {
        playerQueue.clearUpNextItem();
    }

    /**
     * Returns the current state of the player
     *
     * @return The AudioState dependent on the playing state of the player.
     */
    public AudioState getState() {
        return audioPlayer.getState();
    }

    /**
     * @return An id that can be used to attach audio effects to the player
     */
    public int getAudioSessionId() {
        return audioPlayer.getAudioSessionId();
    }

    /**
     * Gets the progress of the audio in the player. When the audio is playing or paused,
     * retrieves a value representing the number of seconds the audio is into the current cloudcast.
     * While preparing, the stored progress of the current queue item is returned.
     * For any other states 0 is returned.
     *
     * @return The progress in seconds, or 0 if no progress is known.
     */
    public int getAudioProgress() {
        // Only PAUSED and PLAYING ask the audio player. While preparing, the stored item progress
        // is used instead.
        switch (getState()) {
            case PAUSED:
            case PLAYING:
                return audioPlayer.getAudioProgress();

            case PREPARING_TO_PLAY:
            case PREPARING_TO_PAUSE:
                PlayerQueueItem playerQueueItem = getCurrentPlayerQueueItem();
                // With no current item while preparing, playback is cleared and the case falls
                // through to return 0.
                if (playerQueueItem == null) {
                    this.clear();
                } else {
                    return playerQueueItem.getProgress();
                }

            case EMPTY:
            default:
                return 0;
        }
    }

    /**
     * Asynchronously requests the audio duration
     * @param restClient The rest client to perform an API request with rest client
     * @param onReceivedAudioDurationListener The listener called by the API request
     */
    public void getAudioDuration(RestClient restClient, final OnReceivedAudioDurationListener onReceivedAudioDurationListener) {
        // A null listener makes this a no-op, and no fetch is started.
        if (onReceivedAudioDurationListener != null) {
            int audioDuration = audioPlayer.getAudioDuration();
            PlayerQueueItem currentItem = playerQueue.getCurrentItem();
            // A positive duration from the audio player is reported synchronously. A fetch is made
            // only when it reports 0 or less and an item is loaded.
            if (audioDuration > 0) {
                onReceivedAudioDurationListener.onReceivedAudioDuration(audioDuration);
            } else if (getState() == AudioState.EMPTY || currentItem == null) {
                onReceivedAudioDurationListener.onReceivedAudioDuration(0);
            } else {
                CloudcastFetcher fetcher = new CloudcastFetcher(restClient);
                // The listener is called later from the fetch callback, after this method has
                // returned.
                fetcher.requestCloudcastAsync(currentItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {

                    @Override
                    public void onReceived(Cloudcast response) {
                        onReceivedAudioDurationListener.onReceivedAudioDuration(response.getAudioLength());
                    }

                    @Override
                    public void onError(Exception exception) {
                        onReceivedAudioDurationListener.onReceivedAudioDuration(0);
                    }
                });
            }
        }
    }

    /**
     * Gets the section in the current cloudcast's sections array at a certain number of seconds
     *
     * @param seconds The number of seconds in to the cloudcast to retrieve a section for
     * @return The section at that point in the audio
     */
    public Section getSectionAtTime(int seconds) {
        return sectionHelper.getSectionAtTime(seconds);
    }

    /**
     * Gets the current section in the current cloudcast's sections array for the progress of the audio
     *
     * @return The current section in the audio
     */
    public Section getCurrentSection() {
        // This uses getAudioProgress, so while preparing the section comes from the item's stored
        // progress.
        return sectionHelper.getSectionAtTime(getAudioProgress());
    }

    /**
     * @return The number of items in the queue
     */
    public int numberOfItemsInQueue() {
        return playerQueue.numberOfItemsInQueue();
    }


    public int numberOfItemsInHistory() {
        return playerQueue.numberOfItemsInHistory();
    }

    public boolean hasItemsInHistory() {
        return playerQueue.hasPrevious();
    }

    /**
     * Moves to the next cloudcast in the queue. The new cloudcast will be loaded into the player.
     */
    public void next() {
        playerQueue.makeCurrentNextItem();
    }

    /**
     * If there are cloudcasts in history and the audio has played for less than <code>MORE_THAN_SECONDS_TO_RESTART</code>
     * (currently three) seconds, it will move to the previous cloudcast. Otherwise it seeks to the start of the current audio.
     */
    public void previous() {
        // This reads the audio player's own progress, not getAudioProgress, so no stored item
        // progress is used here.
        if (audioPlayer.getAudioProgress() < MORE_THAN_SECONDS_TO_RESTART && numberOfItemsInHistory() > 0) {
            playerQueue.makeCurrentPreviousItem();
        } else {
            audioPlayer.seekTo(0);
        }
    }

    /**
     * Get a player queue item in the queue at a certain offset from the current item
     *
     * @param offset Where the item is in relation to the current cloudcast
     * @return The player queue item at that offset
     */
    public PlayerQueueItem getPlayerQueueItemAtOffset(int offset) {
        return playerQueue.getItemAtOffset(offset);
    }

    /**
     * Gets the currently/last loaded player queue item
     * @return The current player queue item
     */
    public PlayerQueueItem getCurrentPlayerQueueItem() {
        return playerQueue.getCurrentItem();
    }

    /**
     * Gets whether the audio is currently playing.
     * @return true if the state is currently playing
     */
    public boolean isPlaying() {
        return audioPlayer.getState() == AudioState.PLAYING;
    }

    /**
     * Refreshes sectionHelper for the current item. The cloudcast arrives asynchronously, so the
     * old sections stay in place until the fetch returns. A failed fetch or no current item clears
     * them.
     */
    private void updateSectionHelper() {
        PlayerQueueItem pqi = playerQueue.getCurrentItem();
        if (pqi != null) {
            CloudcastFetcher fetcher = new CloudcastFetcher(mRestClient);
            fetcher.requestCloudcastAsync(pqi.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(Cloudcast response) {
                    sectionHelper.setCloudcast(response);
                }

                @Override
                public void onError(Exception exception) {
                    sectionHelper.setCloudcast(null);
                }
            });
        } else {
            sectionHelper.setCloudcast(null);
        }
    }

    /**
     * Instructs the player to release the audio resource. After calling, call the constructor again
     * if you need a new player.
     */
    public void release() {
        audioPlayer.release();
    }

    /**
     * Gets the player queue item which represents the "up next" item or null if no item exists
     * @return The player queue item for up next or null if no item exists
     */
    public PlayerQueueItem getUpNextItem() {
        return playerQueue.getUpNextItem();
    }

    /**
     * Pulls the remote player queue when the player is paused or empty.
     */
    public void syncWithRemoteQueue() {
        // The remote pull happens only while paused or empty. While playing or preparing, the
        // local queue is left as it is.
        switch (getState()) {
            case PAUSED:
            case EMPTY:
                playerQueue.pullFromRemoteQueue();
                break;

            case PLAYING:
            case PREPARING_TO_PAUSE:
            case PREPARING_TO_PLAY:
            default:
                break;
        }
    }

    /**
     * Moves the current item by an offset in the queue. If the offset reaches the end of the queue,
     * the up next item is queued first.
     * @param offset Where the new current item is in relation to the current cloudcast
     */
    public void offsetCurrentItem(int offset) {
        // When offset equals the queue size, the up-next item is appended first so the move has an
        // item to land on.
        if (offset == numberOfItemsInQueue() && getUpNextItem() != null){
            queue(getUpNextItem());
        }
        playerQueue.offsetCurrentItem(offset);
    }

    /**
     * Return the integer offset of a Player Queue Item
     * @param item The player queue item to look up
     * @return the integer offset of player queue item
     */
    public Integer getOffsetOfItem(PlayerQueueItem item) {
        return playerQueue.getOffsetOfPlayerQueueItem(item);
    }

    /**
     * A MediaRouter.Callback that can be added to the route selector for Google cast compatibility
     */
    public MediaRouter.Callback getMediaRouterCallback() {
        // The AudioPlayerMessenger itself serves as the MediaRouter.Callback.
        return audioPlayer;
    }

    /**
     *
     * Remove item at offset.
     *
     * @param offset Where the item is in relation to the current cloudcast
     *
     */
    public void removeItemAtOffset(int offset) {
        playerQueue.removeItemAtOffset(offset);
    }

    /**
     * Asynchronously requests info about the current cloudcast as JSON.
     *
     * @param restClient The rest client to perform an API request with
     * @param onReceivedInfoHandler The handler receiving the info
     */
    public void requestInfo(RestClient restClient, final OnReceivedInfoHandler onReceivedInfoHandler) {
        PlayerQueueItem currentItem = getCurrentPlayerQueueItem();
        // No item has been loaded yet.
        if (currentItem == null) {
            // The handler is called synchronously here and asynchronously in the fetch branch.
            onReceivedInfoHandler.onReceivedInfo(blankInfo());
        } else {
            CloudcastFetcher fetcher = new CloudcastFetcher(restClient);
            fetcher.requestCloudcastAsync(currentItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {

                @Override
                public void onReceived(Cloudcast response) {
                    String url = response.getKey();
                    // State and progress are read when the fetch returns, not when the request was
                    // made.
                    String playState = CloudcastPlayer.this.getState().toString();
                    int audioLength = response.getAudioLength();
                    int playerProgress = CloudcastPlayer.this.getAudioProgress();

                    JsonObject infoJson = new JsonObject();
                    // Same keys as blankInfo. Only this fetched form sets shown to true.
                    infoJson.addProperty("url", url);
                    infoJson.addProperty("play_state", playState);
                    infoJson.addProperty("audio_length", audioLength);
                    infoJson.addProperty("position", playerProgress);
                    infoJson.addProperty("shown", true);
                    onReceivedInfoHandler.onReceivedInfo(infoJson);
                }

                @Override
                public void onError(Exception exception) {
                    onReceivedInfoHandler.onReceivedInfo(blankInfo());
                }
            });
        }
    }

    /**
     *
     * Info used when there is no current item or its cloudcast could not be fetched.
     *
     */
    public static JsonObject blankInfo() {
        // shown false marks that no cloudcast is described. The other values are neutral defaults
        // under the same keys as requestInfo.
        JsonObject infoJson = new JsonObject();
        infoJson.addProperty("url", "");
        infoJson.addProperty("play_state", "paused");
        infoJson.addProperty("audio_length", 0);
        infoJson.addProperty("position", 0);
        infoJson.addProperty("shown", false);
        return infoJson;
    }


    /**
     * Serializes the player as its queue plus the current progress. It builds its own Gson so that
     * the queue is written by PlayerQueue.JSON.
     */
    public static class JSON implements JsonSerializer<CloudcastPlayer> {

        private static final String CLOUDCAST_LIST_KEY = "cloudcast_list";
        private static final String PROGRESS_KEY = "progress";
        private RestClient mRestClient;
        private ThreadSafeAudioLogger mLogger;

        public JSON(ThreadSafeAudioLogger logger, RestClient restClient) {
            this.mRestClient = restClient;
            this.mLogger = logger;
        }

        @Override
        public JsonElement serialize(CloudcastPlayer src, Type type, JsonSerializationContext context) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(PlayerQueue.class, new PlayerQueue.JSON<>(mRestClient))
                    .create();
            JsonObject json = new JsonObject();
            json.add(CLOUDCAST_LIST_KEY, gson.toJsonTree(src.playerQueue));
            // This uses getAudioProgress, so a preparing player writes the stored item progress
            // and an empty one writes 0.
            json.addProperty(PROGRESS_KEY, src.getAudioProgress());

            return json;
        }
    }

    /*
    ======== PlayerQueueListener ========
     */

    /**
     * Player queue events should be responded to so that the queue items get loaded into the player.
     *
     * @param playerQueueItem Performs a load into the player if this is not null
     * @param shouldPlay Whether to play; only kept if the player is playing or preparing to play
     *
     */
    @Override
    public void onMoveToPlayerQueueItem(PlayerQueueItem playerQueueItem, boolean shouldPlay) {
        // shouldPlay is kept only if the player was already playing or about to play, so a paused
        // player stays paused on the new item. The state is read before clear() so it reflects the
        // outgoing item.
        if (shouldPlay) {
            shouldPlay = getState() == AudioState.PLAYING || getState() == AudioState.PREPARING_TO_PLAY;
        }
        // Playback is cleared even when the new item is null, which leaves the player empty.
        audioPlayer.clear();
        if (playerQueueItem != null) {
            audioPlayer.load(
                    playerQueueItem.getPlayInfo(),
                    playerQueueItem.getCloudcastKey(),
                    playerQueueItem.getProgress(),
                    playerQueueItem.getSituation(),
                    UUID.randomUUID().toString(),
                    shouldPlay
            );
        }
        // Runs for a null item too, which clears the sections.
        updateSectionHelper();
    }

    @Override
    public void onCloudcastQueueContentChanged() {

    }

    @Override
    public void onReceivedUpNext() {

    }


    /*
    =========== AudioPlayerListener ==============
     */

    @Override
    public void onError(Throwable t) {
        // Only the throwable's class name and message are logged, not its stack trace.
        logger.addErrorEvent(t.getClass().toString(), t.getMessage());
    }

    @Override
    public void onChangeState(AudioState newState) {
    }

    @Override
    public void onProgress() {
        // AudioPlayer's progress
        Section section = sectionHelper.getSectionAtTime(audioPlayer.getAudioProgress());
        // A null section leaves currentSection unchanged, and no listener is called.
        if (section != null) {
            if (currentSection == null || !currentSection.equals(section)) {
                currentSection = section;
                listenerManager.onChangedToSection(section, sectionHelper.indexOfSection(section));
            }
        }
        // PlayerQueue's progress
        PlayerQueueItem currentItem = getCurrentPlayerQueueItem();
        if (currentItem != null) {
            // Copies the live position into the queue item, so a later load of this item starts
            // from here. Both onMoveToPlayerQueueItem and the restoring constructor load from the
            // item's stored progress.
            currentItem.setProgress(audioPlayer.getAudioProgress());
        }
    }

    @Override
    public void onFinished() {
        // With a next item, the finished one is reset to 0 before moving, so replaying it from
        // history starts at the beginning. At the end of the queue, the audio rewinds and pauses
        // instead.
        if (playerQueue.hasNext()) {
            PlayerQueueItem currentItem = playerQueue.getCurrentItem();
            if (currentItem != null) {
                currentItem.setProgress(0);
            }
            playerQueue.makeCurrentNextItem();
        } else {
            seekTo(0);
            pause();
        }
    }

    public void addAudioFocusListener(Listeners.AudioFocusListener audioFocusListener) {
        audioPlayer.addAudioFocusListener(audioFocusListener);
    }

    public void removeAudioFocusListener(Listeners.AudioFocusListener audioFocusListener) {
        audioPlayer.removeAudioFocusListener(audioFocusListener);
    }

    public void addAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener) {
        audioPlayer.addAudioPlayerListener(audioPlayerListener);
    }

    public void removeAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener) {
        audioPlayer.removeAudioPlayerListener(audioPlayerListener);
    }

    public void addPlayerQueueListener(Listeners.PlayerQueueListener playerQueueListener) {
        playerQueue.addCloudcastListListener(playerQueueListener);
    }

    public void removePlayerQueueListener(Listeners.PlayerQueueListener playerQueueListener) {
        playerQueue.removeCloudcastListListener(playerQueueListener);
    }

    public void addOnChangedToSectionListener(Listeners.OnChangedToSectionListener onChangedToSectionListener) {
        listenerManager.addListener(onChangedToSectionListener);
    }

    public void removeOnChangedToSectionListener(Listeners.OnChangedToSectionListener onChangedToSectionListener) {
        listenerManager.removeListener(onChangedToSectionListener);
    }

    /**
     * Only cloudcast_list is read back, and the player resumes from each item's own progress.
     * Malformed JSON or a root that is not an object makes Gson throw.
     */
    public static CloudcastPlayer fromJson(String json, Context context, RestClient restClient) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(PlayerQueue.class, new PlayerQueue.JSON<>(restClient))
                .create();
        JsonParser parser = new JsonParser();
        JsonObject playerObject = parser.parse(json).getAsJsonObject();
        JsonElement cloudcastListElement = playerObject.get(JSON.CLOUDCAST_LIST_KEY);
        PlayerQueue queue = gson.fromJson(cloudcastListElement, PlayerQueue.class);

        CloudcastPlayer player = new CloudcastPlayer(
                context,
                queue,
                restClient
        );
        return player;
    }
}
