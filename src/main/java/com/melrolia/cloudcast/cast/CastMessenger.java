/*
 * Exchanges JSON messages with a Cast receiver over one custom namespace, sending playback
 * commands and turning incoming messages into listener events or request replies. Commands go out
 * through sendMessage. getPosition and getDuration also store a Callback under a generated id in
 * mCallbacks. onMessageReceived routes any reply carrying a matching responseId to handleCallback,
 * which runs the callback and drops it. Incoming messages without a responseId are read as state
 * updates and passed to the OnAudioStateChangeListener, if one is set. A failed send removes the
 * stored Callback, so the map does not keep requests that never reached the receiver.
 */
package com.melrolia.cloudcast.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.player.AudioState;

import android.util.Log;

import java.util.HashMap;

public class CastMessenger implements Cast.MessageReceivedCallback {

    /**
     * While this is null, every send is silently dropped by sendMessage.
     */
    private GoogleApiClient mApiClient;
    private OnAudioStateChangeListener mAudioStateChangeListener;

    public CastMessenger(GoogleApiClient apiClient) {
        mApiClient = apiClient;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace,
                                  String message) {

        // Messages on other namespaces are ignored. The body expects a JSON object that has either
        // "responseId" or a "type" string; parse errors and missing fields are not caught here.
        if (namespace.equals(getNamespace())) {
            JsonObject jsonObject = mJsonParser.parse(message).getAsJsonObject();
            if (jsonObject.has("responseId")) {
                handleCallback(jsonObject);
            } else {
                String type = jsonObject.get("type").getAsString();
                JsonElement data = jsonObject.get("data");
                // Only "play_state" is handled. Its data string "playing", "stopped" or "loading"
                // maps to PLAYING, PAUSED or PREPARING_TO_PLAY, and any other value or type is
                // dropped without notice.
                if (type.equals("play_state")) {
                    if (mAudioStateChangeListener != null) {
                        String dataStr = data.getAsString();
                        if (dataStr.equals("playing")) {
                            mAudioStateChangeListener.onAudioStateChanged(AudioState.PLAYING);
                        } else if (dataStr.equals("stopped")) {
                            mAudioStateChangeListener.onAudioStateChanged(AudioState.PAUSED);
                        } else if (dataStr.equals("loading")) {
                            mAudioStateChangeListener.onAudioStateChanged(AudioState.PREPARING_TO_PLAY);
                        }
                    }
                }
            }
        }
    }

    /**
     * The responseId is the callbackId sent by getPosition or getDuration, e.g. "getPosition-3".
     * The callback runs before its entry is removed, and replies with unknown or already-used ids
     * do nothing.
     */
    private void handleCallback(JsonObject jsonObject) {
        String responseId = jsonObject.get("responseId").getAsString();
        Callback callback = mCallbacks.get(responseId);
        if (callback != null) {
            JsonElement responseData = jsonObject.get("responseData");
            callback.onCallback(responseData);
            mCallbacks.remove(responseId);
        }
    }

    // Custom Cast namespace used for all messages to the receiver
    public String getNamespace() {
        return "urn:x-cast:player.melrolia.com";
    }

    /**
     * Shared by onMessageReceived and removePendingCallback. As a field initializer it is set
     * before the constructor body runs, even though it is declared lower in the class.
     */
    private JsonParser mJsonParser = new JsonParser();

    public void resume() {
        sendMessage("{\"type\" : \"resume\"}");
    }


    public void pause() {
        sendMessage("{\"type\" : \"pause\"}");
    }

    /**
     * Sends one "load" command whose data holds the start offset in seconds, the stream url, the
     * situation object as given, the access token and the PlayInfo in its encoded string form.
     * PlayInfo.JSON does not use its type and context arguments, so nulls are passed.
     */
    public void load(PlayInfo playInfo, String url, JsonObject situation,
                     int offsetSeconds, String accessToken) {
        JsonObject cmdJson = new JsonObject();
        cmdJson.addProperty("type", "load");

        PlayInfo.JSON serializer = new PlayInfo.JSON();
        String playInfoString = serializer.serialize(playInfo, null, null).getAsString();

        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("start_seconds", offsetSeconds);
        dataJson.addProperty("url", url);
        dataJson.add("situation", situation);
        dataJson.addProperty("access_token", accessToken);
        dataJson.addProperty("play_info", playInfoString);
        cmdJson.add("data", dataJson);


        sendMessage(cmdJson.toString());
    }

    public void seek(int msTimestamp) {
        JsonObject seekCommand = new JsonObject();
        seekCommand.addProperty("type", "seek");
        // Unlike load, the position goes out in milliseconds, as a bare number in "data".
        seekCommand.addProperty("data", msTimestamp);
        sendMessage(seekCommand.toString());
    }


    private HashMap<String, Callback> mCallbacks = new HashMap<String, Callback>();
    /**
     * One counter serves both request kinds, so ids stay unique across them: a getPosition
     * followed by a getDuration yields "getPosition-0" and "getDuration-1".
     */
    private int mCallbackIdCounter = 0;


    public void getPosition(Callback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type","getPosition");

        String id = "getPosition-" + mCallbackIdCounter ;
        jsonObject.addProperty("callbackId", id );
        mCallbackIdCounter++;

        // Registered before sending, so the failure paths in sendMessage can find and remove it
        // and a fast reply can find it.
        mCallbacks.put(id, callback);
        sendMessage(jsonObject.toString());
    }

    public void getDuration(Callback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "getDuration" );

        String id = "getDuration-" + mCallbackIdCounter;
        jsonObject.addProperty("callbackId", id );
        mCallbackIdCounter++;

        mCallbacks.put(id, callback);
        sendMessage(jsonObject.toString());
    }

    public interface Callback {
        public void onCallback(JsonElement response);
    }

    public void setAudioStateChangeListener(OnAudioStateChangeListener listener) {
        mAudioStateChangeListener = listener;
    }

    public interface OnAudioStateChangeListener {
        void onAudioStateChanged(AudioState newAudioState);
    }


    /**
     * Failure shows up either as a thrown exception or as a non-success Status in the asynchronous
     * result. Both paths clear any callback tied to this message.
     */
    private void sendMessage(final String message) {
        if ( mApiClient != null) {
            try {
                Cast.CastApi.sendMessage(mApiClient, getNamespace(),
                        message)
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status result) {
                                if (!result.isSuccess()) {
                                    Log.w("CastMessenger", "Sending message failed: " + result);
                                    removePendingCallback(message);
                                }
                            }
                        });

            } catch (Exception e) {
                Log.w("CastMessenger", "Sending message failed", e);
                removePendingCallback(message);
            }
        }
    }

    /**
     * Recovers the request id by parsing the outgoing text again, since only the message string
     * reaches the failure paths. Messages without "callbackId" leave the map unchanged.
     */
    private void removePendingCallback(String message) {
        JsonObject json = mJsonParser.parse(message).getAsJsonObject();
        if (json.has("callbackId")) {
            mCallbacks.remove(json.get("callbackId").getAsString());
        }
    }

}
