/*
 * Shows toasts centred on screen with an icon and text from a custom layout, and keeps at most one
 * global toast: each new one cancels the previous one before it is created. The reference is weak,
 * so a finished toast can be garbage-collected.
 */
package com.melrolia.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrolia.player.R;

import java.lang.ref.WeakReference;

/**
 * An implementation of {@link android.widget.Toast} that looks properly aligned
 * within the center of the screen.
 */
public class Toast extends android.widget.Toast {

	private static WeakReference<Toast> globalToast;

	/**
	 * Cancels the previous global toast, then creates and records the new one, which the caller
	 * still has to fill and show.
	 */
	public static Toast globalToast(Context context) {
		cancelGlobal();
		Toast toast = new Toast(context);
		globalToast = new WeakReference<Toast>(toast);
		return toast;
	}

	/**
	 * Builds a fresh global toast, sets its icon and text, and shows it for the long duration.
	 */
	public static void showGlobal(final Context context, final String text, final int iconResource) {
		Toast toast = globalToast(context);
		toast.getImageView().setImageResource(iconResource);
		toast.getTextView().setText(text);
		toast.show();
	}

	public static void cancelGlobal() {
		if (globalToast != null) {
			Toast toast = globalToast.get();
			if (toast != null) {
				toast.cancel();
			}
		}
	}

	private ImageView imageView;
	private MelroliaTextView textView;

	@SuppressLint("InflateParams")
	public Toast(Context context) {
		super(context);
		LinearLayout rootView = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast, null);
		rootView.findViewById(R.id.toast_image_view);
		imageView = (ImageView) rootView.findViewById(R.id.toast_image_view);
		textView = (MelroliaTextView) rootView.findViewById(R.id.toast_text_view);
		setGravity(Gravity.CENTER, 0, 0);
		setDuration(Toast.LENGTH_LONG);
		setView(rootView);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public MelroliaTextView getTextView() {
		return textView;
	}


}
