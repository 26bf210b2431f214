/*
 * Keeps an ordered list of queue items plus a current index: items before the index are history,
 * and the item at the index onward make up the playable queue. Most mutating methods end in
 * postCloudcastQueueContentChangedEvent, which pushes a compact copy of the queue to the server,
 * refreshes the up-next suggestion and notifies listeners. The inner PlayerQueueCurrentItemManager
 * owns the index, trims old history when moving forward, and fires a move event whenever the
 * current item reference changes. pullFromRemoteQueue and the Gson adapter both feed server JSON
 * through initialize, which skips the data when its last_modified matches the stored one.
 */
package com.melrolia.cloudcast.player.list;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melrolia.cloudcast.player.list.buildable.UpNextItemBuilder;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.cloudcast.player.listeners.ListenersManager;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.Request;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.ObjectFetcher;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.net.url.MelroliaURL;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PlayerQueue {

    /**
     * Cap on history length used when neither the constructor nor the decoded "history_max" gives
     * one.
     */
    private static final int DEFAULT_MAX_NUM_ITEMS_IN_HISTORY = 10;
    private int maxNumberOfItemsInHistory = DEFAULT_MAX_NUM_ITEMS_IN_HISTORY;
    private PlayerQueueCurrentItemManager currentItemManager;
    private ArrayList<PlayerQueueItem> list;
    private ListenersManager.PlayerQueueListeners listenerManager;
    private RestClient mRestClient;
    //items "up next" as might be predicted via suggestions from the Cloudcast server - may not be playable (unlike all items in the main queue list above)
    private PlayerQueueItem upNextItem;
    /**
     * Keeps a single up-next request in flight. It is set just before the async fetch and cleared
     * in both callbacks, so a failed fetch can be retried on the next change.
     */
    private boolean isRequestingUpNextItem = false;

    /**
     * Server revision stamp of the queue, starting at 0. It is taken from pulled JSON and from
     * push responses, and sent back in the sync body.
     */
    private int lastModified = 0;

    /**
     * Used only by the Gson adapter. The listener manager and rest client are set before
     * initialize because initialize fires move events and may start an up-next request.
     */
    private PlayerQueue(JsonObject decodedQueueJsonObject, RestClient restClient) {
        mRestClient = restClient;
        this.listenerManager = new ListenersManager.PlayerQueueListeners();
        initialize(decodedQueueJsonObject);
        int currentCloudcastIndex = decodedQueueJsonObject.get("current_index").getAsInt();
        // Replaces the manager built in initialize with a new one at the same index, so its
        // lastItem starts out null again.
        this.currentItemManager = new PlayerQueueCurrentItemManager(currentCloudcastIndex);
        // Read after initialize, so no history trimming happens while loading.
        maxNumberOfItemsInHistory = decodedQueueJsonObject.has("history_max") ? decodedQueueJsonObject.get("history_max").getAsInt() : DEFAULT_MAX_NUM_ITEMS_IN_HISTORY;
    }

    /**
     * Starts with an empty list at index 0 and makes no request.
     */
    public PlayerQueue(RestClient restClient) {
        this.list = new ArrayList<>();
        this.currentItemManager = new PlayerQueueCurrentItemManager();
        this.listenerManager = new ListenersManager.PlayerQueueListeners();
        this.mRestClient = restClient;
    }

    public PlayerQueue(RestClient restClient, int maxNumberOfItemsInHistory) {
        this(restClient);
        this.maxNumberOfItemsInHistory = maxNumberOfItemsInHistory;
    }

    /**
     * Rebuilds the list and current index from server JSON. If last_modified is present and equals
     * the stored stamp, nothing changes: stored 5 and incoming 5 returns at once, while incoming 7
     * stores 7 and reloads. A missing or JSON-null stamp always reloads. Unlike the public
     * mutators, this does not push back to the server or post a content-changed event.
     */
    private void initialize(JsonObject decodedQueueJsonObject) {
        //don't refresh from server cache if we're already up to date, it'll mean we might override a new item just added tot he queue
        //if we've just got some old cached data.
        if(decodedQueueJsonObject.has("last_modified") && !decodedQueueJsonObject.get("last_modified").isJsonNull()) {
            if (decodedQueueJsonObject.get("last_modified").getAsInt() == lastModified) {
                return;
            }
            lastModified = decodedQueueJsonObject.get("last_modified").getAsInt();
        }

        this.currentItemManager = new PlayerQueueCurrentItemManager(decodedQueueJsonObject.get("current_index").getAsInt());

        // Each array element goes through PlayerQueueItem.JSON.deserialize, so both the wrapped
        // and legacy item shapes are accepted.
        Gson gson = new GsonBuilder().registerTypeAdapter(PlayerQueueItem.class, new PlayerQueueItem.JSON()).create();
        Type type = new TypeToken<ArrayList<PlayerQueueItem>>() {
        }.getType();

        // Items live either in a nested "cloudcast_list" object or at the top level, in both cases
        // under "items".
        JsonObject itemsObject = decodedQueueJsonObject.has(JSON.CLOUDCAST_LIST_KEY) ? decodedQueueJsonObject.get(JSON.CLOUDCAST_LIST_KEY).getAsJsonObject() : decodedQueueJsonObject;
        this.list = gson.fromJson(itemsObject.get(PlayerQueue.JSON.ITEMS_KEY).getAsJsonArray(), type);
        updateUpNextSuggestion();

        // The fresh manager has a null lastItem, so this always fires onMoveToPlayerQueueItem,
        // with shouldPlay false so loading does not start playback.
        currentItemManager.updateLastItemAndCallListenerIfApplicable(false);
    }

    /**
     * Order matters: the server gets the new state first, then the up-next check sees the new item
     * count, and listeners are told last.
     */
    private void postCloudcastQueueContentChangedEvent() {
        pushQueueToServer();
        updateUpNextSuggestion();

        listenerManager.onCloudcastQueueContentChanged();
    }

    /**
     * Appends at the end. The update call only fires when the current item reference changed, for
     * example on an empty queue at index 0, where the new item becomes current.
     */
    public void addToQueue(PlayerQueueItem cloudcastPlayerQueueItem) {
        list.add(cloudcastPlayerQueueItem);
        //if the queue was empty before an item was added, need to make the first item "current"
        currentItemManager.updateLastItemAndCallListenerIfApplicable(false);
        postCloudcastQueueContentChangedEvent();
    }

    /**
     * Removes from the end down to and including the current index. For example, 5 items at index
     * 2 removes indices 4, 3 and 2, leaving 2 history items with the index equal to the size, so
     * isQueueEmpty is true and getCurrentItem returns null.
     */
    public void clearQueue() {
        //remove the current item and all items after it
        for (int i = list.size() - 1; i >= currentItemManager.getIndex(); i--) {
            list.remove(i);
        }
        upNextItem = null;
        postCloudcastQueueContentChangedEvent();
    }

    /**
     * Does nothing if the item is already in the list; PlayerQueueItem does not override equals,
     * so this is an identity check. Otherwise it inserts right after the current item, at index +
     * 1 capped at the size. With 4 items at index 1, it inserts at 2 and then moves there. With 2
     * items at index 2 (queue emptied), min(3, 2) = 2 equals the index, so the item is already
     * current and starts playing. With an empty list, the item lands at index 0, which is current,
     * and makeCurrentNextItem moves only if a later item or an up-next item is present.
     */
    public void insertAndLoad(PlayerQueueItem cloudcastPlayerQueueItem) {
        if (!list.contains(cloudcastPlayerQueueItem)) {
            if (list.size() > 0) {
                int indexToInsertAt = Math.min(numberOfItemsInHistory() + 1, list.size());
                list.add(indexToInsertAt, cloudcastPlayerQueueItem);
                if (indexToInsertAt == numberOfItemsInHistory()) {
                    currentItemManager.updateLastItemAndCallListenerIfApplicable(true);
                    postCloudcastQueueContentChangedEvent();
                } else {
                    makeCurrentNextItem();
                }
            } else {
                addToQueue(cloudcastPlayerQueueItem);
                makeCurrentNextItem();
            }
        }
    }

    /**
     * Moves forward one place when a later item exists. Otherwise it promotes the held suggestion:
     * the item is appended and then made current. The suggestion is cleared before appending so it
     * is not held twice. Once appended there are two items in the queue, so the up-next check
     * discards any suggestion; after the move, one remains, and a fresh suggestion is requested
     * for the new current item.
     */
    public void makeCurrentNextItem() {
        if (currentItemManager.getIndex() + 1 < list.size()) {
            offsetCurrentItem(1);
        } else if (upNextItem != null) {
            PlayerQueueItem upNextItemToUse = this.upNextItem;
            this.upNextItem = null;
            this.addToQueue(upNextItemToUse);
            offsetCurrentItem(1);
        }
    }

    public void makeCurrentPreviousItem() {
        offsetCurrentItem(-1);
    }

    /**
     * True when stepping back one place would still land at index 0 or above.
     */
    public boolean hasPrevious() {
        return currentItemManager.getIndex() > 0;
    }

    public boolean hasNext() {
        // numberOfItemsInQueue counts the current item, so more than 1 means a later item exists.
        return (numberOfItemsInQueue() > 1 || upNextItem != null);
    }

    /**
     * An offset of 0 does nothing: no sync and no event. Otherwise the manager moves, trimming
     * history and firing a move with shouldPlay true, and then the change is posted.
     */
    public void offsetCurrentItem(int offset) {
        if (offset != 0) {
            currentItemManager.offsetBy(offset);
            postCloudcastQueueContentChangedEvent();
        }
    }

    public PlayerQueueItem getCurrentItem() {
        // Null whenever the index is outside the list, such as after clearQueue or on an empty
        // queue.
        return (currentItemManager.getIndex() >= 0 && currentItemManager.getIndex() < list.size()) ? list.get(currentItemManager.getIndex()) : null;
    }

    /**
     * The offset is relative to the current item: -1 is the previous item, 1 the next, and
     * anything outside the list gives null.
     */
    public PlayerQueueItem getItemAtOffset(int offset) {
        int indexForItem = offset + currentItemManager.getIndex();
        return (indexForItem >= 0 && indexForItem < list.size()) ? list.get(indexForItem) : null;
    }

    /**
     * The offset is turned into an absolute index; out of range, ArrayList.remove throws
     * IndexOutOfBoundsException. Removing an earlier item shifts the current index down by one so
     * it keeps pointing at the same item. Removing the current item lets the next one slide into
     * its slot, which then starts playing. Removing a later item leaves the index alone.
     */
    public void removeItemAtOffset(int offset) {
        int indexForItem = offset + currentItemManager.getIndex();
        list.remove(indexForItem);

        if (offset < 0) {
            //need to offset current index
            currentItemManager.offsetBy(-1);
        } else if (offset == 0) {
            //updateLastItemAndCallListenerIfApplicable will notify the listeners of the new current item.
            currentItemManager.updateLastItemAndCallListenerIfApplicable(true);
        }

        postCloudcastQueueContentChangedEvent();
    }

    /**
     * Leaves only the current item, at index 0, or an empty list at index 0 when there is no
     * current item. Setting the field directly skips trimming and the move check.
     */
    public void clearAllNotPlaying() {
        PlayerQueueItem current = getCurrentItem();
        list.removeAll(list);
        if (current != null) {
            list.add(current);
        }
        currentItemManager.currentCloudcastIndex = 0;
        postCloudcastQueueContentChangedEvent();
    }

    /**
     * Includes the current item: 5 items at index 2 gives 3.
     */
    public int numberOfItemsInQueue() {
        return list.size() - currentItemManager.getIndex();
    }

    /**
     * The current index equals the count of items before it.
     */
    public int numberOfItemsInHistory() {
        return currentItemManager.getIndex();
    }

    /**
     * True when the index sits one past the last item, as clearQueue leaves it.
     */
    public boolean isQueueEmpty() {
        return currentItemManager.getIndex() == list.size();
    }

    public void addCloudcastListListener(Listeners.PlayerQueueListener listener) {
        listenerManager.addListener(listener);
    }

    public void removeCloudcastListListener(Listeners.PlayerQueueListener listener) {
        listenerManager.removeListener(listener);
    }

    /**
     * Two queues match when their items are equal in order and their current indexes match;
     * history limits, up-next and stamps are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PlayerQueue) {
            PlayerQueue other = (PlayerQueue) o;
            boolean equals = this.list.equals(other.list);
            equals &= this.currentItemManager.getIndex() == other.currentItemManager.getIndex();
            return equals;
        }
        return false;
    }

    /**
     * When only the current item remains and no suggestion is held or pending, asks /player/next/
     * for one using the current item's key, and builds the reply with UpNextItemBuilder. On
     * success it stores the suggestion and tells listeners; on error it only clears the flag. When
     * more than one item remains, any suggestion and the pending flag are dropped. With zero items
     * neither branch runs.
     */
    private void updateUpNextSuggestion() {
        if (numberOfItemsInQueue() == 1 && upNextItem == null && !isRequestingUpNextItem) {

            if(getCurrentItem() != null) {
                this.isRequestingUpNextItem = true;

                String cloudcastKey = getCurrentItem().getCloudcastKey();

                MelroliaURL melroliaURL = MelroliaURL.fromPath("/player/next/?key=" + cloudcastKey, MelroliaURL.Endpoint.APP_INTERNAL);
                ObjectFetcher<PlayerQueueItem> objectFetcher = new ObjectFetcher<>(mRestClient, new UpNextItemBuilder());
                objectFetcher.requestAsync(melroliaURL, new ResponseHandler<PlayerQueueItem>() {
                    @Override
                    public void onReceived(PlayerQueueItem suggestedNextItem) {
                        upNextItem = suggestedNextItem;
                        isRequestingUpNextItem = false;
                        listenerManager.onReceivedUpNext();
                    }

                    @Override
                    public void onError(Exception e) {
                        isRequestingUpNextItem = false;
                    }
                });
            }
        } else if (numberOfItemsInQueue() > 1) {
            //we have more than one playable item in the main queue - lets null this out now or we might change the
            //real 'up next' item
            this.upNextItem = null;
            // Clearing the flag here lets a later single-item state request again.
            this.isRequestingUpNextItem = false;
        }
    }

    /**
     * Compact form sent to the server: "cloudcasts" is an array of [cloudcast id, situation]
     * pairs, alongside current_index and last_modified. For example, two items at index 1 with
     * stamp 7 gives {"cloudcasts":[[id1,{..}],[id2,{..}]],"current_index":1,"last_modified":7}.
     * Null list entries are skipped.
     */
    public JsonObject encodeToSyncJsonObject() {
        JsonObject jsonObject = new JsonObject();

        JsonArray cloudcastsArray = new JsonArray();
        for (PlayerQueueItem item : list) {
            if (item != null) {
                final JsonArray arrayToWrite = item.encodeToJsonSyncArray();
                cloudcastsArray.add(arrayToWrite);
            }
        }
        jsonObject.add(JSON.CLOUDCASTS_KEY, cloudcastsArray);
        jsonObject.addProperty(JSON.CURRENT_INDEX_KEY, currentItemManager.getIndex());
        jsonObject.addProperty(JSON.LAST_MODIFIED_KEY, lastModified);
        return jsonObject;
    }

    /**
     * Sends only for a logged-in user with a non-negative index. The stamp in the response is
     * stored, so a later pull carrying the same stamp is skipped by initialize. Body parse
     * failures are logged with the URL and raw body; request errors are ignored.
     */
    public void pushQueueToServer() {
        if (currentItemManager.getIndex() >= 0 && DefaultHeaders.INSTANCE.isLoggedIn()) {
            JsonObject jsonBody = encodeToSyncJsonObject();
            MelroliaURL melroliaURL = MelroliaURL.fromPath("/player/queue/update/", MelroliaURL.Endpoint.APP_INTERNAL);
            final Request request = RequestBuilder.postJson(melroliaURL, jsonBody);
            mRestClient.executeRequest(request, new Response.Handler() {
                @Override
                public void onResponse(Response response) {
                    try {
                        JsonObject jsonResponse = response.parseBodyToJson().getAsJsonObject();
                        if (jsonResponse.has(JSON.LAST_MODIFIED_KEY)) {
                            lastModified = jsonResponse.get(JSON.LAST_MODIFIED_KEY).getAsInt();
                        }
                    } catch (JsonSyntaxException ex) {
                        Crashlytics.log(request.getUrlString() + ": " + new String(response.getBody()));
                        Crashlytics.logException(ex);
                    }
                }

                @Override
                public void onError(Response response, Exception error) {
                }
            });
        }
    }

    /**
     * Fetches the stored queue and hands it to initialize, which replaces the list and index
     * unless the stamp is unchanged. Parse failures are logged and leave the queue untouched.
     */
    public void pullFromRemoteQueue() {
        MelroliaURL melroliaURL = MelroliaURL.fromPath("/player/queue/", MelroliaURL.Endpoint.APP_INTERNAL);
        final Request request = RequestBuilder.get(melroliaURL);
        mRestClient.executeRequest(request, new Response.Handler() {
            @Override
            public void onResponse(Response response) {
                try {
                    JsonObject jsonResponse = response.parseBodyToJson().getAsJsonObject();
                    initialize(jsonResponse);
                } catch (JsonSyntaxException ex) {
                    Crashlytics.log(request.getUrlString() + ": " + new String(response.getBody()));
                    Crashlytics.logException(ex);
                }
            }

            @Override
            public void onError(Response response, Exception error) {}
        });
    }

    public PlayerQueueItem getUpNextItem() {
        return upNextItem;
    }

    /**
     * Drops the suggestion without notifying listeners; a later change can fetch a new one if no
     * request is pending.
     */
    public void clearUpNextItem() {
        this.upNextItem = null;
    }

    /**
     * Inverse of getItemAtOffset: at index 3, an item at index 5 gives 2. Returns null when the
     * item is not in the list.
     */
    public Integer getOffsetOfPlayerQueueItem(PlayerQueueItem playerQueueItem) {
        int indexOf = list.indexOf(playerQueueItem);
        return indexOf >= 0 ? Integer.valueOf(indexOf - numberOfItemsInHistory()) : null;
    }

    /**
     * Gson adapter for a whole queue. It holds the rest client because deserialized queues may
     * sync and fetch suggestions.
     */
    public static class JSON<ImageType>
            implements JsonDeserializer<PlayerQueue>, JsonSerializer<PlayerQueue> {

        private static final String ITEMS_KEY = "items";
        private static final String CLOUDCASTS_KEY = "cloudcasts";
        private static final String CURRENT_INDEX_KEY = "current_index";
        private static final String CLOUDCAST_LIST_KEY = "cloudcast_list";
        private static final String MAX_HISTORY_KEY = "history_max";
        private static final String LAST_MODIFIED_KEY = "last_modified";
        private RestClient mRestClient;

        public JSON(RestClient cloudcastRestClient) {
            mRestClient = cloudcastRestClient;
        }

        /**
         * Writes only "items" and "current_index". On reading back, the missing history_max gives
         * the default cap, and the missing last_modified makes initialize always load.
         */
        @Override
        public JsonElement serialize(PlayerQueue src, Type typeOfSrc,
                                     JsonSerializationContext context) {

            JsonObject jsonObject = new JsonObject();
            Gson gson = new GsonBuilder().registerTypeAdapter(PlayerQueueItem.class,
                    new PlayerQueueItem.JSON()).create();

            jsonObject.add(ITEMS_KEY, gson.toJsonTree(src.list));
            jsonObject.addProperty(CURRENT_INDEX_KEY, src.currentItemManager.getIndex());

            return jsonObject;
        }

        @Override
        public PlayerQueue deserialize(JsonElement json, Type type,
                                       JsonDeserializationContext context) throws JsonParseException {

            PlayerQueue playerQueue = new PlayerQueue(json.getAsJsonObject(), mRestClient);

            return playerQueue;
        }
    }

    /**
     * Owns the current index and the last item reported to listeners. It is an inner class so it
     * can trim the enclosing list and fire its listeners.
     */
    private class PlayerQueueCurrentItemManager {

        private int currentCloudcastIndex;
        /**
         * Compared by reference with the current item to decide whether a move event is due.
         */
        private PlayerQueueItem lastItem = null;

        public PlayerQueueCurrentItemManager(int currentCloudcastIndex) {
            this.currentCloudcastIndex = currentCloudcastIndex;
        }

        public PlayerQueueCurrentItemManager() {
            this(0);
        }

        public int getIndex() {
            return currentCloudcastIndex;
        }

        /**
         * Moving forward past the cap drops the oldest items and lowers the index by the same
         * amount. With a cap of 10, index 9 plus 1 gives 10, so 10 - 10 + 1 = 1 item is removed
         * and the index stays 9. Backward moves never trim. The move check afterwards uses
         * shouldPlay true.
         */
        public void offsetBy(int offset) {
            int newIndex = (currentCloudcastIndex + offset);
            if (newIndex >= PlayerQueue.this.maxNumberOfItemsInHistory) {
                int numberOfItemsToRemove = (newIndex - PlayerQueue.this.maxNumberOfItemsInHistory) + 1;
                for (int i = 0; i < numberOfItemsToRemove; i++) {
                    PlayerQueue.this.list.remove(0);
                    newIndex--;
                }
            }
            currentCloudcastIndex = newIndex;
            this.updateLastItemAndCallListenerIfApplicable(true);
        }

        /**
         * Fires when nothing has been reported yet or the current reference differs, then records
         * the current item. Because lastItem may be set to null, a call while there is no current
         * item fires again the next time as well.
         */
        public void updateLastItemAndCallListenerIfApplicable(boolean shouldPlay) {
            if (lastItem == null || lastItem != getCurrentItem()) {
                listenerManager.onMoveToPlayerQueueItem(getCurrentItem(), shouldPlay);
                lastItem = PlayerQueue.this.getCurrentItem();
            }
        }
    }
}
