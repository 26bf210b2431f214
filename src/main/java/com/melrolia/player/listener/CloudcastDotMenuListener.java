/*
 * Handles the choices of a cloudcast's popup menu. onClick takes the queue item from the clicked
 * title popup, then shares the cloudcast, queues it, opens its owner's profile through
 * MenuCallback, toggles Listen Later, or opens a tracklist popup. Share and profile first fetch
 * the cloudcast asynchronously, preferring the cache. The tracklist popup is kept in a field so
 * onBackPressed can close it, and NullInstance supplies a listener that does nothing.
 */
package com.melrolia.player.listener;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.net.ApiToggleItem;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.service.CloudcastRestClient;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.net.url.InvalidMelroliaURLException;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.helper.share.ShareHelper;
import com.melrolia.player.logging.Log;
import com.melrolia.player.net.ApiToggleManagerWithToast;
import com.melrolia.player.view.ListViewPopupWindow;
import com.melrolia.player.view.ListViewTitlePopupWindow;
import com.melrolia.player.view.SectionListPopupWindow;
import com.melrolia.player.view.Toast;

public class CloudcastDotMenuListener implements ListViewPopupWindow.OnClickPopupMenuItemListener {

	/**
	 * Receives the app-internal URLs this listener cannot open itself, such as a cloudcast owner's
	 * profile.
	 */
	public interface MenuCallback {

		void onForwardToMelroliaURL(MelroliaURL melroliaURL);

	}

	private CloudcastFetcher mCloudcastFetcher;
	private Activity activity;
	private CloudcastPlayer cloudcastPlayer;
	/**
	 * Holds the open tracklist popup, or null; it is cleared when the popup is dismissed or closed
	 * by onBackPressed.
	 */
	private PopupWindow popupWindow;
	private MenuCallback menuCallback;

	private RestClient mRestClient;

	public CloudcastDotMenuListener(Activity activity, RestClient restClient, CloudcastPlayer cloudcastPlayer,
			MenuCallback menuCallback) {
		this.activity = activity;
		this.cloudcastPlayer = cloudcastPlayer;
		this.menuCallback = menuCallback;
		this.mRestClient = restClient;
		mCloudcastFetcher = new CloudcastFetcher(mRestClient);
	}

	@Override
	public void onClick(ListViewPopupWindow bubblePopupWindow, ListViewPopupWindow.PopupMenuItem item) {
		// The cast requires the clicked popup to be a ListViewTitlePopupWindow, since the queue
		// item comes from it. The toggler is built on every click, even for choices that never use
		// it.
		ListViewTitlePopupWindow titleBubble = (ListViewTitlePopupWindow) bubblePopupWindow;
		ApiToggleManagerWithToast apiToggler = new ApiToggleManagerWithToast(activity,
				new CloudcastRestClient<>(mRestClient), titleBubble.getPlayerQueueItem());

		String cloudcastKey = titleBubble.getPlayerQueueItem().getCloudcastKey();
		switch (item) {
		case SHARE:
			// The share dialog opens only after the fetch succeeds; on error nothing is shown and
			// the failure is logged.
			mCloudcastFetcher.requestCloudcastAsync(cloudcastKey, CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE,
					new ResponseHandler<Cloudcast>() {
						@Override
						public void onReceived(Cloudcast cloudcast) {
							ShareHelper.share(activity, cloudcast);
						}

						@Override
						public void onError(Exception e) {
							Log.e("Could not fetch cloudcast: Menu Item - Share: " + e);
						}
					});
			break;
		case ADD_TO_QUEUE:
			cloudcastPlayer.queue(titleBubble.getPlayerQueueItem());
			Toast.showGlobal(activity, "Added to Queue", R.drawable.feedback_queue);
			break;
		case VIEW_PROFILE:
			mCloudcastFetcher.requestCloudcastAsync(cloudcastKey, CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE,
					new ResponseHandler<Cloudcast>() {
						@Override
						public void onReceived(Cloudcast cloudcast) {
							try {
								// The profile URL uses the user's key as its path and is marked as
								// an app-internal endpoint.
								MelroliaURL melroliaURL = MelroliaURL.fromPath(cloudcast.getUser().getKey(),
										MelroliaURL.Endpoint.APP_INTERNAL);
								menuCallback.onForwardToMelroliaURL(melroliaURL);
							} catch (InvalidMelroliaURLException e) {
								Log.e("Invalid Melrolia URL: Menu Item - View Profile");
							}
						}

						@Override
						public void onError(Exception e) {
							Log.e("Could not fetch cloudcast: Menu Item - View Profile: " + e);
						}
					});
			break;
		case LISTEN_LATER:
			apiToggler.selectToggleItem(ApiToggleItem.LISTEN_LATER, "Added to Listen Later", R.drawable.feedback_listen_later);
			break;
		case REMOVE_FROM_LISTEN_LATER:
			apiToggler.deselectToggleItem(ApiToggleItem.LISTEN_LATER);
			break;
		case VIEW_TRACKLIST:
			ViewGroup root = getRootView();
			if (root != null) {
				// The tracklist shows the player's current queue item, not the item whose menu was
				// clicked.
				SectionListPopupWindow sectionListPopupWindow = new SectionListPopupWindow(activity,
						mCloudcastFetcher, cloudcastPlayer.getCurrentPlayerQueueItem(), cloudcastPlayer);
				sectionListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						popupWindow = null;
					}
				});
				sectionListPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
				popupWindow = sectionListPopupWindow;
			}
			break;
		}

		// The menu popup is dismissed after every choice, including the asynchronous ones whose
		// results arrive later.
		bubblePopupWindow.dismiss();
	}

	private ViewGroup getRootView() {
		// Starts from the content view and takes the root of the window's hierarchy; when that
		// root is not a ViewGroup, null is returned and no tracklist is shown.
		View root = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
		if (root instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) root;
			return viewGroup;
		}
		return null;
	}

	/**
	 * Returns true only when an open tracklist popup was closed here, which means the back press
	 * was consumed.
	 */
	public boolean onBackPressed() {
		boolean handled = false;
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			handled = true;
		}
		return handled;
	}

	/**
	 * The constructor only stores the nulls and builds a CloudcastFetcher with a null client; the
	 * overrides ignore clicks and never consume back presses.
	 */
	public static CloudcastDotMenuListener NullInstance() {
		return new CloudcastDotMenuListener(null, null, null, null) {
			@Override
			public void onClick(ListViewPopupWindow bubblePopupWindow, ListViewPopupWindow.PopupMenuItem item) {
			}

			@Override
			public boolean onBackPressed() {
				return false;
			}
		};
	}
}
