/*
 * Shows the player's history, its queue and an optional up-next item as one scrolling list, with
 * the current item highlighted and scrolled into view. The QueueAdapter exists only while both the
 * list view and the bound CloudcastPlayer are present. It registers listeners on the player so
 * that any queue change redraws the list and audio state changes redraw only the current row's
 * button. Row buttons play, pause or jump by offset. The more button opens a popup menu whose
 * actions fetch the cloudcast asynchronously, and the open popup is kept so the back key can
 * dismiss it.
 */
package com.melrolia.player.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Pictures;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.net.url.InvalidMelroliaURLException;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.activity.PageActivity;
import com.melrolia.player.helper.share.ShareHelper;
import com.melrolia.player.logging.Log;
import com.melrolia.player.view.ListViewPopupWindow;
import com.melrolia.player.view.ListViewTitlePopupWindow;
import com.melrolia.player.view.MelroliaImageView;
import com.melrolia.player.view.MelroliaPlayPauseButton;
import com.melrolia.player.view.MelroliaTextView;
import com.melrolia.player.view.RoundedDrawable;
import com.melrolia.player.view.SectionListPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class PlayerQueueFragment extends AudioFragment {
	
	private ListView listView;
	/**
	 * Popup currently on screen, or null. The adapter's dismiss listener clears it, so
	 * handleOnBackPressed consumes the back key only while a popup is showing.
	 */
	private PopupWindow popupWindow = null;
	private CloudcastPlayer cloudcastPlayer;
	private QueueAdapter queueAdapter;
	
	@Override
	public void onBoundToCloudcastPlayer(CloudcastPlayer cloudcastPlayer) {
		this.cloudcastPlayer = cloudcastPlayer;
		createAndSetAdapter();
	}

	@Override
	public void onUnbindFromCloudcastPlayer() {
		// Listeners are removed through the adapter's own player reference, so this works before
		// the field is cleared.
		releaseAdapter();
		this.cloudcastPlayer = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.player_queue_fragment, container, false);
		this.listView = (ListView)view.findViewById(R.id.queue_dynamic_list_view);
		createAndSetAdapter();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listeners are removed with the view, so state changes stop reaching rows that no
		// longer exist.
		releaseAdapter();
		this.listView = null;
	}
	
	/**
	 * Returns true when the back press was used to close a popup, false when the caller should
	 * handle it itself.
	 */
	public boolean handleOnBackPressed() {
		if(this.popupWindow != null) {
			this.popupWindow.dismiss();
			return true;
		}
		return false;
	}
	
	private void createAndSetAdapter() {
		// An adapter is created only while none is held, so the player listeners added in its
		// constructor are registered once. releaseAdapter takes them off again.
		if(this.listView != null && this.cloudcastPlayer != null) {
			if(this.queueAdapter == null) {
				this.queueAdapter = new QueueAdapter(this.cloudcastPlayer);
			}
			this.listView.setAdapter(this.queueAdapter);
			// Position numberOfItemsInHistory maps to offset 0, so this scrolls to the current
			// item; with 2 history items the list opens at position 2.
			this.listView.setSelection(this.cloudcastPlayer.numberOfItemsInHistory());
		}
	}

	/**
	 * Removes the adapter's player listeners when the player or the list view goes. Once both are
	 * back, createAndSetAdapter builds a new adapter that adds them again.
	 */
	private void releaseAdapter() {
		if(this.queueAdapter != null) {
			this.queueAdapter.cloudcastPlayer.removeAudioPlayerListener(this.queueAdapter.audioPlayerListener);
			this.queueAdapter.cloudcastPlayer.removePlayerQueueListener(this.queueAdapter.playerQueueListener);
			this.queueAdapter = null;
		}
	}
	
	/**
	 * Per-row cache of child views. offset is the row's distance from the current item (negative
	 * for history, 0 for current), and upNext records which of the two row layouts the view was
	 * inflated from.
	 */
	static class QueueRowHolder {
		public FrameLayout frameLayout;
		public MelroliaImageView artworkView;
		public MelroliaTextView titleView;
		public MelroliaPlayPauseButton playPauseButton;
		public ImageButton moreButton;
		public MelroliaTextView uploaderView;
		public int offset;
		public boolean upNext;
	}
	
	/**
	 * Maps list positions to player offsets. Positions below the history count are history rows,
	 * and the next numberOfItemsInQueue positions are queue rows starting at the current item. A
	 * last row shows the up-next item when the player has one.
	 */
	class QueueAdapter extends BaseAdapter {
		
		CloudcastPlayer cloudcastPlayer;
		/**
		 * Weak link to the holder last bound at offset 0, the only row whose button follows audio
		 * state; being weak, it does not keep a discarded row alive.
		 */
		WeakReference<QueueRowHolder> weakPlayingQueueRowHolder;
		
		/**
		 * Clearing the fragment's popup field on dismiss keeps handleOnBackPressed from dismissing
		 * a popup that is already gone.
		 */
		PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PlayerQueueFragment.this.popupWindow = null;
			}
		};

		ListViewPopupWindow.OnClickPopupMenuItemListener onClickPopupMenuItemListener = new ListViewPopupWindow.OnClickPopupMenuItemListener() {
			@Override
			public void onClick(ListViewPopupWindow listViewPopupWindow, ListViewPopupWindow.PopupMenuItem popupMenuItem) {
				
				// The menu's item comes from the content view tag set when
				// moreButtonOnClickListener opened the menu.
				PlayerQueueItem selectedPlayerQueueItem = (PlayerQueueItem)listViewPopupWindow.getContentView().getTag();
				listViewPopupWindow.dismiss();
				
				final String cloudcastKey = selectedPlayerQueueItem.getCloudcastKey();
				
				switch (popupMenuItem) {
					case VIEW_TRACKLIST: {
						View view = PlayerQueueFragment.this.getView();
						if(view instanceof ViewGroup) {
							// The tracklist popup replaces the menu as the tracked popup, so back
							// dismisses it too.
							SectionListPopupWindow sectionListPopupWindow = new SectionListPopupWindow(getActivity(), mCloudcastFetcher, selectedPlayerQueueItem, cloudcastPlayer);
							sectionListPopupWindow.setOnDismissListener(onDismissListener);
							popupWindow = sectionListPopupWindow;
							popupWindow.showAtLocation((ViewGroup)view, Gravity.CENTER, 0, 0);
						}
						break;
					}
					case VIEW_PROFILE: {
						mCloudcastFetcher.requestCloudcastAsync(cloudcastKey, CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
							@Override
							public void onReceived(Cloudcast cloudcast) {

								// The response is asynchronous, so the fragment may have been
								// detached by the time it arrives.
								if(getActivity() == null) {
									return;
								}
								try {
									// Builds an app-internal URL from the uploader's key and
									// passes it as a string extra to PageActivity, finishing the
									// current activity before starting the new one.
									MelroliaURL melroliaURL = MelroliaURL.fromPath(cloudcast.getUser().getKey(), MelroliaURL.Endpoint.APP_INTERNAL);
									Intent intent = new Intent(getActivity(), PageActivity.class);
									intent.putExtra("com.melrolia.player.MelroliaURL", melroliaURL.toString());
									getActivity().finish();
									startActivityForResult(intent, 1212);
								} catch (InvalidMelroliaURLException e) {
									Log.e("Invalid Melrolia URL: Menu Item - View Profile");
								}
							}
							@Override
							public void onError(Exception error) {
								Toast.makeText(getActivity(), "An error occured while trying to share.", Toast.LENGTH_SHORT).show();
							}
						});
						break;
					}
					case SHARE: {
						mCloudcastFetcher.requestCloudcastAsync(cloudcastKey, CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
							@Override
							public void onReceived(Cloudcast cloudcast) {
								if(getActivity() != null) {
									ShareHelper.share(getActivity(), cloudcast);
								}
							}
							@Override
							public void onError(Exception error) {
								Log.e("Could not fetch cloudcast: Menu Item - Share: " + error);
							}
						});
						break;
					}
					case REMOVE_FROM_QUEUE: {
						// The up-next item is not in the queue, so it is removed by clearing up
						// next rather than by offset.
						if(selectedPlayerQueueItem == cloudcastPlayer.getUpNextItem()) {
							cloudcastPlayer.clearUpNext();
							((QueueAdapter)listView.getAdapter()).notifyDataSetChanged();
						} else {
							Integer offset = cloudcastPlayer.getOffsetOfItem(selectedPlayerQueueItem);
							// Offset 0 is the current item and is not removed here; a null offset
							// means the player no longer holds the item.
							if(offset != null && offset != 0) {
								cloudcastPlayer.removeItemAtOffset(offset);
								((QueueAdapter)listView.getAdapter()).notifyDataSetChanged();
							}
						}
						break;
					}
					default:
						break;
				}
			}
		};
		
		View.OnClickListener moreButtonOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				View parentView = PlayerQueueFragment.this.getView();
				if(parentView instanceof ViewGroup) {
					
					// The row's PlayerQueueItem was put on the more button's tag by
					// populateRowHolder.
					final PlayerQueueItem playerQueueItem = (PlayerQueueItem)view.getTag();
					
					/* Need to check if we actually have a tracklist. */
					mCloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
						
						@Override
						public void onReceived(Cloudcast cloudcast) {
							
							Integer offset = cloudcastPlayer.getOffsetOfItem(playerQueueItem);
							
							ArrayList<ListViewPopupWindow.PopupMenuItem> menuItems = new ArrayList<ListViewPopupWindow.PopupMenuItem>();
							
							if(cloudcast.getSections().size() == 0) {
								menuItems.add(ListViewPopupWindow.PopupMenuItem.NO_TRACKLIST);
							} else {
								menuItems.add(ListViewPopupWindow.PopupMenuItem.VIEW_TRACKLIST);
							}
							menuItems.add(ListViewPopupWindow.PopupMenuItem.VIEW_PROFILE);
							menuItems.add(ListViewPopupWindow.PopupMenuItem.SHARE);
							
							// Same rule as the REMOVE_FROM_QUEUE handler: removal is offered for
							// any known row other than the current one, or for the up-next item.
							// && binds tighter than ||.
							if(offset != null && offset != 0 || playerQueueItem == cloudcastPlayer.getUpNextItem()) {
								menuItems.add(ListViewPopupWindow.PopupMenuItem.REMOVE_FROM_QUEUE);
							}
							
							menuItems.add(ListViewPopupWindow.PopupMenuItem.CLOSE);
							
							// The context and view are re-read because the fetch may complete
							// after the fragment has lost its activity or view.
							Context context = getActivity();
							ViewGroup parentView = (ViewGroup)PlayerQueueFragment.this.getView();
							
							if(context != null && parentView != null) {
								ListViewTitlePopupWindow listViewPopupWindow = new ListViewTitlePopupWindow(context, mCloudcastFetcher, playerQueueItem, menuItems);
								listViewPopupWindow.setOnDismissListener(onDismissListener);
								listViewPopupWindow.setOnClickPopupMenuItemListener(onClickPopupMenuItemListener);
								// The tag lets onClickPopupMenuItemListener recover which item the
								// menu belongs to.
								listViewPopupWindow.getContentView().setTag(playerQueueItem);
								popupWindow = listViewPopupWindow;
								popupWindow.showAtLocation((ViewGroup)parentView, Gravity.CENTER, 0, 0);
							}
						}
						
						@Override
						public void onError(Exception error) {}
					});
				}
			}
		};
		
		MelroliaPlayPauseButton.OnClickListener onClickListener = new MelroliaPlayPauseButton.OnClickListener() {

			@Override
			public void onClickPlay(MelroliaPlayPauseButton playPauseButton) {
				
				// The button tag holds the row offset set in populateRowHolder; offset 0 resumes
				// the current item in place.
				if(((Integer)playPauseButton.getTag()) == 0) {
					cloudcastPlayer.play();
				} else {
					
					int offset = (Integer)playPauseButton.getTag();
					
					// An offset at or past the queue length can only be the up-next row, so the
					// up-next item is passed to queue first; with 3 queued items, that row has
					// offset 3. History rows have negative offsets and go straight to
					// offsetCurrentItem.
					if(offset >= cloudcastPlayer.numberOfItemsInQueue()) {
						if(cloudcastPlayer.getUpNextItem() != null) {
							cloudcastPlayer.queue(cloudcastPlayer.getUpNextItem());
						}
					}
					
					cloudcastPlayer.offsetCurrentItem(offset);
					cloudcastPlayer.play();
					
				}
			}

			@Override
			public void onClickPause(MelroliaPlayPauseButton playPauseButton) {
				// Only the current row is ever switched to a pause display, so pause taps from
				// other rows are ignored.
				if(((Integer)playPauseButton.getTag()) == 0) {
					cloudcastPlayer.pause();
				}
			}
		};
		
		Listeners.AudioPlayerListener audioPlayerListener = new Listeners.AudioPlayerListener() {
			@Override
			public void onError(Throwable e) {
			};
			@Override
			public void onChangeState(AudioState audioState) {
				updateWithAudioState(audioState);
			};
			@Override
			public void onProgress() {}
			@Override
			public void onFinished() {}
		};
		
		/**
		 * Every queue event rebuilds all rows through notifyDataSetChanged, which also recomputes
		 * getCount.
		 */
		private Listeners.PlayerQueueListener playerQueueListener = new Listeners.PlayerQueueListener() {

			@Override
			public void onMoveToPlayerQueueItem(PlayerQueueItem cloudcastPlayerQueueItem, boolean shouldPlay) {
				notifyDataSetChanged();
			}

			@Override
			public void onCloudcastQueueContentChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onReceivedUpNext() {
				notifyDataSetChanged();
			}
		};
		
		public QueueAdapter(CloudcastPlayer cloudcastPlayer) {
			super();
			this.cloudcastPlayer = cloudcastPlayer;
			this.cloudcastPlayer.addAudioPlayerListener(audioPlayerListener);
			this.cloudcastPlayer.addPlayerQueueListener(playerQueueListener);
		}

		@Override
		public int getCount() {
			if(cloudcastPlayer == null) {
				return 0;
			} else {
				if(cloudcastPlayer.getUpNextItem() != null) {
					// Example: 2 history items, 3 queued items and an up-next item give 6 rows,
					// positions 0 to 5.
					return cloudcastPlayer.numberOfItemsInQueue() + cloudcastPlayer.numberOfItemsInHistory() + 1;
				} else {
					return cloudcastPlayer.numberOfItemsInQueue() + cloudcastPlayer.numberOfItemsInHistory();
				}
			}
		}

		@Override
		public Object getItem(int position) {
			// Any offset below the queue length, including negative history offsets, is looked up
			// in the player; the rest is the up-next item.
			int offset = (int)getItemId(position);
			if(offset < cloudcastPlayer.numberOfItemsInQueue()) {
				return cloudcastPlayer.getPlayerQueueItemAtOffset(offset);				
			}
			return cloudcastPlayer.getUpNextItem();
		}

		@Override
		public long getItemId(int position) {
			// Subtracting the history count makes the current item offset 0: with 2 history items,
			// position 0 is offset -2 and position 2 is offset 0.
			return position - cloudcastPlayer.numberOfItemsInHistory();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater = getActivity().getLayoutInflater();

			View view = convertView;
			QueueRowHolder queueRowHolder;
			
			if(view == null) {
				// Queue and history rows use the item cell layout; the up-next row uses its own
				// layout.
				if(getItemId(position) < cloudcastPlayer.numberOfItemsInQueue()) {
					view = inflater.inflate(R.layout.player_queue_item_cell, parent, false);
				} else {
					view = inflater.inflate(R.layout.player_queue_up_next_item_cell, parent, false);
				}
				queueRowHolder = new QueueRowHolder();
			} else {
				queueRowHolder = (QueueRowHolder)view.getTag();
				// A recycled view from the other layout is not reused; a fresh view is inflated
				// when its upNext flag differs from what this position needs.
				if(queueRowHolder.upNext != ((int)getItemId(position) >= cloudcastPlayer.numberOfItemsInQueue())) {
					if(getItemId(position) < cloudcastPlayer.numberOfItemsInQueue()) {
						view = inflater.inflate(R.layout.player_queue_item_cell, parent, false);
					} else {
						view = inflater.inflate(R.layout.player_queue_up_next_item_cell, parent, false);
					}
					queueRowHolder = new QueueRowHolder();
				}
			}
			
			// Child views are looked up on every bind, so the holder matches the view even when a
			// fresh one was inflated above.
			queueRowHolder.frameLayout = (FrameLayout)view.findViewById(R.id.queue_cell_frame_layout);
			queueRowHolder.artworkView = (MelroliaImageView)view.findViewById(R.id.queue_cell_image_view);
			queueRowHolder.titleView = (MelroliaTextView) view.findViewById(R.id.queue_cell_title);
			queueRowHolder.uploaderView = (MelroliaTextView)view.findViewById(R.id.queue_cell_uploader);
			queueRowHolder.upNext = (int)getItemId(position) >= cloudcastPlayer.numberOfItemsInQueue();
			queueRowHolder.playPauseButton = (MelroliaPlayPauseButton) view.findViewById(R.id.queue_cell_play_pause_button);
			queueRowHolder.moreButton = (ImageButton)view.findViewById(R.id.queue_cell_more_button);
			
			view.setTag(queueRowHolder);
			
			queueRowHolder.offset = (int)getItemId(position);
			
			WeakReference<QueueRowHolder> weakRowHolder = new WeakReference<QueueRowHolder>(queueRowHolder);
			
			// Binding offset 0 retargets audio state updates to this holder.
			if(queueRowHolder.offset == 0) {
				weakPlayingQueueRowHolder = weakRowHolder;
			}
			
			//setup the row!
			populateRowHolder(weakRowHolder);
			
			return view;
		}
		
		private void updateWithAudioState(AudioState state) {
			
			// The offset is checked again because the tracked holder may since have been rebound
			// to another position.
			if(weakPlayingQueueRowHolder != null && weakPlayingQueueRowHolder.get() != null && weakPlayingQueueRowHolder.get().offset == 0) {
				
				QueueRowHolder playingQueueRowHolder = weakPlayingQueueRowHolder.get();
				
				switch (state) {
					case PAUSED:
					case PREPARING_TO_PAUSE:
					case EMPTY: {
						playingQueueRowHolder.playPauseButton.displayPlay();
						playingQueueRowHolder.playPauseButton.requestLayout();
						break;
					}
					case PLAYING: {
						playingQueueRowHolder.playPauseButton.displayPause();
						playingQueueRowHolder.playPauseButton.requestLayout();
						break;
					}
					case PREPARING_TO_PLAY: {
						playingQueueRowHolder.playPauseButton.displayBuffering();
						playingQueueRowHolder.playPauseButton.requestLayout();
						break;
					}
					default:
						break;
				}
			}
		}
		
		private void populateRowHolder(final WeakReference<QueueRowHolder> weakRowHolder) {
			
			QueueRowHolder rowHolder = weakRowHolder.get();
			
			if(rowHolder != null) {

				rowHolder.artworkView.setRoundedCorners(RoundedDrawable.RoundedCorners.LEFT_CORNERS_ONLY);
				
				// The current row gets the blue background and a button matching the player's
				// state; every other row shows grey with a play button.
				if(rowHolder.offset == 0) {
					rowHolder.frameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.queue_round_corners_blue));
					//get the state of the player to set the button
					updateWithAudioState(this.cloudcastPlayer.getState());
				} else {
					rowHolder.frameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.queue_round_corners_grey));
					rowHolder.playPauseButton.displayPlay();
				}
				
				rowHolder.playPauseButton.setOnClickListener(onClickListener);
				rowHolder.playPauseButton.setTag(rowHolder.offset);
				
				PlayerQueueItem playerQueueItem;
				// Same position split as getItem: an offset at or past the queue length is the
				// up-next row.
				if(rowHolder.offset >= this.cloudcastPlayer.numberOfItemsInQueue()) {
					playerQueueItem = this.cloudcastPlayer.getUpNextItem();
				} else {
					playerQueueItem = this.cloudcastPlayer.getPlayerQueueItemAtOffset(rowHolder.offset);
				}

				rowHolder.moreButton.setTag(playerQueueItem);
				rowHolder.moreButton.setOnClickListener(moreButtonOnClickListener);
				
				boolean shouldSetImage = true;
				
				// The artwork tag holds the key of the cloudcast whose image is already shown. A
				// match skips reloading; otherwise the default image is shown until the new one
				// arrives.
				if(rowHolder.artworkView.getTag() != null) {
					String artworkViewTag = (String)rowHolder.artworkView.getTag();
					if(artworkViewTag.equals(playerQueueItem.getCloudcastKey())) {
						shouldSetImage = false;
					} else {
						shouldSetImage = true;
					}
				}
				
				if(shouldSetImage) {
					rowHolder.artworkView.setImageResource(R.drawable.default_cloudcast);
					rowHolder.artworkView.setTag(null);
				}
				
				final int offset = rowHolder.offset;
				
		    	// A queue item without a name lacks its details, so the cloudcast is fetched and
		    	// the row filled in when it arrives.
		    	if(playerQueueItem.getCloudcastName() != null) {
					rowHolder.titleView.setText(playerQueueItem.getCloudcastName());
					String uploader = playerQueueItem.getUserName().toUpperCase(Locale.getDefault());
					rowHolder.uploaderView.setText(String.format(getResources().getString(R.string.by_cloudcast_uploader), uploader));
					if(shouldSetImage) {
						populateImage(playerQueueItem.getPictures(), playerQueueItem.getCloudcastKey(), rowHolder);
					}
		    	} else {
		    		final boolean getArtwork = shouldSetImage;
		    		mCloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
		    			
						@Override
						public void onReceived(Cloudcast cloudcast) {
							
							QueueRowHolder rowHolder = weakRowHolder.get();
							
							// The holder may have been recycled to another row meanwhile; the
							// saved offset keeps the response from filling the wrong row.
							if(rowHolder != null && rowHolder.offset == offset) {
								rowHolder.titleView.setText(cloudcast.getName());
								String uploader = cloudcast.getUser().getName().toUpperCase(Locale.getDefault());
								rowHolder.uploaderView.setText(String.format(getResources().getString(R.string.by_cloudcast_uploader), uploader));
								if(getArtwork) {
									populateImage(cloudcast.getPictures(), cloudcast.getKey(), rowHolder);
								}
							}
						}
						@Override
						public void onError(Exception error) {}
					});
		    	}
			}
		}
		
		private void populateImage(Pictures pictures, final String cloudcastKey, QueueRowHolder rowHolder) {
			
			final int offset = rowHolder.offset;
			final WeakReference<QueueRowHolder> weakRowHolder = new WeakReference<QueueRowHolder>(rowHolder);
			
			// Before layout the view height is 0, so a size of 300 is requested instead.
			int pictureSize = rowHolder.artworkView.getHeight() > 0 ? rowHolder.artworkView.getHeight() : 300;
			
			String url = pictures.getURL(pictureSize);
			
			mBitmapFetcher.requestAsync(url, new ResponseHandler<Bitmap>() {
				@Override
				public void onReceived(Bitmap image) {
					
					QueueRowHolder rowHolder = weakRowHolder.get();

					// Tagging the view with the key lets later binds of the same cloudcast skip
					// the fetch.
					if(rowHolder != null && rowHolder.offset == offset) {
						rowHolder.artworkView.setImageBitmap(image);
						rowHolder.artworkView.setTag(cloudcastKey);
					}
				}
				@Override
				public void onError(Exception error) {}
			});
		}
	}
}
