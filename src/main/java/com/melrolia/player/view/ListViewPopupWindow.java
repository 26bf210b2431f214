/*
 * Shows a full-screen popup holding a ListView of PopupMenuItem rows and reports taps on clickable
 * rows to one OnClickPopupMenuItemListener. The constructor inflates the layout named by
 * getLayoutResource, attaches a MenuAdapter over the given list and makes a click on the
 * surrounding frame dismiss the window. Each row stores its PopupMenuItem as the tag of its
 * clickable layout, and the adapter's shared click handler reads that tag back to decide what to
 * report. A layout supplied by a subclass must still contain popup_list_view and
 * popup_frame_layout.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melrolia.player.R;

import java.util.List;

public class ListViewPopupWindow extends PopupWindow {

	/**
	 * Each entry fixes its icon, label and clickability; only ADD_TO_QUEUE, LISTEN_LATER,
	 * VIEW_PROFILE and SHARE carry a web id, and only NO_TRACKLIST is not clickable.
	 */
	public enum PopupMenuItem {
		ADD_TO_QUEUE(R.drawable.icon_play_queue, "Add to Play Queue", "add_to_queue"),
		REMOVE_FROM_QUEUE(R.drawable.icon_trash, "Remove"),
		CLEAR_QUEUE(R.drawable.icon_trash, "Clear Queue"),
		LISTEN_LATER(R.drawable.icon_listen_later, "Listen Later", "listen_later"),
		REMOVE_FROM_LISTEN_LATER(R.drawable.icon_listen_later, "Remove from Listen Later"),
		VIEW_PROFILE(R.drawable.icon_user, "View Profile", "view_profile"),
		VIEW_TRACKLIST(R.drawable.icon_tracklist, "View Tracklist"),
		NO_TRACKLIST(R.drawable.icon_tracklist, "No Tracklist Provided", false),
		SHARE(R.drawable.icon_share, "Share", "share"),
		CLOSE(R.drawable.icon_cancel, "Close");
		
		private int resourceId;
		private String text;
		private String webId;
		/**
		 * Defaults to true, so only the constructor taking a boolean can turn it off.
		 */
		private boolean clickable = true;
		
		PopupMenuItem(int resourceId, String text) {
			this.resourceId = resourceId;
			this.text = text;
		}
		
		PopupMenuItem(int resourceId, String text, String webId) {
			this(resourceId, text);
			this.webId = webId;
		}
		
		PopupMenuItem(int resourceId, String text, boolean clickable) {
			this(resourceId, text);
			this.clickable = clickable;
		}
		
		public int getResourceId() {
			return resourceId;
		}
		
		public String getText() {
			return text;
		}
		
		public String getWebId() {
			return webId;
		}
		
		public boolean isClickable() {
			return clickable;
		}
		
		/**
		 * Linear search comparing webId.equals with each item's id. A null webId throws
		 * NullPointerException, items without a web id never match, and an unknown id returns
		 * null.
		 */
		public static PopupMenuItem getForWebId(String webId) {
			for(PopupMenuItem menuItem : PopupMenuItem.values()) {
				if (webId.equals(menuItem.getWebId())) {
					return menuItem;
				}
			}
			
			return null;
		}
	}
	
	public interface OnClickPopupMenuItemListener {
		void onClick(ListViewPopupWindow window, PopupMenuItem item);
	}
	
	protected List<PopupMenuItem> items;
	private OnClickPopupMenuItemListener onClickPopupMenuItemListener;
	protected Context context;
	protected ListView listView;
	protected View popupView;
	protected FrameLayout frameLayout;
	
	public ListViewPopupWindow(Context context, List<PopupMenuItem> items) {
		super(context);
		
		this.items = items;
		this.context = context;
		
		setBackgroundDrawable(null);
		setAnimationStyle(android.R.style.Animation_Dialog);
		
		LayoutInflater inflater = (LayoutInflater)  
		        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getLayoutResource is called from this constructor before a subclass's own fields are
		// set, so overrides must return a constant rather than read instance state.
		popupView = inflater.inflate(getLayoutResource(), null);
		setContentView(popupView);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		listView = (ListView) popupView.findViewById(R.id.popup_list_view);
		
		MenuAdapter adapter = new MenuAdapter(items);
		listView.setAdapter(adapter);
		
		frameLayout = (FrameLayout) popupView.findViewById(R.id.popup_frame_layout);
		// Taps that land on the frame itself close the window; taps on rows go to the adapter's
		// handler instead.
		frameLayout.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        dismiss();
		    }
		});
	}
	
	protected int getLayoutResource() {
		return R.layout.list_view_popup;
	}
	
	public void setOnClickPopupMenuItemListener(OnClickPopupMenuItemListener listener) {
		this.onClickPopupMenuItemListener = listener;
	}
	
	class MenuAdapter extends BaseAdapter {

		private List<PopupMenuItem> items;
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is set in getView, so a recycled row reports the item it currently
				// shows. Taps on non-clickable rows do nothing and leave the window open. Taps on
				// clickable rows do not dismiss it either; that is left to the listener, which
				// receives the window.
				PopupMenuItem item = (PopupMenuItem) v.getTag();
				if (item.isClickable()) {
					onClickPopupMenuItemListener.onClick(ListViewPopupWindow.this, item);
				}
			}
		};
		
		public MenuAdapter(List<PopupMenuItem> items) {
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) context
				        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = inflater.inflate(R.layout.list_view_popup_cell, parent, false);
			}
			
			RelativeLayout clickLayout = (RelativeLayout) view.findViewById(R.id.popup_list_view_cell_relative_layout);
			// The listener and tag are set again on every call because convertView may be a row
			// recycled from another position.
			clickLayout.setOnClickListener(onClickListener);
			
			ImageView imageView = (ImageView) view.findViewById(R.id.popup_list_view_cell_image_view);
			MelroliaTextView textView = (MelroliaTextView) view.findViewById(R.id.popup_list_view_cell_text_view);
			
			PopupMenuItem item = items.get(position);
			
			clickLayout.setTag(item);
			
			imageView.setImageResource(item.getResourceId());
			imageView.setContentDescription(item.getText());
			textView.setText(item.getText());
			// Clickable rows tint text and icon with the light grey colour resource; the
			// non-clickable row gets a fixed colour so it reads as disabled.
			if (item.isClickable()) {
				textView.setTextColor(context.getResources().getColor(R.color.melrolia_text_light_grey));
				imageView.setColorFilter(context.getResources().getColor(R.color.melrolia_text_light_grey));
			} else {
				textView.setTextColor(Color.parseColor("#4D808080"));
				imageView.setColorFilter(Color.parseColor("#4D808080"));
			}
			
			
			
			return view;
		}
	}
}
