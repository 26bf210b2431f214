/*
 * Shows a full-screen popup listing the sections of one queued cloudcast. While that item is the
 * player's current one and its cloudcast is timestamped, the popup highlights and animates the row
 * of the section now playing. The constructor fetches the cloudcast cache-first, builds the
 * adapter from its sections and binds to the player if both conditions hold. The queue listener
 * later binds or unbinds as the player moves between items. Binding adds section and audio-state
 * listeners that feed mPlayingSectionIndex and the row animation; unbinding removes them, and
 * dismiss also removes the queue listener.
 */
package com.melrolia.player.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.player.R;
import com.melrolia.player.logging.Log;

import java.util.List;
import java.util.Locale;

public class SectionListPopupWindow extends PopupWindow {

	private Context mContext;
	private ListView mListView;
	private SectionListArrayAdapter mSectionListArrayAdapter;
	private CloudcastFetcher mCloudcastFetcher;
	private CloudcastPlayer mCloudcastPlayer;
	/**
	 * The item whose sections are listed; checks against the player's current item compare it by
	 * reference, not by key.
	 */
	private PlayerQueueItem mPlayerQueueItem;

	/**
	 * Position, in the adapter's section list, of the section being played; -1 matches no row, so
	 * nothing is highlighted until a section change is seen.
	 */
	private int mPlayingSectionIndex = -1;

	/**
	 * Called by the player while bound, and directly by bindToPlayingAudio; it only stores the
	 * position and redraws the list, and getView does the highlighting.
	 */
	private Listeners.OnChangedToSectionListener onChangedToSectionListener = new Listeners.OnChangedToSectionListener() {

		@Override
		public void onChangedToSection(Section newSection, int newSectionPosition) {
			mPlayingSectionIndex = newSectionPosition;			
			if (mSectionListArrayAdapter != null) {
				mSectionListArrayAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Registered for the whole life of the popup, from the constructor until dismiss.
	 */
	Listeners.PlayerQueueListener playerQueueListener = new Listeners.PlayerQueueListener() {
		
		@Override
		public void onReceivedUpNext() {
			
		}
		
		@Override
		public void onMoveToPlayerQueueItem(PlayerQueueItem newPlayerQueueItem, boolean play) {
			// A null item means nothing is queued, and any other item is not the one listed here,
			// so stop following section and state changes.
			if (newPlayerQueueItem == null || newPlayerQueueItem != mPlayerQueueItem) {
				unbindFromPlayingAudio();
			} else {
				// Same item again: whether to follow it depends on the cloudcast being
				// timestamped, so it is fetched cache-first before choosing between bind and
				// unbind.
				mCloudcastFetcher.requestCloudcastAsync(newPlayerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
					
					@Override
					public void onReceived(Cloudcast cloudcast) {
						if (cloudcast.isTimestamped()) {
							bindToPlayingAudio();
						} else {
							unbindFromPlayingAudio();
						}
					}
					
					@Override
					public void onError(Exception e) {
						
					}
				});
			}
		}
		
		@Override
		public void onCloudcastQueueContentChanged() {
			
		}
	};
	
	/**
	 * Registered only while bound; of its callbacks only state changes do anything, switching the
	 * playing row's animation.
	 */
	Listeners.AudioPlayerListener audioPlayerListener = new Listeners.AudioPlayerListener() {

		@Override
		public void onProgress() {
			
		}

		@Override
		public void onFinished() {
			
		}

		@Override
		public void onError(Throwable error) {
			
		}

		@Override
		public void onChangeState(AudioState newState) {
			updateAnimationWithState(newState);
		}
	};

	public SectionListPopupWindow(final Context context, final CloudcastFetcher cloudcastFetcher, final PlayerQueueItem playerQueueItem, final CloudcastPlayer cloudcastPlayer) {
		super();

		mContext = context;
		mCloudcastPlayer = cloudcastPlayer;
		mPlayerQueueItem = playerQueueItem;
		mCloudcastFetcher = cloudcastFetcher;

		// Uses the platform dialog animation when the popup is shown and dismissed.
		setAnimationStyle(android.R.style.Animation_Dialog);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's size comes from the MATCH_PARENT width and
		// height set below rather than from the layout's root.
		final View popupView = inflater.inflate(R.layout.section_list_popup, null);

		mListView = (ListView) popupView.findViewById(R.id.section_list_list_view);

		final ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.section_list_close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(popupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// With a null item nothing is fetched and no adapter is ever set, so the list stays empty;
		// the queue listener then unbinds on every move, since no item equals the null one.
		if (playerQueueItem != null) {
			cloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
				@Override
				public void onReceived(Cloudcast object) {
					// The adapter exists only after this fetch returns. updateAnimationWithState
					// and unbindFromPlayingAudio both skip it until then.
					mSectionListArrayAdapter = new SectionListArrayAdapter(mContext, object.getSections());
					mListView.setAdapter(mSectionListArrayAdapter);
					
					// Both conditions are needed to bind: the item must be the player's current
					// one by reference, and the cloudcast must be timestamped.
					if (playerQueueItem == cloudcastPlayer.getCurrentPlayerQueueItem() && object.isTimestamped()) {
						bindToPlayingAudio();
					}
				}

				@Override
				public void onError(Exception e) {
					Log.e(e.getMessage());
				}
			});
		}
		
		// Registered whether or not the fetch succeeds, so later queue moves can still bind or
		// unbind. dismiss removes it.
		cloudcastPlayer.addPlayerQueueListener(playerQueueListener);
	}

	/**
	 * However the popup closes, its listeners come off the player, so a dismissed popup no longer
	 * follows it.
	 */
	@Override
	public void dismiss() {
		// The popup closes first; then the player stops calling back into it, and
		// unbindFromPlayingAudio redraws the list if an adapter exists.
		super.dismiss();
		mCloudcastPlayer.removePlayerQueueListener(playerQueueListener);
		unbindFromPlayingAudio();
	}
	
	/**
	 * PLAYING starts the playing row's frames and any other state stops them; before the adapter
	 * exists this does nothing.
	 */
	private void updateAnimationWithState(AudioState state) {
		if (mSectionListArrayAdapter == null) {
			return;
		}
		switch (state) {
			case PLAYING:
				mSectionListArrayAdapter.startAnimation();
				break;
			default:
				mSectionListArrayAdapter.pauseAnimation();
		}
	}
	
	/**
	 * Listeners go on first, then the animation is matched to the player's present state. The
	 * cloudcast is fetched again, cache-first, to turn the player's current section into a row
	 * position: if that section is third in the list, indexOf gives 2 and row 2 is highlighted. A
	 * null section, or one not in the list (indexOf gives -1), leaves mPlayingSectionIndex
	 * unchanged. Needs mPlayerQueueItem to be non-null.
	 */
	private void bindToPlayingAudio() {
		mCloudcastPlayer.addOnChangedToSectionListener(onChangedToSectionListener);
		mCloudcastPlayer.addAudioPlayerListener(audioPlayerListener);
		updateAnimationWithState(mCloudcastPlayer.getState());

		mCloudcastFetcher.requestCloudcastAsync(mPlayerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
			@Override
			public void onReceived(Cloudcast cloudcast) {
				Section section = mCloudcastPlayer.getCurrentSection();
				if (section != null) {
					int i = cloudcast.getSections().indexOf(section);
					if (i >= 0) {
						onChangedToSectionListener.onChangedToSection(section, i);
					}
				}
			}
			
			@Override
			public void onError(Exception e) {
				Log.e(e.getMessage());
			}
		});
	}

	/**
	 * Removes the two listeners bindToPlayingAudio added and redraws the rows if the adapter
	 * exists; the queue listener stays registered.
	 */
	private void unbindFromPlayingAudio() {
		mCloudcastPlayer.removeOnChangedToSectionListener(onChangedToSectionListener);
		mCloudcastPlayer.removeAudioPlayerListener(audioPlayerListener);
		if (mSectionListArrayAdapter != null) {
			mSectionListArrayAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * One holder type serves both row layouts; the fields the other layout lacks stay null, which
	 * getView uses to tell whether a recycled row fits.
	 */
	static class TrackViewHolder {
		public RelativeLayout background;
		public TextView track;
		public TextView number;
		public TextView artist;
		public TextView chapter;
		public ImageView trackAnimation;
	}

	/**
	 * Builds chapter and track rows over the cloudcast's sections and owns the animation shown on
	 * the playing row.
	 */
	private class SectionListArrayAdapter extends ArrayAdapter<Section> {
		Context context;
		List<Section> items;
		private final int SECTION_LIST_ITEM_TYPE_CHAPTER = 0;
		private final int SECTION_LIST_ITEM_TYPE_TRACK = 1;
		/**
		 * Drawable of the playing row most recently drawn; each such draw replaces it, so start
		 * and pause act only on that one.
		 */
		AnimationDrawable trackAnimationDrawable;

		public SectionListArrayAdapter(Context context, List<Section> objects) {
			super(context, R.layout.section_list_track_row, objects);
			this.context = context;
			this.items = objects;
		}

		/**
		 * Maps the section's type string to a row type: "track" gives 1, "chapter" gives 0, and
		 * any other string also falls back to 0.
		 */
		@Override
		public int getItemViewType(int position) {
			Section section = items.get(position);
			int type = SECTION_LIST_ITEM_TYPE_CHAPTER;

			if (section.getInfo().getSectionType().equals("track")) {
				type = SECTION_LIST_ITEM_TYPE_TRACK;
			} else if (section.getInfo().getSectionType().equals("chapter")) {
				type = SECTION_LIST_ITEM_TYPE_CHAPTER;
			}

			return type;
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return false;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			// The popup's context must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			int type = getItemViewType(pos);
			View rowView = convertView;
			TrackViewHolder holder = null;

			Section section = items.get(pos);

			switch (type) {
			case SECTION_LIST_ITEM_TYPE_CHAPTER:
				// A new row is inflated when there is none to reuse or the reused one was built as
				// a track row, whose holder has no chapter field.
				if (rowView == null || ((TrackViewHolder) rowView.getTag()).chapter == null) {
					rowView = inflater.inflate(R.layout.section_list_chapter_row, parent, false);
					TrackViewHolder viewHolder = new TrackViewHolder();
					viewHolder.background = (RelativeLayout) rowView.findViewById(R.id.section_list_row_background);
					viewHolder.chapter = (TextView) rowView.findViewById(R.id.section_list_row_chapter_name);
					viewHolder.number = (TextView) rowView.findViewById(R.id.section_list_row_number);
					viewHolder.trackAnimation = (ImageView) rowView.findViewById(R.id.section_list_animation);
					rowView.setTag(viewHolder);
				}

				holder = (TrackViewHolder) rowView.getTag();
				Section.Chapter chapter = (Section.Chapter) section.getInfo();

				if (pos == mPlayingSectionIndex) {
					holder.chapter.setTextColor(context.getResources().getColor(R.color.melrolia_blue));
					holder.number.setTextColor(context.getResources().getColor(R.color.melrolia_blue));
				} else {
					holder.chapter.setTextColor(context.getResources().getColor(R.color.melrolia_text_light_grey));
					holder.number.setTextColor(context.getResources().getColor(R.color.melrolia_text_light_grey));
				}

				// Chapter names are upper-cased using the device's default locale.
				holder.chapter.setText(chapter.getName().toUpperCase(Locale.getDefault()));
				// Numbers are 1-based: position 0 shows "1".
				holder.number.setText(String.valueOf(pos + 1));

				break;
			case SECTION_LIST_ITEM_TYPE_TRACK:
				// Same reuse test as for chapters, with the track field marking a row built from
				// the track layout.
				if (rowView == null || ((TrackViewHolder) rowView.getTag()).track == null) {
					rowView = inflater.inflate(R.layout.section_list_track_row, parent, false);
					TrackViewHolder viewHolder = new TrackViewHolder();
					viewHolder.background = (RelativeLayout) rowView.findViewById(R.id.section_list_row_background);
					viewHolder.artist = (TextView) rowView.findViewById(R.id.section_list_row_track_artist);
					viewHolder.track = (TextView) rowView.findViewById(R.id.section_list_row_track_name);
					viewHolder.number = (TextView) rowView.findViewById(R.id.section_list_row_number);
					viewHolder.trackAnimation = (ImageView) rowView.findViewById(R.id.section_list_animation);
					rowView.setTag(viewHolder);
				}

				holder = (TrackViewHolder) rowView.getTag();
				Section.Track track = (Section.Track) section.getInfo();

				// The artist line fills the by_track_artist format string with the artist's name.
				if (track.getArtist().getName() != null && holder.artist != null) {
					String artist = track.getArtist().getName();
					holder.artist.setText(String.format(context.getResources().getString(R.string.by_track_artist), artist));
				}

				// The playing row's track, artist and number use the blue resource colour; other
				// rows use the light-grey resource colour, with the artist in a fixed colour.
				if (pos == mPlayingSectionIndex) {
					holder.track.setTextColor(context.getResources().getColor(R.color.melrolia_blue));
					holder.artist.setTextColor(context.getResources().getColor(R.color.melrolia_blue));
					holder.number.setTextColor(context.getResources().getColor(R.color.melrolia_blue));
				} else {
					holder.track.setTextColor(context.getResources().getColor(R.color.melrolia_text_light_grey));
					holder.artist.setTextColor(Color.parseColor("#A0A0A0"));
					holder.number.setTextColor(context.getResources().getColor(R.color.melrolia_text_light_grey));
				}

				holder.track.setText(track.getName());
				holder.number.setText(String.valueOf(pos + 1));
			}

			// Runs for both row types. The playing row gets the selected background and a fresh
			// AnimationDrawable, which updateAnimationWithState then starts or stops from the
			// player's current state; every other row loses its animation image and gets the
			// normal background, since a recycled row may have been the playing one.
			if (pos == mPlayingSectionIndex) {
				holder.background.setBackgroundResource(R.drawable.section_list_item_selected_background);
				trackAnimationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.track_animation);
				holder.trackAnimation.setImageDrawable(trackAnimationDrawable);

				updateAnimationWithState(mCloudcastPlayer.getState());
			} else {
				holder.trackAnimation.setImageDrawable(null);
				holder.background.setBackgroundResource(R.drawable.section_list_item_background);
			}

			return rowView;
		}

		/**
		 * Does nothing until a playing row has been drawn.
		 */
		public void pauseAnimation() {
			if (trackAnimationDrawable != null) {
				trackAnimationDrawable.stop();
			}
		}

		public void startAnimation() {
			if (trackAnimationDrawable != null) {
				trackAnimationDrawable.start();
			}
		}
	}
}
