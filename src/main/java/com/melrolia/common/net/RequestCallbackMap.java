package com.melrolia.common.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Merges duplicate requests. A handler for a request that is already pending joins that entry, so
 * Request needs consistent equals and hashCode.
 */
public class RequestCallbackMap {
	private Map<Request, ResponseHandlers> requestMap;

	public RequestCallbackMap(){
		requestMap = new HashMap<Request, ResponseHandlers>();
	}
	
	/**
	 * Register a request and a handler for it. If the request is already registered
	 * then the response handler will be added to the list.
	 *
	 * @return A RegisterResponse object. This object implements the Cancelable interface as well
	 * 		   as having a boolean field indicating if the request was already registered.
	 */
	synchronized public RegisterResponse registerRequest(final Request request, final Response.Handler responseHandler, final Cancelable cancelable) {
		boolean requestRegistered = false;

		// A null handler becomes a no-op one, so response delivery never meets a null entry.
		Response.Handler handler = (responseHandler == null ? new NullResponseHandler() : responseHandler);

		ResponseHandlers handlers;
		if(requestMap.containsKey(request)) {
			requestRegistered = true;
			handlers = requestMap.get(request);
		}
		else {
			// Only the first registration's cancelable is stored; ones passed with later duplicate
			// registrations are ignored.
			handlers = new ResponseHandlers(cancelable);
		}

		handlers.add(handler);
		requestMap.put(request, handlers);

		// Each returned Cancelable detaches only its own handler. The shared request is cancelled
		// only when its last handler is gone.
		final Response.Handler responseHandler_ = handler;
		final Cancelable d = new Cancelable() {
			@Override
			public void cancel() {
				synchronized (RequestCallbackMap.this) {
					if (!requestMap.containsKey(request)) {
						return;
					}

					// Remove handler, this will make it so the initial handler wont get called
					ResponseHandlers responseHandlers = requestMap.get(request);
					responseHandlers.remove(responseHandler_);

					// And cancel if there are no other handlers that would like to receive
					// the response.
					if(responseHandlers.size() == 0)
						responseHandlers.cancel();
				}
			}
		};

		// requestRegistered is true when the request was already pending and this handler was
		// attached to the existing entry.
		return new RegisterResponse(requestRegistered, d);
	}

	/**
	 * Respond to a registered request. The response will be sent to all handlers for which
	 * a call to the handlers onResponse will be made.
	 */
	synchronized public void respondToRequest(Request request, Response response) {
		if(!requestMap.containsKey(request)) {
			return;
		}

		// Every handler is called, then the entry is removed, so a second response for the same
		// request is ignored.
		for(Response.Handler handler: requestMap.get(request)) {
			handler.onResponse(response);
		}
		requestMap.remove(request);
	}

	/**
	 * Respond to a registered request with an error. The error will be sent to all handlers
	 * for which a call to the handlers onError will be made.
	 *
	 * @param response Response related to the error. Will be null if no Response object can be
	 *                 created
	 * @param exception The exception related to the error.
	 */
	synchronized public void respondWithErrorToRequest(Request request, Response response, Exception exception) {
		if(!requestMap.containsKey(request)) {
			return;
		}

		for(Response.Handler handler: requestMap.get(request)) {
			handler.onError(response, exception);
		}
		requestMap.remove(request);
	}

	public class RegisterResponse implements Cancelable{
		boolean requestRegistered;
		Cancelable cancelable;

		RegisterResponse(boolean requestRegistered, Cancelable cancelable) {
			this.requestRegistered = requestRegistered;
			this.cancelable = cancelable;
		}

		@Override
		public void cancel() {
			cancelable.cancel();
		}
	}

	private class ResponseHandlers implements Iterable<Response.Handler>{
		List<Response.Handler> list;
		Cancelable cancelable;

		ResponseHandlers(Cancelable cancelable) {
			list = new ArrayList<Response.Handler>();
			this.cancelable = cancelable;
		}

		void add(Response.Handler h) {
			list.add(h);
		}

		void cancel() {
			cancelable.cancel();
		}

		@Override
		public Iterator<Response.Handler> iterator() {
			return list.iterator();
		}

		void remove(Response.Handler h) {
			list.remove(h);
		}

		int size() {
			return list.size();
		}
	}

	private class NullResponseHandler implements Response.Handler {
		@Override
		public void onResponse(Response response) {
		}

		@Override
		public void onError(Response response, Exception exception) {
		}
	}
}
