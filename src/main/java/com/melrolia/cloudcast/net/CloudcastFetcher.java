/*
 * Loads Cloudcast objects from the API by key, synchronously or asynchronously, and keeps them in
 * a static map shared by every instance. Each entry stores the fetched Cloudcast and the time it
 * was stored. shouldRequestNewMetadata weighs that time against the CachePolicy to choose between
 * the network and the map. requestImageAsync uses a cached Cloudcast to find a picture URL for the
 * requested size, loading the cloudcast first when no entry exists, then hands the URL to a
 * BitmapFetcher.
 */
package com.melrolia.cloudcast.net;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.Buildable;
import com.melrolia.common.net.fetch.ObjectFetcher;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.net.url.MelroliaURL;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudcastFetcher {

    private class CloudcastRequest {

        Cloudcast mCloudcast;
        /**
         * Set at construction, so an entry's age counts from when the response was stored.
         */
        Date mLastRequest;

        public CloudcastRequest(Cloudcast cloudcast) {
            this.mCloudcast = cloudcast;
            mLastRequest = new Date();
        }
    }

    /**
     * FROM_CACHE_WHERE_POSSIBLE uses any entry regardless of age, NEVER_FROM_CACHE always fetches,
     * and STANDARD uses an entry only while it is young enough.
     */
    public enum CachePolicy {
        FROM_CACHE_WHERE_POSSIBLE,
        NEVER_FROM_CACHE,
        STANDARD
    }

    /**
     * Under STANDARD, an entry stored 40 s ago (40000 ms > 30000) is fetched again, while one
     * stored 10 s ago is served from the map.
     */
    private static final long TIME_DIFF_MS = 30000L;

    private ObjectFetcher<Cloudcast> mObjectFetcher;
    private static Map<String, CloudcastRequest> mCache = new ConcurrentHashMap<String,CloudcastRequest>();

    public CloudcastFetcher(RestClient restClient) {
        mObjectFetcher = new ObjectFetcher<Cloudcast>(restClient, new Buildable<Cloudcast>() {
            @Override
            public Cloudcast build(byte[] data) {
                JsonParser parser = new JsonParser();
                // The bytes are decoded with the platform default charset and must form a JSON
                // object, or parsing throws.
                JsonObject jsonObject = parser.parse(new String(data)).getAsJsonObject();
                return new Cloudcast(jsonObject);
            }
        });
    }

    public void requestCloudcastAsync(final String key, CachePolicy cachePolicy, final ResponseHandler<Cloudcast> responseHandler) {
        // With a null handler nothing is fetched or read.
        if (responseHandler != null) {
            if ( shouldRequestNewMetadata(key, cachePolicy) ) {
                MelroliaURL url = MelroliaURL.fromPath(key, MelroliaURL.Endpoint.API);
                mObjectFetcher.requestAsync(url, new ResponseHandler<Cloudcast>() {
                    @Override
                    public void onReceived(Cloudcast object) {
                        mCache.put(key, new CloudcastRequest(object));
                        responseHandler.onReceived(object);
                    }

                    @Override
                    public void onError(Exception e) {
                        responseHandler.onError(e);
                    }
                });
            } else {
                // Answered from the map on the caller's thread before this method returns. This
                // branch is reached only when an entry exists, because every policy fetches when
                // the key is missing.
                responseHandler.onReceived(mCache.get(key).mCloudcast);
            }
        }
    }

    public Cloudcast requestCloudcastSync(String key, CachePolicy cachePolicy) throws IOException {
        Cloudcast cloudcast;
        if ( shouldRequestNewMetadata(key, cachePolicy) ) {
            MelroliaURL url = MelroliaURL.fromPath(key, MelroliaURL.Endpoint.API);
            // If the request throws IOException, it reaches the caller and the map is left
            // unchanged.
            cloudcast = mObjectFetcher.requestSync(url);
            mCache.put(key, new CloudcastRequest(cloudcast));
        } else {
            cloudcast = mCache.get(key).mCloudcast;
        }
        return cloudcast;
    }

    public void requestImageAsync(final String cloudcastKey, final int minimumPixelSize, final BitmapFetcher bitmapFetcher, final ResponseHandler<Bitmap> bitmapResponseHandler) {
        CloudcastRequest request = mCache.get(cloudcastKey);

        if (request != null) {
            Cloudcast cloudcast = request.mCloudcast;
            String url = cloudcast.getPictures().getURL(minimumPixelSize);
            bitmapFetcher.requestAsync(url, bitmapResponseHandler);
        } else {
            // The cache was just found empty, so this policy always fetches here.
            requestCloudcastAsync(cloudcastKey, CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(Cloudcast object) {
                    mCache.put(cloudcastKey, new CloudcastRequest(object));
                    String url = object.getPictures().getURL(minimumPixelSize);
                    bitmapFetcher.requestAsync(url, bitmapResponseHandler);
                }

                @Override
                public void onError(Exception e) {
                    bitmapResponseHandler.onError(e);
                }
            });
        }
    }

    private boolean shouldRequestNewMetadata(final String key, CachePolicy cachePolicy) {
        boolean isNotCached;
        CloudcastRequest request = mCache.get(key);
        switch (cachePolicy) {
            case FROM_CACHE_WHERE_POSSIBLE:
                isNotCached = request == null;
                break;

            case NEVER_FROM_CACHE:
                isNotCached = true;
                break;

            default:
                // STANDARD: a missing entry, or one older than TIME_DIFF_MS, forces a fetch. An
                // age of exactly 30000 ms still counts as fresh.
                isNotCached = false;
                if (request != null) {
                    long timeDifferenceMs = new Date().getTime() - request.mLastRequest.getTime();
                    if ( timeDifferenceMs > TIME_DIFF_MS ) {
                        isNotCached = true;
                    }
                } else {
                    isNotCached = true;
                }
                break;
        }
        return isNotCached;
    }
}
