/*
 * Sets a boolean state, such as favorite, follow, listen later or repost, for the cloudcast behind
 * one queue item. toggle first loads the cloudcast through CloudcastFetcher, preferring the cache,
 * then sends the new value through the rest client. On success it notifies Syncable, updates the
 * cloudcast's local toggle and calls the optional handler. On failure it sets the local toggle to
 * the opposite value.
 */
package com.melrolia.cloudcast.net;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Syncable;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.service.CloudcastRestClient;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.fetch.ResponseHandler;

public class ApiToggleManager {

    private CloudcastRestClient mRestClient;
    private CloudcastFetcher mCloudcastFetcher;
    private PlayerQueueItem mPlayerQueueItem;

    public ApiToggleManager(CloudcastRestClient restClient, PlayerQueueItem playerQueueItem) {
        mRestClient = restClient;
        mPlayerQueueItem = playerQueueItem;

        if (this.mRestClient != null) {
            this.mCloudcastFetcher = new CloudcastFetcher(mRestClient.getRestClient());
        }
    }

    public void toggle(final boolean selected, final ApiToggleItem toggleItem, final ToggleHandler toggleHandler) {
        mCloudcastFetcher.requestCloudcastAsync(mPlayerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
            @Override
            public void onReceived(final Cloudcast cloudcast) {
                final String itemKey;
                // FOLLOW targets the cloudcast's owner, so it uses the user's key; every other
                // item uses the cloudcast's own key.
                if (toggleItem == ApiToggleItem.FOLLOW) {
                    itemKey = cloudcast.getUser().getKey();
                } else {
                    itemKey = cloudcast.getKey();
                }

                final String key = itemKey;
                mRestClient.setCloudcastBoolean(toggleItem, itemKey, selected, new Response.Handler() {

                    @Override
                    public void onResponse(Response response) {
                        // Syncable is told about the change before the local object and the
                        // handler, using the same key the request was sent for.
                        Syncable.onUpdate(key, toggleItem.getAction(), selected);
                        cloudcast.updateToggle(toggleItem, selected);

                        if (toggleHandler != null) {
                            toggleHandler.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Response response, Exception e) {
                        // Setting !selected leaves the cloudcast showing its state from before the
                        // request, and the handler is not called.
                        cloudcast.updateToggle(toggleItem, !selected);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    public interface ToggleHandler {
        public void onSuccess();
    }
}
