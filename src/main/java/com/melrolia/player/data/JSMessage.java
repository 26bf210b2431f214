/*
 * Lists the messages the JavaScript bridge can deliver, each identified by a handler name plus a
 * type string and each able to create a parser that turns the message's JSON payload into a typed
 * value. At class load, a static map is built from every constant's joined id, so get can resolve
 * an incoming handler and callback name pair to its constant. JsListener then calls createParser
 * on that constant, parses the raw payload and hands on the result. Several messages carry no
 * payload and use parsers that ignore the JSON and return null, and two constants return no parser
 * at all.
 */
package com.melrolia.player.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.common.error.BridgeParsingException;
import com.melrolia.player.data.JsData.Alert;
import com.melrolia.player.data.JsData.CloudcastRequest;
import com.melrolia.player.data.JsData.EmailLogin;
import com.melrolia.player.data.JsData.FacebookLogin;
import com.melrolia.player.data.JsData.ShareRequest;
import com.melrolia.player.data.parser.Parser;
import com.melrolia.player.helper.JsonUtil;
import com.melrolia.player.logging.Log;

import java.util.HashMap;
import java.util.Map;

public enum JSMessage {
	/**
	 * Ids join handler name and type with no separator, so this one is "logintoken"; the parser
	 * keeps only the access_token field of the payload.
	 */
	LOGIN_EMAIL(HandlerIds.LOGIN, "token") {
		public Parser<EmailLogin> createParser() {
			return new Parser<EmailLogin>() {
				@Override
				public EmailLogin parse(final String jsonData) {
					final String accessToken = JsonUtil.parseString("access_token", jsonData);
					return new EmailLogin(accessToken);
				}
			};
		}
	},
	/**
	 * This and FACEBOOK_PERMISSIONS_WRITE parse the same permissions string array into
	 * FacebookLogin and differ only in id, "loginfacebook" versus "facebook_permissionswrite".
	 */
	LOGIN_FACEBOOK(HandlerIds.LOGIN, "facebook") {
		public Parser<FacebookLogin> createParser() {
			return new Parser<FacebookLogin>() {
				@Override
				public FacebookLogin parse(final String jsonData) {
					final String[] permissions = JsonUtil.parseStringArray("permissions", jsonData);
					return new FacebookLogin(permissions);
				}
			};
		}
	},
	FACEBOOK_PERMISSIONS_WRITE(HandlerIds.FACEBOOK_PERMISSIONS, "write") {
		public Parser<FacebookLogin> createParser() {
			return new Parser<FacebookLogin>() {
				@Override
				public FacebookLogin parse(final String jsonData) {
					final String[] permissions = JsonUtil.parseStringArray("permissions", jsonData);
					return new FacebookLogin(permissions);
				}
			};
		}
	},
	ALERT(HandlerIds.ALERT, "alert") {
		public Parser<Alert> createParser() {
			return new Parser<Alert>() {
				@Override
				public Alert parse(final String jsonData) {
					return new Alert(JsonUtil.parseString("title", jsonData), JsonUtil.parseString("body", jsonData));
				}
			};
		}
	},
	/**
	 * An empty type makes the id just the handler name, so get("logout", null) and get("logout",
	 * "") both resolve here.
	 */
	LOGOUT(HandlerIds.LOGOUT, "") {
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	/**
	 * createParser returns null here and in NATIVE_AD_PADDING, so neither constant can be passed
	 * to JsListener.onJSCallback, which calls parse directly on the parser it receives.
	 */
	UPDATE_WEBVIEW_PLAYER(HandlerIds.WEBVIEW_WILL_APPEAR, "webview_will_appear") {
		public Parser<Void> createParser() {
			return null;
		}
	},
	/**
	 * Matches on the bare handler name "share"; the parser reads url and name and logs the raw
	 * payload at debug level.
	 */
	SHARE(HandlerIds.SHARE, "") {
		public Parser<ShareRequest> createParser() {
			return new Parser<ShareRequest>() {
				@Override
				public ShareRequest parse(final String jsonData) {
					Log.d("melrolia", "share parser " + jsonData);
					return new ShareRequest(JsonUtil.parseString("url", jsonData), JsonUtil.parseString("name", jsonData));
				}
			};
		}
	},

	NETWORK_STATUS(HandlerIds.NETWORK_STATUS, "") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;

				}
			};
		}
	},

	AFTER_FIRST_PAINT(HandlerIds.AFTER_FIRST_PAINT, "") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	/**
	 * The four player_control constants share one handler and are told apart by type, giving ids
	 * such as "player_controlplay"; only play reads its payload.
	 */
	PLAYER_CONTROL_PLAY(HandlerIds.PLAYER_CONTROL, "play") {
		@Override
		public Parser<CloudcastRequest> createParser() {
			return new Parser<CloudcastRequest>() {
				@Override
				public CloudcastRequest parse(final String jsonData) throws BridgeParsingException {
					final JsonParser parser = new JsonParser();
					// The payload must be a JSON object with string members play_info and url;
					// Gson's get returns null for an absent member, so a missing one ends in a
					// NullPointerException rather than a BridgeParsingException, and JsListener's
					// onError is not reached.
					final JsonObject jsObject = parser.parse(jsonData).getAsJsonObject();
					// play_info arrives as a string of JSON rather than a nested object, and that
					// string is handed whole to the PlayInfo constructor.
					final String playInfoJsonString = jsObject.get("play_info").getAsString();
					final PlayInfo playInfo = new PlayInfo(playInfoJsonString);
					final JsonObject situation;
					// Without a situation object, a new one is built holding only p_ref, which
					// then becomes required; when situation is present, a top-level p_ref is
					// ignored.
					if (jsObject.has("situation")) {
						situation = jsObject.get("situation").getAsJsonObject();
					} else {
						situation = new JsonObject();
						final String p_ref = jsObject.get("p_ref").getAsString();
						situation.addProperty("p_ref", p_ref);
					}
					final String key = jsObject.get("url").getAsString();
					// Only a parsed value exactly equal to "true" sets the restriction flag; a
					// null result or any other text, such as "TRUE", leaves it false.
					final String soundExchangeRestrictions = JsonUtil.parseString("soundexchange_restrictions_apply", jsonData);
					final boolean soundExchangeRestrictionsApply = soundExchangeRestrictions != null && soundExchangeRestrictions.equals("true");
					final CloudcastRequest cloudcast = new CloudcastRequest(key, playInfo, situation, soundExchangeRestrictionsApply);
					cloudcast.setSoundExchangeRestrictionsApply(soundExchangeRestrictionsApply);
					return cloudcast;
				}
			};
		}
	},

	PLAYER_CONTROL_RESUME(HandlerIds.PLAYER_CONTROL, "resume") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	PLAYER_CONTROL_PAUSE(HandlerIds.PLAYER_CONTROL, "pause") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	PLAYER_CONTROL_INFO(HandlerIds.PLAYER_CONTROL, "info") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	SHOW_ON_RAMP(HandlerIds.SHOW_ON_RAMP, "") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	FACEBOOK_AD_FAIL(HandlerIds.FACEBOOK_AD_FAIL, "") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	/**
	 * Parses the payload the same way as PLAYER_CONTROL_PLAY, under id "show_menucloudcast_menu",
	 * but its parse method does not declare BridgeParsingException.
	 */
	SHOW_MENU(HandlerIds.SHOW_MENU, "cloudcast_menu") {
		@Override
		public Parser<CloudcastRequest> createParser() {
			return new Parser<CloudcastRequest>() {
				@Override
				public CloudcastRequest parse(final String jsonData) {
					final JsonParser parser = new JsonParser();
					final JsonObject jsObject = parser.parse(jsonData).getAsJsonObject();
					final String playInfoJsonString = jsObject.get("play_info").getAsString();
					final PlayInfo playInfo = new PlayInfo(playInfoJsonString);
					final JsonObject situation;
					if (jsObject.has("situation")) {
						situation = jsObject.get("situation").getAsJsonObject();
					} else {
						situation = new JsonObject();
						final String p_ref = jsObject.get("p_ref").getAsString();
						situation.addProperty("p_ref", p_ref);
					}
					final String key = jsObject.get("url").getAsString();
					final String soundExchangeRestrictions = JsonUtil.parseString("soundexchange_restrictions_apply", jsonData);
					final boolean soundExchangeRestrictionsApply = soundExchangeRestrictions != null && soundExchangeRestrictions.equals("true");
					final CloudcastRequest cloudcast = new CloudcastRequest(key, playInfo, situation, soundExchangeRestrictionsApply);
					cloudcast.setSoundExchangeRestrictionsApply(soundExchangeRestrictionsApply);
					return cloudcast;
				}
			};
		}
	},

	SHOW_NATIVE_AD(HandlerIds.SHOW_NATIVE_AD,"") {
		@Override
		public Parser<Void> createParser() {
			return new Parser<Void>() {
				@Override
				public Void parse(final String jsonData) {
					return null;
				}
			};
		}
	},

	NATIVE_AD_PADDING(HandlerIds.NATIVE_AD_PADDING, "") {
		@Override
		public Parser<Void> createParser() {
			return null;
		}
	};

	/**
	 * Handler names sent by the bridge, used as the first part of each constant's id.
	 */
	private class HandlerIds {
		public static final String LOGIN = "login";
		public static final String ALERT = "alert";
		public static final String FACEBOOK_PERMISSIONS = "facebook_permissions";
		public static final String BACKGROUND_COLOR = "background_color";
		public static final String LOGOUT = "logout";
		public static final String WEBVIEW_WILL_APPEAR = "webview_will_appear";
		public static final String SHARE = "share";
		public static final String NETWORK_STATUS = "network_status";
		public static final String AFTER_FIRST_PAINT = "after_first_paint";
		public static final String PLAYER_CONTROL = "player_control";
		public static final String SHOW_ON_RAMP = "show_on_ramp";
		public static final String FACEBOOK_AD_FAIL = "facebook_ad_fail";
		public static final String SHOW_MENU = "show_menu";
		public static final String SHOW_NATIVE_AD = "show_native_ad";
		public static final String NATIVE_AD_PADDING = "native_ad_padding";
	}

	/**
	 * Maps each id to its constant; put replaces existing entries, so two constants sharing an id
	 * would leave only the later one reachable through get.
	 */
	private static final Map<String, JSMessage> lookup = new HashMap<String, JSMessage>();

	static {
		// Runs after every constant has been constructed, so each id is already set.
		for (final JSMessage d : JSMessage.values()) {
			lookup.put(d.id, d);
		}
	}

	/**
	 * Appends the callback name to the handler name with no separator, e.g. ("player_control",
	 * "pause") gives "player_controlpause"; a null callback name looks up the handler name alone,
	 * and an unknown pair returns null.
	 */
	public static JSMessage get(final String handlerName, final String callbackName) {
		// messages are keyed by the handler name followed by the type
		String idString = handlerName;
		if (callbackName != null) {
			idString += callbackName;
		}
		for (final Map.Entry<String, JSMessage> entry : lookup.entrySet()) {
			final String key = entry.getKey();
			final String value = entry.getValue().id;
		}
		return lookup.get(idString);
	}

	/**
	 * Assigned only by the three-argument constructor; hasCallback and getCallbackOrNull report
	 * it.
	 */
	private JSMessage callback;
	private String handlerName;
	private String type;
	private String id;

	/**
	 * id is the key used by the lookup map and get, formed as handlerName + type.
	 */
	private JSMessage(final String handlerName, final String type) {
		this.handlerName = handlerName;
		this.type = type;
		this.id = handlerName + type;
	}

	private JSMessage(final String handlerName, final String type, final JSMessage callback) {
		this(handlerName, type);
		this.callback = callback;
	}

	/**
	 * Every constant overrides this; JsListener calls it once per incoming message and parses the
	 * payload with the result.
	 */
	public abstract Parser createParser();

	public String getHandlerName() {
		return handlerName;
	}

	public JSMessage getCallbackOrNull() {
		return this.callback;
	}

	public boolean hasCallback() {
		return callback != null;
	}
}
