/*
 * Runs the full-screen player screen. It inflates the title, artwork, control and scrubber views,
 * then wires them to a CloudcastPlayer once the parent AudioFragment reports a binding, and
 * unwires them on unbind. Player events come back through the audio and queue listeners, which
 * update the controls and the scrubber and call refreshMetadata whenever the current queue item
 * changes. refreshMetadata fetches the cloudcast details, duration and artwork asynchronously, and
 * its callbacks skip their work once the player reference has been cleared. The artwork pager
 * pulls neighbouring covers through ArtworkDatasource and moves the player one item after each
 * swipe, while the dot-menu popup and its listener are kept in fields so handleOnBackPressed can
 * dismiss or defer to them.
 */
package com.melrolia.player.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.cloudcast.service.CloudcastRestClient;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.activity.PageActivity;
import com.melrolia.player.listener.CloudcastDotMenuListener;
import com.melrolia.player.listener.PlayerToggleButtonsListener;
import com.melrolia.player.view.ArtworkPager;
import com.melrolia.player.view.AudioScrubberView;
import com.melrolia.player.view.ListViewPopupWindow;
import com.melrolia.player.view.ListViewTitlePopupWindow;
import com.melrolia.player.view.MelroliaPlayPauseButton;
import com.melrolia.player.view.player.ControlView;
import com.melrolia.player.view.player.TitleView;
import com.melrolia.player.view.player.TrackScrubberView;

import java.lang.ref.WeakReference;

/**
 * Depends on the parent for mRestClient, mCloudcastFetcher and mBitmapFetcher, and for the bind
 * and unbind callbacks that set and clear cloudcastPlayer.
 */
public class PlayerFragment extends AudioFragment {
	public PlayerFragment() {}
	
	// Member variables
	private TitleView titleView;
	/**
	 * Holds either an ArtworkPager or, in refreshMetadata's fallback branch, an ImageView, so
	 * every use checks the type first.
	 */
	private View artworkView;
	private ControlView controlView;
	private TrackScrubberView trackScrubberView;
	/**
	 * Null before onBoundToCloudcastPlayer and after onUnbindFromCloudcastPlayer; asynchronous
	 * callbacks test it to detect that the fragment has been unbound.
	 */
	private CloudcastPlayer cloudcastPlayer;
	
	private PlayerToggleButtonsListener playerToggleButtonsListener;
	private SharedPreferences preferences;
	/**
	 * True from touch start to touch release, so onProgress stops moving the thumb while the user
	 * drags it.
	 */
	private boolean userIsScrubbing = false;
	/**
	 * While the last toast is still reachable, further backward drags do not stack new toasts; a
	 * fresh one is made only when none exists or it has been collected.
	 */
	private WeakReference<Toast> soundExchangeToast;
	// Keeping a reference to this window allows it to be dismissed when pressing back if it's currently
	// showing.
	private PopupWindow popupWindow = null;
	// This listener actually will define how each dot menu button is handled, as it's related to the 
	// currently playing song. Since we can be recreating the popupWindow at runtime, it's easier to
	// keep an instance variable of both the popupWindow and the listener, so we can set the popupWindow
	// listener based on this instance variable, and still be able to ask the listener on back press.
	private CloudcastDotMenuListener cloudcastDotMenuListener = CloudcastDotMenuListener.NullInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read later by the scrubber listener for the backward-seek restriction flag.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplication().getApplicationContext());
		// Built here, before onCreateView runs, because the title view's follow button and later
		// the control view share this one instance.
		playerToggleButtonsListener = new PlayerToggleButtonsListener(new CloudcastRestClient<>(mRestClient), getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.player_fragment, container, false);
		
		this.titleView = (TitleView) view.findViewById(R.id.full_player_metadata_view);
		
		// The listener learns which item to act on through setCurrentPlayerQueueItem in
		// refreshMetadata.
		this.titleView.setFollowOnClickListener(playerToggleButtonsListener);	
		
		this.artworkView = view.findViewById(R.id.full_player_artwork_pager);
		// The layout may supply a plain image instead of a pager; only a pager gets a datasource
		// and swipe listener.
		if (this.artworkView instanceof ArtworkPager) {
			ArtworkPager artworkPager = (ArtworkPager) this.artworkView;
			artworkPager.setDatasource(new ArtworkDatasource());
			artworkPager.setListener(this.artworkPagerListener);
		}
		
		this.controlView = (ControlView) view.findViewById(R.id.full_player_control_view);
		
		this.trackScrubberView = (TrackScrubberView) view.findViewById(R.id.full_player_track_scrubber_view);
		// Scrubber events drive the scrubbing state and the seek-on-release logic below.
		this.trackScrubberView.getAudioScrubberView().setOnAudioScrubberChangeListener(onAudioScrubberChangeListener);
		
		return view;
	}
	
	@Override
	public void onBoundToCloudcastPlayer(CloudcastPlayer cloudcastPlayer) {
		this.cloudcastPlayer = cloudcastPlayer;
		
		titleView.setCloudcastPlayer(this.cloudcastPlayer);
		// Both listeners added here must be removed with the same instances in
		// onUnbindFromCloudcastPlayer.
		this.cloudcastPlayer.addAudioPlayerListener(audioPlayerListener);
		this.cloudcastPlayer.addPlayerQueueListener(this.playerQueueListener);
		// A fresh datasource is set so neighbour lookups run against the newly bound player.
		if (artworkView instanceof ArtworkPager) {
		    ((ArtworkPager) this.artworkView).setDatasource(new ArtworkDatasource());
		}
		// Shows the current state at once instead of waiting for the next onChangeState.
		controlView.updateWithAudioState(this.cloudcastPlayer.getState());
		controlView.setToggleButtonsListener(playerToggleButtonsListener);
		controlView.setMenuButtonsListener(menuButtonsListener);
		controlView.setPlayPauseOnClickListener(playPauseOnClickListener);
		
		// Runs last because it dereferences cloudcastPlayer without a null check.
		refreshMetadata();
	}
	
	@Override
	public void onUnbindFromCloudcastPlayer() {
		this.cloudcastPlayer.removeAudioPlayerListener(this.audioPlayerListener);
		this.cloudcastPlayer.removePlayerQueueListener(this.playerQueueListener);
		// Clearing the reference makes pending fetch and duration callbacks skip their view
		// updates.
		this.cloudcastPlayer = null;
		
		// Detaching these click handlers means the play, pause and menu handlers only run while
		// cloudcastPlayer is set.
		controlView.setToggleButtonsListener(null);
		controlView.setMenuButtonsListener(null);
		controlView.setPlayPauseOnClickListener(null);
	}
	
	/**
	 * Optional; when it is null the queue button does nothing.
	 */
	View.OnClickListener queueButtonOnClickListener;
	public void setOnClickQueueButtonListener(View.OnClickListener onClickQueueButtonListener) {
		queueButtonOnClickListener = onClickQueueButtonListener;
	}
	
	// Play/pause logic
	private MelroliaPlayPauseButton.OnClickListener playPauseOnClickListener = new MelroliaPlayPauseButton.OnClickListener() {
		@Override
		public void onClickPlay(MelroliaPlayPauseButton v) {
			// Only reachable while bound, because the handler is detached on unbind.
			cloudcastPlayer.play();
		}

		@Override
		public void onClickPause(MelroliaPlayPauseButton v) {
			cloudcastPlayer.pause();
		}		
	};
	
	// Menu button logic	
	private ControlView.MenuButtonsListener menuButtonsListener = new ControlView.MenuButtonsListener() {

		@Override
		public void onClickQueue(ImageButton queueButton) {
			if (queueButtonOnClickListener != null) {
				queueButtonOnClickListener.onClick(queueButton);
			}
		}

		@Override
		public void onClickMenu(ImageButton menuButton) {
			// The popup is shown at the centre of the fragment's root, which must be a ViewGroup.
			View parentView = getView();
			if (!(parentView instanceof ViewGroup)) {
				return;
			}
			final PlayerQueueItem cpi = cloudcastPlayer.getCurrentPlayerQueueItem();
			if (cpi == null) {
				return;
			}
			// Uses the cache when possible; nothing is shown until the response arrives, and an
			// error shows no popup.
			mCloudcastFetcher.requestCloudcastAsync(cpi.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, 
			new ResponseHandler<Cloudcast>() {

				@Override
				public void onReceived(Cloudcast cloudcast) {
					// The response can arrive after the fragment has left its activity or been
					// unbound, so the popup is skipped then.
					if (getActivity() == null || cloudcastPlayer == null || !(getView() instanceof ViewGroup)) {
						return;
					}
					// An empty section list keeps the NO_TRACKLIST item; one or more sections
					// switch it to VIEW_TRACKLIST.
					ListViewPopupWindow.PopupMenuItem backingTracksItem = ListViewPopupWindow.PopupMenuItem.NO_TRACKLIST;
					if (cloudcast.getSections().size() != 0) {
						backingTracksItem = ListViewPopupWindow.PopupMenuItem.VIEW_TRACKLIST;
					}
					ListViewTitlePopupWindow newPopupWindow = new ListViewTitlePopupWindow.Builder(getActivity(), mCloudcastFetcher)
						.addMenuItem(backingTracksItem)
						.addMenuItem(ListViewPopupWindow.PopupMenuItem.VIEW_PROFILE)
						.addMenuItem(ListViewPopupWindow.PopupMenuItem.SHARE)
						.playerQueueItem(cpi)
						.build();
					newPopupWindow.setOnDismissListener(onDismissListener);
					// A new listener per popup replaces the previous one, so handleOnBackPressed
					// asks the listener tied to the latest menu.
					cloudcastDotMenuListener = new CloudcastDotMenuListener(getActivity(), mRestClient, cloudcastPlayer, menuCallback);
					newPopupWindow.setOnClickPopupMenuItemListener(cloudcastDotMenuListener);
					View view = getView();
					newPopupWindow.showAtLocation((ViewGroup) view, Gravity.CENTER, 0, 0);
					// This is part of the back handling logic considering the popup
					popupWindow = newPopupWindow;
				}

				@Override
				public void onError(Exception e) {
					// Do not open a dot popup
					return;
				}	
			});
		}
	};
	
	/**
	 * Finishes the hosting activity, then starts PageActivity with the URL passed as a string
	 * extra.
	 */
	private CloudcastDotMenuListener.MenuCallback menuCallback = new CloudcastDotMenuListener.MenuCallback() {
		@Override
		public void onForwardToMelroliaURL(MelroliaURL melroliaURL) {
			Intent i = new Intent(getActivity(), PageActivity.class);
			i.putExtra("com.melrolia.player.MelroliaURL", melroliaURL.toString());
			Activity activity = getActivity();
			activity.finish();
			startActivity(i);
		}
	};
	
	/**
	 * Handle the situation when the user hits back, by dismissing the popup window if it is showing,
	 * or otherwise asking the dot menu listener.
	 * @return whether the back press was handled
	 */
	public boolean handleOnBackPressed() {
		// First check the special case of the popup window
		if (popupWindow != null) {
			// Dismissing fires onDismissListener, which clears popupWindow, so the next back press
			// reaches the dot menu listener instead.
			popupWindow.dismiss();
			return true;
		}
		// If that didn't work, check if the popup's listener has any opinion to share.
		return this.cloudcastDotMenuListener.onBackPressed();
	}
	
	/**
	 * Clears popupWindow; handleOnBackPressed relies on this to tell whether a popup is still
	 * showing.
	 */
	private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
		public void onDismiss() {
			popupWindow = null;
		}
	};
	
	private ArtworkPager.ArtworkPagerListener artworkPagerListener = new ArtworkPager.ArtworkPagerListener() {

		@Override
		public void beforeAnimatingToNextArtwork(ArtworkPager artworkPager) {
			// Do nothing
		}

		@Override
		public void afterAnimatingToNextArtwork(ArtworkPager artworkPager) {
			// A finished forward swipe advances the player one item; the player may already be
			// unbound by the time the animation ends.
			if (PlayerFragment.this.cloudcastPlayer != null) {
				PlayerFragment.this.cloudcastPlayer.offsetCurrentItem(1);
			}
		}

		@Override
		public void beforeAnimatingToPreviousArtwork(ArtworkPager artworkPager) {
			// Do nothing
		}

		@Override
		public void afterAnimatingToPreviousArtwork(ArtworkPager artworkPager) {
			if (PlayerFragment.this.cloudcastPlayer != null) {
				// A finished backward swipe moves the player back one item.
				PlayerFragment.this.cloudcastPlayer.offsetCurrentItem(-1);
			}
		}
		
	};
	
	private Listeners.AudioPlayerListener audioPlayerListener = new Listeners.AudioPlayerListener() {
		
		@Override
		public void onProgress() {
			// Skipped while dragging so the player's position does not pull the thumb away from
			// the user's finger.
			if (userIsScrubbing) return;
			if (trackScrubberView != null && cloudcastPlayer != null) {
				trackScrubberView.setProgress(cloudcastPlayer.getAudioProgress());
			}
		}
		
		@Override
		public void onFinished() {
			return;
		}
		
		@Override
		public void onError(Throwable e) {
			return;
		}

		@Override
		public void onChangeState(AudioState state) {
			// Keeps the play/pause control and the scrubber in step with each new player state.
			controlView.updateWithAudioState(state);
			trackScrubberView.updateWithAudioState(state);		
		}
	};	
	
	
	/**
	 * This is used to keep track of the progress at the time the user starts scrubbing, so that if the user
	 * tries scrubbing backwards, we don't let them do that due to licensing issues.
	 */
	private int initialProgress = 0;
	
	/**
	 * Dragging only updates the display; the actual seek happens once, on release.
	 */
	private AudioScrubberView.OnAudioScrubberChangeListener onAudioScrubberChangeListener = new AudioScrubberView.OnAudioScrubberChangeListener() {

		@Override
		public void onProgressChanged(AudioScrubberView audioScrubberView, int progress, boolean fromUser) {
			if (fromUser && cloudcastPlayer != null) {
				// Shows the section under the thumb while dragging, before any seek has happened.
				Section section = cloudcastPlayer.getSectionAtTime(progress);
				trackScrubberView.updateWithSection(section);
				// With the flag on, a drag below the start position is clamped: starting at 120
				// and dragging to 90 snaps the thumb back to 120, while dragging to 150 is
				// allowed.
				boolean shouldRestrictUserFromScrubbingBackwards = preferences.getBoolean("com.melrolia.PREFERENCE_KEY_APPLY_SOUNDEXCHANGE_RESTRICTIONS", false);
				if (shouldRestrictUserFromScrubbingBackwards && progress < initialProgress) {
					audioScrubberView.setProgress(initialProgress);
					if (soundExchangeToast == null || soundExchangeToast.get() == null) {
						Toast t = com.melrolia.player.view.Toast.makeText(getActivity(), "Due to licensing issues, you cannot seek backwards.", Toast.LENGTH_LONG);
						t.show();
						soundExchangeToast = new WeakReference<Toast>(t);
					}
								}
							}
						}

		@Override
		public void onStartTrackingTouch(AudioScrubberView audioScrubberView) {
			if (cloudcastPlayer != null) {
				// Records the position at touch start as the floor for the backward-seek
				// restriction.
				userIsScrubbing = true;
				initialProgress = cloudcastPlayer.getAudioProgress();
			}
		}

		@Override
		public void onStopTrackingTouch(AudioScrubberView audioScrubberView) {
			// A release without a matching start, such as one that began while unbound, does not
			// seek.
			if (cloudcastPlayer != null && userIsScrubbing) {
				userIsScrubbing = false;
				// Seeks to the thumb's final position, which may already have been clamped to
				// initialProgress.
				cloudcastPlayer.seekTo(audioScrubberView.getProgress());
			}
		}
		
	};
		
		
	private Listeners.PlayerQueueListener playerQueueListener = new Listeners.PlayerQueueListener() {
		@Override
		public void onCloudcastQueueContentChanged() {
			// Do nothing
		}
		
		@Override
		public void onMoveToPlayerQueueItem(PlayerQueueItem cloudcastPlayerQueueItem, boolean shouldPlay) {
			// Any move to another queue item reloads all metadata for the new current item.
			refreshMetadata();
		}
		@Override
		public void onReceivedUpNext() {
			// Reloading lets getArtworkAfter offer the newly received up-next item after the last
			// queue entry.
			if (artworkView instanceof ArtworkPager) {
				((ArtworkPager) artworkView).reloadData();
			}
		}		
	};
	
	/**
	 * Must only be called while bound, since it reads cloudcastPlayer directly. The scrubber is
	 * reset synchronously with no section until the cloudcast details arrive.
	 */
	public void refreshMetadata() {
		final PlayerQueueItem cloudcastPlayerQueueItem = this.cloudcastPlayer.getCurrentPlayerQueueItem();
		
		int progress = this.cloudcastPlayer.getAudioProgress();
		this.trackScrubberView.setProgress(progress);
		this.trackScrubberView.updateWithAudioState(this.cloudcastPlayer.getState());
		this.trackScrubberView.updateWithSection(null);
		
		// With no current item the toggle buttons get a null item and all fetches are skipped.
		if (cloudcastPlayerQueueItem == null) {
			playerToggleButtonsListener.setCurrentPlayerQueueItem(null);
			return;
		}
		
		playerToggleButtonsListener.setCurrentPlayerQueueItem(cloudcastPlayerQueueItem);
		
			mCloudcastFetcher.requestCloudcastAsync(cloudcastPlayerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, 
						new ResponseHandler<Cloudcast>() {
					@Override
					public void onReceived(Cloudcast result) {
					    // Skips the update if the player was unbound while the request was
					    // pending.
					    if (cloudcastPlayer != null) {
    						titleView.populateWithCloudcast(result);
    						
    						controlView.populateWithCloudcast(result);
    						
    						trackScrubberView.populateWithCloudcast(result);
    						// Picks the section that matches the current play position once the
    						// section data is known.
    						Section section = result.getSectionAtTime(cloudcastPlayer.getAudioProgress());
    						trackScrubberView.updateWithSection(section);
					    }
					}
					
					@Override
					public void onError(Exception e) {
					}
		});

		// The duration arrives asynchronously; progress is set again afterwards so the thumb is
		// placed against the real duration.
		this.cloudcastPlayer.getAudioDuration(this.mRestClient, new CloudcastPlayer.OnReceivedAudioDurationListener() {
			@Override
			public void onReceivedAudioDuration(int duration) {
				if (cloudcastPlayer != null) {
				trackScrubberView.setDuration(duration);
				trackScrubberView.setProgress(cloudcastPlayer.getAudioProgress());
			}
		}
		});
			
		// The weak reference means the artwork is applied only if the item is still reachable when
		// the image arrives; the item becomes the artwork's tag for later neighbour lookups.
		final WeakReference<PlayerQueueItem> weakItem = new WeakReference<PlayerQueueItem>(cloudcastPlayerQueueItem);
		mCloudcastFetcher.requestImageAsync(cloudcastPlayerQueueItem.getCloudcastKey(), 640, mBitmapFetcher, new ResponseHandler<Bitmap>() {

				@Override
				public void onReceived(Bitmap image) {
					PlayerQueueItem retrievedItem = weakItem.get();
					if (retrievedItem != null) {
						// A non-pager artwork view is treated as an ImageView and just shows the
						// bitmap.
						if (artworkView instanceof ArtworkPager) {
							((ArtworkPager) artworkView).setArtwork(new ArtworkPager.Artwork(image, retrievedItem));
						} else {
							((ImageView) artworkView).setImageBitmap(image);
						}
					}
				}
				
				@Override
				public void onError(Exception e) {
				}
			});
	}
	
	/**
	 * Answers the pager's requests for neighbouring artwork. Each path ends by calling the
	 * callback, either directly with null when there is no player, no offset or no neighbour, or
	 * from the image response, with null on error.
	 */
	private class ArtworkDatasource implements ArtworkPager.Datasource {
		@Override
		public void getArtworkBefore(final ArtworkPager.Artwork artwork, final ArtworkPager.OnReceivedArtworkListener callback) {
			// The tag is the queue item that was attached when this artwork was built.
			PlayerQueueItem playerQueueItem = (PlayerQueueItem) artwork.getTag();
		    
		    // First make sure we have a player
		    if (cloudcastPlayer == null) {
		        callback.onReceivedArtwork(null);
		        return;
		    }
			// A null offset means the item is no longer in the player's queue, so no neighbour can
			// be found.
			final Integer offset = cloudcastPlayer.getOffsetOfItem(playerQueueItem);
			if (offset == null) {
				callback.onReceivedArtwork(null);
				return;
			}
			// For example, an item at offset 2 asks for the item at offset 1; a null result means
			// there is nothing before it.
			final PlayerQueueItem previousItem = cloudcastPlayer.getPlayerQueueItemAtOffset(offset - 1);
			if (previousItem != null) {
				mCloudcastFetcher.requestImageAsync(previousItem.getCloudcastKey(), 640, mBitmapFetcher, new ResponseHandler<Bitmap>() {
					@Override
					public void onReceived(Bitmap bitmap) {
						callback.onReceivedArtwork(new ArtworkPager.Artwork(bitmap, previousItem));
					}
					
					@Override
					public void onError(Exception e) {
						callback.onReceivedArtwork(null);
					}					
				});
			} else {
				callback.onReceivedArtwork(null);
			}
		}
		@Override
		public void getArtworkAfter(final ArtworkPager.Artwork artwork, final ArtworkPager.OnReceivedArtworkListener callback) {			
		    PlayerQueueItem playerQueueItem = (PlayerQueueItem) artwork.getTag();
			// First make sure we have a player
			if (cloudcastPlayer == null) {
				callback.onReceivedArtwork(null);
				return;
			}
			final Integer offset = cloudcastPlayer.getOffsetOfItem(playerQueueItem);
			if (offset == null) {
				callback.onReceivedArtwork(null);
				return;
			}
			PlayerQueueItem nextItem = cloudcastPlayer.getPlayerQueueItemAtOffset(offset + 1);
			// Past the end of the queue, the up-next item is offered so the pager can preview it;
			// with neither there is no next artwork.
			if (nextItem == null && cloudcastPlayer.getUpNextItem() != null) {
				nextItem = cloudcastPlayer.getUpNextItem();
			} else if (nextItem == null) {
				callback.onReceivedArtwork(null);
				return;
			}
			// A final copy is needed because nextItem is reassigned above and is captured by the
			// anonymous handler.
			final PlayerQueueItem finalNextItem = nextItem;
			mCloudcastFetcher.requestImageAsync(nextItem.getCloudcastKey(), 640, mBitmapFetcher, new ResponseHandler<Bitmap>() {
					@Override
					public void onReceived(Bitmap bitmap) {
						callback.onReceivedArtwork(new ArtworkPager.Artwork(bitmap, finalNextItem));
					}	

					@Override
					public void onError(Exception e) {
						callback.onReceivedArtwork(null);
					}
				});			
		}
	}
}
