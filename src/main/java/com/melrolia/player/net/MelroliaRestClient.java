/*
 * Talks to the service's REST endpoints through a shared RestClient: token login and signup,
 * device registration, search autocomplete and the /me/ profile, plus a standalone image download.
 * Signup and both logins fill a parameter map and hand it to post, which adds the client
 * credentials, sends the request and turns the JSON reply into a LoginToken or a failure on the
 * caller's TokenResponseListener. Both registerClient variants and unregisterClient use the
 * /device/register/ path, with generateRegisterParams describing the device. Autocomplete and the
 * handler-less registerClient return their result directly; the other requests answer through
 * callbacks.
 */
package com.melrolia.player.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.melrolia.cloudcast.data.User;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.Request;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.ImageFetcher;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.MCApplication;
import com.melrolia.player.helper.AppUtils;
import com.melrolia.player.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MelroliaRestClient<ImageType> {
	private Gson gson;
	private RestClient mRestClient;

	public RestClient getRestClient()
	{
		return mRestClient;
	}

	public MelroliaRestClient(RestClient client, ImageFetcher<ImageType> imageFetcher) {
		this.mRestClient = client;

		// Added to the shared DefaultHeaders.INSTANCE rather than to this client, so the header is
		// kept outside this object.
		DefaultHeaders.INSTANCE.addHeader("X-MELROLIA-PLATFORM", "android");
        // User.JSON is registered as the adapter for User, so any User read or written through
        // this Gson instance goes through it.
        gson = new GsonBuilder().registerTypeAdapter(User.class, new User.JSON()).create();
	}

	/**
	 * The reply is handled by post exactly like a login reply, so a successful signup also yields
	 * a LoginToken.
	 */
	public void signup(String email, String username,
                       String password, String clientId, String clientSecret, TokenResponseListener<MelroliaRestClient<ImageType>.LoginToken> handler) {
		Map<String, String> params = new HashMap<>();
		params.put("email", email);
		params.put("username", username);
		params.put("password", password);
		post("/device/account/register/", params, clientId, clientSecret, handler);
	}

	public void login(String login, String password, String clientId,
                      String clientSecret, TokenResponseListener<MelroliaRestClient<ImageType>.LoginToken> handler) {
		Map<String, String> params = new HashMap<>();
		params.put("username", login);
		params.put("password", password);
		post("/device/authenticate/", params, clientId, clientSecret, handler);
	}

    /**
     * Logs in with an external access token instead of a password, posting to the same
     * authenticate path as the password login; only the parameter key differs.
     */
    public void login(String token, String clientId, String clientSecret, TokenResponseListener<MelroliaRestClient<ImageType>.LoginToken> handler) {
        Map<String, String> params = new HashMap<>();
        params.put("fb_access_token", token);
        post("/device/authenticate/", params, clientId, clientSecret, handler);
    }

    /**
     * Adds client_id and client_secret to the caller's map, so that map is changed, then posts it
     * to the app-internal endpoint. A reply counts as success only when it has a success value
     * other than "false" and an access_token; a missing success, success "false" or a missing
     * token each call onFailure with the parsed object.
     */
    private void post(String url, Map<String, String> params, String clientId, String clientSecret, TokenResponseListener<MelroliaRestClient<ImageType>.LoginToken> handler) {
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        MelroliaURL apiURL = MelroliaURL.fromPath(url, MelroliaURL.Endpoint.APP_INTERNAL);
        Request request = RequestBuilder.post(apiURL, params);

        mRestClient.executeRequest(request, new Response.Handler() {
            @Override
            public void onResponse(Response response) {
                String resultStr = new String(response.getBody());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(resultStr);

                // This branch only writes a log; the handler receives neither onSuccess nor
                // onFailure.
                if (jsonElement == null) {
                    Log.e("REST login couldn't parse json object " + resultStr);
                } else {
                    JsonObject resultObject = jsonElement.getAsJsonObject();

                    if (!resultObject.has("success")) {
                        Log.e("Success response not returned: " + resultStr);
                        handler.onFailure(resultObject);
                    } else {
                        JsonPrimitive successObj = resultObject.getAsJsonPrimitive("success");
                        // Compared as a string, so both the JSON boolean false and the string
                        // "false" count as failure; any other value, such as true or "0", falls
                        // through to the token check.
                        if (successObj.getAsString().equals("false")) {
                            Log.e("REST login no success is false " + resultStr);
                            handler.onFailure(resultObject);
                        }

                        else {
                            if (!resultObject.has("access_token")) {
                                Log.e("REST login no token object ");
                                handler.onFailure(resultObject);
                            } else {
                                JsonElement accessTokenObj = resultObject.getAsJsonPrimitive("access_token");
                                String token = accessTokenObj.getAsString();
                                // The signup flag is copied into LoginToken.newSignup next to the
                                // token.
                                JsonElement signupObj = resultObject.getAsJsonPrimitive("signup");
                                boolean newSignup = signupObj.getAsBoolean();

                                handler.onSuccess(new LoginToken(token, newSignup));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, Exception error) {
                // A body that is absent, JSON null or malformed (caught as JsonSyntaxException)
                // all end in onFailure(null); only a body that parses to an object is passed on.
                if (response.getBody() != null) {
                    try {
                        String resultStr = new String(response.getBody());
                        JsonParser parser = new JsonParser();
                        JsonElement jsonElement = parser.parse(resultStr);
                        if (jsonElement == null || jsonElement.isJsonNull()) {
                            handler.onFailure(null);
                        } else {
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            handler.onFailure(jsonObject);
                        }
                    } catch (JsonSyntaxException e) {
                        handler.onFailure(null);
                    }
                } else {
                    handler.onFailure(null);
                }
            }
        });
    }

    /**
     * Asynchronous registration: the result goes straight to the caller's handler without any
     * parsing here.
     */
    public void registerClient(Context context, String token, Response.Handler responseHandler) {
        Map<String, String> params = generateRegisterParams(context, token);

        MelroliaURL url = MelroliaURL.fromPath("/device/register/", MelroliaURL.Endpoint.APP_INTERNAL);

        mRestClient.executeRequest(
                RequestBuilder.post(url, params),
                responseHandler
        );
    }

	/**
	 * Returns the Response directly, so the request completes before this returns; any exception
	 * from it is swallowed and becomes a null return, which callers must treat as failure.
	 */
	@Nullable
	public Response registerClient(Context context, String token) {
		Map<String, String> params = generateRegisterParams(context, token);

		MelroliaURL url = MelroliaURL.fromPath("/device/register/", MelroliaURL.Endpoint.APP_INTERNAL);

		Response response = null;
		try {
			response = mRestClient.executeRequest(RequestBuilder.post(url, params));
		} catch (Exception e) {
			// response stays null
		}
		return response;
    }

    /**
     * Sends DELETE to the same path that registration posts to, with no parameters.
     */
    public void unregisterClient(Response.Handler responseHandler) {
        MelroliaURL url = MelroliaURL.fromPath("/device/register/", MelroliaURL.Endpoint.APP_INTERNAL);
        mRestClient.executeRequest(
                RequestBuilder.delete(url),
                responseHandler
        );
    }

    /**
     * Builds the registration body: ANDROID_ID as device_id, the SDK level (for example 33) as
     * os_version, the app version, the device model, the language code such as "en", the short
     * time zone name and the caller's token.
     */
    private Map<String, String> generateRegisterParams(Context context, String token) {
        Map<String, String> params = new HashMap<>();

        @SuppressLint("HardwareIds")
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        params.put("device_id", deviceId);
        params.put("os_name", "Android OS");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("app_version", String.valueOf(MCApplication.getInstance().getVersion()));
        params.put("device_model", AppUtils.getDeviceName());
        String locale = Locale.getDefault().getLanguage();
        params.put("locale", locale);
        // getDisplayName(false, SHORT) gives the standard-time short name, so the value does not
        // change when daylight saving starts or ends.
        String timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        params.put("timezone", timezone);
        params.put("token", token);
        return params;
    }

    /**
     * Blocking call that turns the autocomplete reply into strings by trimming the outer
     * bracket-and-quote pairs and splitting on quote-comma-quote, without parsing JSON. An
     * IOException or an empty or too short body leaves the list empty.
     */
    public List<String> getSearchAutocomplete(String query)
    {
        List<String> data = new ArrayList<>();

        HashMap<String, String> autoCompleteUrlArgs = new HashMap<>();
        autoCompleteUrlArgs.put("query", query);

        MelroliaURL autoCompleteURL = MelroliaURL.fromPath(
                "/search/autocomplete/",
                MelroliaURL.Endpoint.APP_INTERNAL,
                autoCompleteUrlArgs
        );

        try {
            Response response = mRestClient.executeRequest(RequestBuilder.get(autoCompleteURL));
            String responseString = new String(response.getBody());
            if (!responseString.isEmpty()) {
                responseString = responseString.trim();
                if (responseString.length() > 2) {
                    // For a body of ["rock", "rocket"] the substring drops two characters from
                    // each end, leaving rock", "rocket, which the regex splits into rock and
                    // rocket; a body of exactly [] has length 2 and is skipped by the check above.
                    String[] suggestionsArray = responseString.substring(2, responseString.length() - 2).trim().split("\\s*\", \"\\s*");

                    for (String suggestion : suggestionsArray) {
                        data.add(suggestion);
                    }
                }
            }
        }  catch (IOException e) {
            String responseString = "";
            Log.e("melrolia", "MelroliaRestClient getSearchAutocomplete() problem getting search results " + responseString);
        }

        return data;
    }

    /**
     * Fetches /me/ from the API endpoint; a reply that cannot be read as a JSON object or turned
     * into a User reaches onFailure(null), while an HTTP error logs the body and reaches onFailure
     * with an empty JsonObject.
     */
    public void getMeInfo(final TokenResponseListener<User> handler) {
        MelroliaURL url = MelroliaURL.fromPath("/me/", MelroliaURL.Endpoint.API);

        Request request = RequestBuilder.get(url);
        mRestClient.executeRequest(request, new Response.Handler() {
            @Override
            public void onResponse(Response response) {
               try {
                   JsonElement je = response.parseBodyToJson();
                   User user = new User(je.getAsJsonObject());
                   handler.onSuccess(user);
               } catch (Exception e) {
                   handler.onFailure(null);
               }
            }

            @Override
            public void onError(Response response, Exception error) {
                String responseString = "";
                if (response.getBody() != null)  {
                    responseString = new String(response.getBody());
                }
                Log.e("melrolia", "Getting 'me' info failed: "+responseString);
                handler.onFailure(new JsonObject());
            }
        });
    }

    /**
     * Synchronous image download over HttpURLConnection, independent of RestClient. The nested
     * finally blocks close the stream before disconnecting; an IOException is printed and gives
     * null, and BitmapFactory also returns null for data it cannot decode.
     */
    public static  Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);

                    return myBitmap;
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    public enum HTTPMethod {
        POST, GET, DELETE
    }

    /**
     * Result callback for the login and profile calls; onFailure may receive the server's JSON
     * object, an empty object or null, depending on which path failed.
     */
    public interface TokenResponseListener<T> {
        void onSuccess(T t);
        void onFailure(JsonObject error);
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing MelroliaRestClient, which
     * is why listener types spell it MelroliaRestClient<ImageType>.LoginToken; its constructor is
     * package-private.
     */
    public class LoginToken {
        public String token;
        public boolean newSignup;

        /* package */ LoginToken(String token, boolean newSignup) {
            this.token = token;
            this.newSignup = newSignup;
        }
    }
}
