/*
 * Fetches feature switches and config strings from the app-internal /device/config/ endpoint and
 * keeps the last parsed response in a static cache, along with the time it arrived. requestConfig
 * and requestFeatureSwitch wrap the caller's listener in a private one that picks a single key out
 * of the settings. Depending on the CacheOption, they then answer from the cache or call
 * requestSettingsFromServer. Gson fills an instance's two maps from the feature_switches and
 * config sections of the response.
 */
package com.melrolia.player.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.MCApplication;
import com.melrolia.player.logging.Log;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteSettings {

    /**
     * FROM_CACHE_IF_AVAILABLE uses the stored settings at any age and fetches only when nothing is
     * stored. FROM_SERVER always fetches. DEFAULT chooses between the two by the age of the last
     * fetch.
     */
    public enum CacheOption {
        FROM_CACHE_IF_AVAILABLE,
        FROM_SERVER,
        DEFAULT
    }

    /**
     * Age limit in whole seconds for DEFAULT. An age of exactly 60 still counts as fresh because
     * the check is strictly greater than.
     */
    private static final long MAX_SECONDS_BEFORE_REFRESH = 60;
    /**
     * Set only after a response parses into non-null settings, so failed fetches do not reset the
     * age.
     */
    private static Date lastRequest;

    /**
     * The last successfully parsed settings, shared by every request of either kind.
     */
    private static RemoteSettings remoteSettings = null;

    public enum Config {
        FACEBOOK_PLAY_ACTION;

        /**
         * Gives the key looked up in the config map.
         */
        public String toString() {
            switch(this) {
                case FACEBOOK_PLAY_ACTION: return "facebook_play_action";
            }
            return null;

        }
    }

    /**
     * Every method has an empty body, so callers override only what they need. Config requests
     * report through onReceivedConfig, switch requests through onReceivedFeatureSwitch, and both
     * report through onError.
     */
    public static class RemoteSettingsListener {
        public void onReceivedFeatureSwitch(boolean enable) {};
        public void onReceivedConfig(String value) {};

        public void onError(Throwable error) {}
    }

    public enum FeatureSwitch {
        SHOW_DEBUG_CONSOLE,
        SHOW_ON_RAMP;

        /**
         * Gives the key looked up in the feature switch map.
         */
        public String toString() {
            switch(this) {
                case SHOW_DEBUG_CONSOLE: return "show_debug_console";
                case SHOW_ON_RAMP: return "onramp_android";
            }
            return null;

        }
    }

    /**
     * Internal callback that carries the whole parsed settings object to the per-request wrappers.
     */
    private interface OnReceivedRemoteSettingsListener {
        void onReceivedRemoteSettings(RemoteSettings remoteSettings);
        void onError(Throwable error);
    }

    /**
     * Either map stays null if the response omits its section. The config lookup below uses its
     * map directly, so the response must carry it; a missing feature switch is reported as an error.
     */
    @SerializedName("feature_switches")
    private Map<String, Boolean> featureSwitches = null;

    @SerializedName("config")
    private Map<String, String> configs = null;

    private static void requestSettingsFromServer(final RestClient restClient, final OnReceivedRemoteSettingsListener listener) {

        MelroliaURL melroliaURL = MelroliaURL.fromPath("/device/config/", MelroliaURL.Endpoint.APP_INTERNAL);

        restClient.executeRequest(
                RequestBuilder.get(melroliaURL),
                new Response.Handler() {
                    @Override
                    public void onResponse(Response response) {
                        Gson gson = new GsonBuilder().create();
                        // The body bytes are decoded with the platform default charset.
                        String json = new String(response.getBody());


                        RemoteSettings parsed;
                        try {
                            parsed = gson.fromJson(json, RemoteSettings.class);
                        } catch (RuntimeException e) {
                            // A parse failure reaches the caller without touching the cache or the
                            // timestamp.
                            listener.onError(e);
                            return;
                        }
                        // Gson returns null for empty input, so an empty body is reported as an
                        // error instead of replacing the cached settings.
                        if (parsed == null) {
                            listener.onError(new IllegalStateException("Empty settings response"));
                            return;
                        }
                        remoteSettings = parsed;
                        // secondsSinceLastRequest measures from this moment, the time of the last
                        // successful parse.
                        lastRequest = new Date();
                        listener.onReceivedRemoteSettings(remoteSettings);

                    }

                    @Override
                    public void onError(Response response, Exception exception) {
                        // The error body is optional; when it is absent, the message part is left
                        // empty.
                        String errorMessage = "";
                        if (response.getBody() != null)
                        {
                            errorMessage = new String (response.getBody());
                        }
                        Log.d("GetFeatureSwitchesService failed to get features switch will set sensible defaults"+errorMessage+" "+exception.getMessage()+" "+exception.getCause());
                        // On a network or HTTP failure, the app-wide "music.listens" switch is set
                        // to false before the caller is notified. The cached settings and
                        // timestamp stay unchanged.
                        MCApplication.getInstance().setFeatureSwitch("music.listens", false);
                        listener.onError(exception);

                    }
                }
        );
    }

    public static void requestConfig(final RestClient restClient, final Config config, final CacheOption cacheOption, final RemoteSettingsListener listener) {

        final OnReceivedRemoteSettingsListener onReceivedRemoteSettingsListener = new OnReceivedRemoteSettingsListener() {
            @Override
            public void onReceivedRemoteSettings(RemoteSettings rs) {
                remoteSettings = rs;
                // A config key absent from the map reaches the caller as null through
                // onReceivedConfig, not as an error as a missing feature switch does.
                listener.onReceivedConfig(remoteSettings.configs.get(config.toString()));
            }

            @Override
            public void onError(Throwable error) {
                listener.onError(error);
            }
        };

        switch(cacheOption) {

            case FROM_CACHE_IF_AVAILABLE:
                // Cached settings answer synchronously on the calling thread. Otherwise the answer
                // arrives later through the RestClient response handler.
                if(remoteSettings != null) {
                    onReceivedRemoteSettingsListener.onReceivedRemoteSettings(remoteSettings);
                } else {
                    requestSettingsFromServer(restClient, onReceivedRemoteSettingsListener);
                }
                break;
            case FROM_SERVER:
                requestSettingsFromServer(restClient, onReceivedRemoteSettingsListener);
                break;
            case DEFAULT:
                // If the last fetch was 75 s ago, 75 > 60 and the settings are refetched. If
                // nothing was ever fetched, the age is Long.MAX_VALUE, which also forces a fetch.
                // The recursive call uses a concrete option, so it recurses only one level.
                if(secondsSinceLastRequest() > MAX_SECONDS_BEFORE_REFRESH) {
                    requestConfig(restClient, config, CacheOption.FROM_SERVER, listener);
                } else {
                    requestConfig(restClient, config, CacheOption.FROM_CACHE_IF_AVAILABLE, listener);
                }
                break;
        }
    }

    public static void requestFeatureSwitch(final RestClient restClient, final FeatureSwitch featureSwitch, final CacheOption cacheOption, final RemoteSettingsListener listener) {
        final OnReceivedRemoteSettingsListener onReceivedRemoteSettingsListener = new OnReceivedRemoteSettingsListener() {
            @Override
            public void onReceivedRemoteSettings(RemoteSettings rs) {
                remoteSettings = rs;
                // The Boolean is unboxed for the listener, so a missing switch key is reported
                // as an error.
                Boolean enabled = remoteSettings.featureSwitches != null
                        ? remoteSettings.featureSwitches.get(featureSwitch.toString()) : null;
                // Covers both a response without a feature_switches section and a switch key
                // absent from it.
                if (enabled == null) {
                    listener.onError(new IllegalStateException("Feature switch not in config: " + featureSwitch));
                    return;
                }
                listener.onReceivedFeatureSwitch(enabled);
            }

            @Override
            public void onError(Throwable error) {
                listener.onError(error);
            }
        };

        switch(cacheOption) {

            case FROM_CACHE_IF_AVAILABLE:
                if(remoteSettings != null) {
                    onReceivedRemoteSettingsListener.onReceivedRemoteSettings(remoteSettings);
                } else {
                    requestSettingsFromServer(restClient, onReceivedRemoteSettingsListener);
                }
                break;
            case FROM_SERVER:
                requestSettingsFromServer(restClient, onReceivedRemoteSettingsListener);
                break;
            case DEFAULT:
                if(secondsSinceLastRequest() > MAX_SECONDS_BEFORE_REFRESH) {
                    requestFeatureSwitch(restClient, featureSwitch, CacheOption.FROM_SERVER, listener);
                } else {
                    requestFeatureSwitch(restClient, featureSwitch, CacheOption.FROM_CACHE_IF_AVAILABLE, listener);
                }
                break;
        }

    }

    /**
     * Whole seconds since the last successful fetch, truncated; for example, 59,999 ms counts as
     * 59. It returns Long.MAX_VALUE when nothing has been fetched yet, so DEFAULT always fetches
     * the first time.
     */
    private static long secondsSinceLastRequest() {
        if(lastRequest != null) {
            Date now = new Date();
            long currentTimeInMillis = now.getTime();
            long lastRequestTimeInMillis = lastRequest.getTime();
            long timeSinceLastRequest = currentTimeInMillis - lastRequestTimeInMillis;
            long timeInSeconds = TimeUnit.SECONDS.convert(timeSinceLastRequest, TimeUnit.MILLISECONDS);

            return timeInSeconds;
        }
        return Long.MAX_VALUE;
    }


}
