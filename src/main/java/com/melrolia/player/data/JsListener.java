/*
 * Base for receivers of bridge messages: onJSCallback gets the message's parser, parses the raw
 * string and passes the typed result and id to onResult. A BridgeParsingException instead sends
 * its message and the id to onError, which by default only logs it.
 */
package com.melrolia.player.data;

import com.melrolia.common.error.BridgeParsingException;
import com.melrolia.player.data.parser.Parser;
import com.melrolia.player.logging.Log;

public abstract class JsListener<T> {

	public void onJSCallback(JSMessage dataType, String result, String id) {
		Parser<T> parser = dataType.createParser();
		try {
			final T parsedRespose = parser.parse(result);
			onResult(parsedRespose, id);
		} catch (BridgeParsingException e) {
			onError(e.getMessage(), id);
		}
	}

	abstract public void onResult(final T result, final String id);

	public void onError(String error, String id) {
		Log.e("melrolia", "error parsing JSBridge message " + error);
	}
}
