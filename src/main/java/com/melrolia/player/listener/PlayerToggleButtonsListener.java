/*
 * Reacts to the player's repost, favorite and follow buttons by switching each button's display at
 * once and then sending the matching select or deselect request through an
 * ApiToggleManagerWithToast. That manager is bound to one queue item and is replaced by
 * setCurrentPlayerQueueItem, so an item must be set before clicks reach the server. Until then,
 * the null instance receives the requests.
 */
package com.melrolia.player.listener;

import android.app.Activity;

import com.melrolia.cloudcast.net.ApiToggleItem;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.service.CloudcastRestClient;
import com.melrolia.player.R;
import com.melrolia.player.net.ApiToggleManagerWithToast;
import com.melrolia.player.view.MelroliaFavoriteButton;
import com.melrolia.player.view.MelroliaFollowButton;
import com.melrolia.player.view.MelroliaRepostButton;
import com.melrolia.player.view.player.ControlView;

public class PlayerToggleButtonsListener implements MelroliaFollowButton.OnClickListener,
		ControlView.ToggleButtonsListener {

	private CloudcastRestClient mRestClient;
	/**
	 * Starts as the null instance, so button clicks before any item is set still find a manager to
	 * call.
	 */
	private ApiToggleManagerWithToast apiToggleManagerWithToast = ApiToggleManagerWithToast.NullInstance();
	private Activity mActivity;

	public PlayerToggleButtonsListener(CloudcastRestClient restClient, Activity activity) {
		mActivity = activity;
		mRestClient = restClient;
	}

	@Override
	public void onClickRepost(MelroliaRepostButton repostButton) {
		// The button is switched to its new state before the request is made, without waiting for
		// any reply.
		repostButton.displayUnrepost();
		apiToggleManagerWithToast.selectToggleItem(ApiToggleItem.REPOST, "Reposted", R.drawable.feedback_reposted);
	}

	@Override
	public void onClickUnrepost(MelroliaRepostButton repostButton) {
		repostButton.displayRepost();
		apiToggleManagerWithToast.deselectToggleItem(ApiToggleItem.REPOST);
	}

	@Override
	public void onClickFavorite(MelroliaFavoriteButton favoriteButton) {
		favoriteButton.displayUnfavorite();
		apiToggleManagerWithToast.selectToggleItem(ApiToggleItem.FAVORITE, "Favorited", R.drawable.feedback_favorited);
	}

	@Override
	public void onClickUnfavorite(MelroliaFavoriteButton favoriteButton) {
		favoriteButton.displayFavorite();
		apiToggleManagerWithToast.deselectToggleItem(ApiToggleItem.FAVORITE);
	}

	@Override
	public void onClickFollow(MelroliaFollowButton followButton) {
		followButton.displayFollowing(true);
		apiToggleManagerWithToast.selectToggleItem(ApiToggleItem.FOLLOW, "Followed", R.drawable.feedback_following);
	}

	@Override
	public void onClickFollowing(MelroliaFollowButton followButton) {
		followButton.displayFollow(true);
		apiToggleManagerWithToast.deselectToggleItem(ApiToggleItem.FOLLOW);
	}

	/**
	 * A null item resets the manager to the null instance; otherwise a new manager is built for
	 * this item and replaces the previous one.
	 */
	public void setCurrentPlayerQueueItem(PlayerQueueItem playerQueueItem) {
		if (playerQueueItem == null) {
			apiToggleManagerWithToast = ApiToggleManagerWithToast.NullInstance();
		} else {
			apiToggleManagerWithToast = new ApiToggleManagerWithToast(mActivity, mRestClient, playerQueueItem);
		}
	}

}
