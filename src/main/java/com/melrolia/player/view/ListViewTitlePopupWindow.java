/*
 * Extends the menu popup with a header image and title for one cloudcast, using a layout that adds
 * popup_image_view and popup_title_view. The Builder collects a context, a fetcher and menu items,
 * plus either a queue item or the key, play info and situation needed to make one; build then
 * appends CLOSE and creates the window. The constructor fills the header from the queue item's own
 * pictures and name when it has pictures. Otherwise it asks the CloudcastFetcher for the
 * cloudcast, preferring its cache. Images load through a BitmapFetcher driven by a
 * HandlerExecutor.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Pictures;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.util.Executor;
import com.melrolia.player.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewTitlePopupWindow extends ListViewPopupWindow {
	
	/**
	 * Setters return the builder for chaining; cloudcastKey, playInfo and situation are used only
	 * when no playerQueueItem is given.
	 */
	public static class Builder {
		private Context context;
		private PlayerQueueItem playerQueueItem;
		private String cloudcastKey;
		private PlayInfo playInfo;
		private JsonObject situation;
		private List<PopupMenuItem> menuItems = new ArrayList<ListViewPopupWindow.PopupMenuItem>();
		private CloudcastFetcher mCloudcastFetcher;
		
		public Builder(Context context, CloudcastFetcher cloudcastFetcher) {
			this.context = context;
			this.mCloudcastFetcher = cloudcastFetcher;
		}
		
		public Builder playerQueueItem(PlayerQueueItem playerQueueItem) {
			this.playerQueueItem = playerQueueItem;
			return this;
		}
		
		public Builder playInfo(PlayInfo playInfo) {
			this.playInfo = playInfo;
			return this;
		}
		
		public Builder situation(JsonObject situation) {
			this.situation = situation;
			return this;
		}
		
		public Builder cloudcastKey(String cloudcastKey) {
			this.cloudcastKey = cloudcastKey;
			return this;
		}
		
		public Builder addMenuItem(PopupMenuItem menuItem) {
			this.menuItems.add(menuItem);
			return this;
		}
		
		public Builder addMenuItems(List<PopupMenuItem> menuItems) {
			this.menuItems.addAll(menuItems);
			return this;
		}
		
		public ListViewTitlePopupWindow build() {
			PlayerQueueItem playerQueueItem = this.playerQueueItem;
			
			if (playerQueueItem == null) {
				// build a new one if none provided
				playerQueueItem = new PlayerQueueItem.Builder(cloudcastKey)
					.setPlayInfo(playInfo)
					.setSituation(situation)
					.setProgress(0)
					.build();
			}
			
			// close button always is the last button
			menuItems.add(PopupMenuItem.CLOSE);
			// The builder's own menuItems list is passed on, so the window's adapter shares that
			// list object with this builder.
			return new ListViewTitlePopupWindow(context, mCloudcastFetcher, playerQueueItem, menuItems);
		}
	}
	
	private ImageView imageView;
	private MelroliaTextView titleView;
	
	private BitmapFetcher mBitmapFetcher;
    /**
     * Field initializers run after the superclass constructor returns, so this executor exists by
     * the time the constructor body creates the BitmapFetcher.
     */
    private Executor mExecutor = new HandlerExecutor();
	
	private PlayerQueueItem playerQueueItem;

	public ListViewTitlePopupWindow(Context context, CloudcastFetcher cloudcastFetcher, PlayerQueueItem playerQueueItem, List<PopupMenuItem> items) {
		super(context, items);
		
		mBitmapFetcher = new BitmapFetcher(mExecutor);
		
		this.playerQueueItem = playerQueueItem;
		// popupView was inflated from list_view_title_popup because getLayoutResource is
		// overridden, so these header views are present.
		imageView = (ImageView) popupView.findViewById(R.id.popup_image_view);
		titleView = (MelroliaTextView) popupView.findViewById(R.id.popup_title_view);

		// Get cloudcast image/title by either the local copy if available
		// if not get it from the API server
		
		if (playerQueueItem.getPictures() != null) {
			setPicture(playerQueueItem.getPictures());
			titleView.setText(playerQueueItem.getCloudcastName());
		} else {
			// The callbacks set the picture and name once the cloudcast arrives; on error the
			// header is left unchanged.
			cloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(),
					CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE,
					new ResponseHandler<Cloudcast>() {
						
						@Override
						public void onReceived(Cloudcast cc) {
							setPicture(cc.getPictures());
							titleView.setText(cc.getName());
						}
						
						@Override
						public void onError(Exception error) {
						}
					});
		}

	}
	
	public PlayerQueueItem getPlayerQueueItem() {
		return playerQueueItem;
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.list_view_title_popup;
	}

	/**
	 * Set a picture in the image view in an async manner
	 */
	private void setPicture(Pictures picture) {
		// Asks Pictures for its URL for the value 300; if the download fails, the image view is
		// left as it was.
		String urlstring = picture.getURL(300);
		
		mBitmapFetcher.requestAsync(urlstring, new ResponseHandler<Bitmap>() {

			@Override
			public void onReceived(Bitmap image) {
				imageView.setImageBitmap(image);
			}

			@Override
			public void onError(Exception error) {
				
			}

		});
	}
}
