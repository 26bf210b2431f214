/*
 * Connects an artwork pager to a React Native JavaScript layer. When the pager needs a
 * neighbouring image, an onFetchMoreImages event carries the wanted index and a new callback id.
 * JavaScript answers through callback() with the item map, which becomes an Artwork for the pager.
 * Swipes are reported as will-change and did-change index events.
 */
package com.melrolia.player.ui.widget;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.melrolia.player.R;

import java.util.HashMap;

public class Carousel extends ArtworkPager {
    /**
     * Pending fetches keyed by callback id. Each entry is removed when it is answered, so a second
     * answer with the same id is ignored.
     */
    private HashMap<String, Callback> callbacks = new HashMap<>();
    /**
     * Incremented before use, so the first request gets id "2" and the next gets "3".
     */
    private int callbackCount = 1;

    @NonNull
    private Datasource datasource = new Datasource() {
        @Override
        public void getArtworkAfter(@NonNull Artwork currentArtwork, @NonNull OnReceivedArtworkListener callback) {
            // Artwork tags hold the carousel index, so the item after tag 4 is requested as index
            // 5, and the one before it as index 3.
            int index = currentArtwork.tag + 1;
            handleArtworkDatasource(index, callback);
        }

        @Override
        public void getArtworkBefore(@NonNull Artwork currentArtwork, @NonNull OnReceivedArtworkListener callback) {
            int index = currentArtwork.tag - 1;
            handleArtworkDatasource(index, callback);
        }
    };

    @NonNull
    private Listener listener = new Listener() {
        @Override
        public void afterAnimatingToNextArtwork(@NonNull Artwork nextArtwork) {
            sendIndexEvent("onCurrentIndexDidChange", nextArtwork.getTag());
        }

        @Override
        public void afterAnimatingToPreviousArtwork(@NonNull Artwork previousArtwork) {
            sendIndexEvent("onCurrentIndexDidChange", previousArtwork.getTag());
        }

        @Override
        public void beforeAnimatingToNextArtwork(@NonNull Artwork nextArtwork) {
            sendIndexEvent("onCurrentIndexWillChange", nextArtwork.getTag());
        }

        @Override
        public void beforeAnimatingToPreviousArtwork(@NonNull Artwork previousArtwork) {
            sendIndexEvent("onCurrentIndexWillChange", previousArtwork.getTag());
        }
    };

    public Carousel(@NonNull Context context) {
        super(context);

        setDatasource(datasource);
        setListener(listener);

        setPlaceholderResource(R.drawable.player_placeholder_image);
    }

    private Artwork generateArtworkFrom(@NonNull ReadableMap carouselItem) {
        int tag = carouselItem.getInt("index");
        Uri largeImageUri = uriFrom(carouselItem);
        return new Artwork(largeImageUri, tag);
    }

    @Nullable
    private Uri uriFrom(@NonNull ReadableMap carouselItem) {
        String largeUrl = carouselItem.getString("url");
        return largeUrl != null ? Uri.parse(largeUrl) : null;
    }

    /**
     * Ids that are unknown, including those dropped by setCurrentItem, are ignored. A null item
     * makes the pager receive a null artwork.
     */
    public void callback(@NonNull String callbackId, @Nullable ReadableMap carouselItem) {
        if (callbacks.containsKey(callbackId)) {
            Callback callback = callbacks.remove(callbackId);
            callback.onCallback(carouselItem);
        }
    }

    void handleArtworkDatasource(
            int newIndex,
            @NonNull OnReceivedArtworkListener callback
    ) {
        callbackCount++;
        String callbackId = callbackCount + "";
        // The lambda keeps the pager's listener until the answer arrives.
        callbacks.put(callbackId, carouselItem -> {
            Artwork artwork = carouselItem != null ? generateArtworkFrom(carouselItem) : null;
            callback.onReceivedArtwork(artwork);
        });

        WritableNativeMap event = new WritableNativeMap();
        event.putInt("index", newIndex);
        event.putString("callbackId", callbackId);
        sendEvent("onFetchMoreImages", event);
    }

    /**
     * getContext() must be a ReactContext or the cast throws. The event is addressed to this
     * view's id.
     */
    void sendEvent(String eventName, WritableMap event) {
        ((ReactContext) getContext())
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(getId(), eventName, event);
    }

    void sendIndexEvent(String eventName, int index) {
        WritableMap event = new WritableNativeMap();
        event.putInt("index", index);
        sendEvent(eventName, event);
    }

    public void setCurrentItem(@Nullable ReadableMap carouselItem) {
        if (carouselItem != null) {
            // Replacing the map discards every pending fetch, so answers to requests made before
            // the jump no longer reach the pager. A null item leaves everything unchanged.
            callbacks = new HashMap<>();
            Artwork artwork = generateArtworkFrom(carouselItem);
            setArtwork(artwork);
        }
    }

    private interface Callback {
        void onCallback(ReadableMap carouselItem);
    }
}
