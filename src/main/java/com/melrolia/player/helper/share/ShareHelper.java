/*
 * Builds a custom share chooser. findSharers asks the package manager for every activity that
 * handles plain-text ACTION_SEND and wraps each one in a DefaultSharer. The results fill a
 * SharerListAdapter inside a GridView, which is shown in an AlertDialog. A tap hands the link and
 * subject to the chosen Sharer, which starts that activity, and then dismisses the dialog. The
 * Cloudcast overload first turns the cloudcast's URL into a MelroliaURL.
 */
package com.melrolia.player.helper.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.common.net.url.InvalidMelroliaURLException;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

	private ShareHelper() {
		super();
	}

	/**
	 * When the cloudcast URL is not a valid Melrolia URL, this only logs and no dialog is shown.
	 */
	public static void share(final Activity underlyingActivity, Cloudcast cloudcast) {
		try {
			share(underlyingActivity, cloudcast.getName(), MelroliaURL.fromURL(cloudcast.getURL()));
		} catch (InvalidMelroliaURLException e) {
			Log.e("Invalid Melrolia URL: Share");
		}
	}

	/**
	 * Shows a grid dialog of every app that accepts plain text. Tapping one sends the link with
	 * descriptiveText as subject, then dismisses the dialog. If no app matches, the grid is empty.
	 */
	public static void share(final Activity underlyingActivity, final String descriptiveText, final MelroliaURL url) {
		List<Sharer> items = findSharers(underlyingActivity);
		AlertDialog.Builder builder = new AlertDialog.Builder(underlyingActivity);
		builder.setTitle(R.string.share_title);
		final GridView gridView = new GridView(underlyingActivity.getBaseContext());
		gridView.setBackgroundColor(underlyingActivity.getResources().getColor(R.color.melrolia_site_background_grey));
		gridView.setNumColumns(underlyingActivity.getResources().getInteger(R.integer.share_cols));

		final SharerListAdapter adapter = new SharerListAdapter(underlyingActivity.getBaseContext(), R.layout.share_row,
				items.toArray(new Sharer[items.size()]));
		gridView.setAdapter(adapter);
		
		// The dialog is created before the click listener is set, so the listener can capture it
		// and dismiss it after sharing.
		final AlertDialog dialog = builder.setView(gridView).create();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Sharer sharer = (Sharer) adapter.getItem(position);
				// The cast requires the calling activity to be a FragmentActivity; any other
				// Activity type fails with a ClassCastException on tap.
				sharer.share((FragmentActivity) underlyingActivity, url.toString(), descriptiveText);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private static List<Sharer> findSharers(Context context) {
		List<Sharer> sharers = new ArrayList<Sharer>();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		// Flags of 0 apply no extra match filtering, and the loop keeps the package manager's
		// order, which becomes the grid order.
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(shareIntent, 0);
		for (ResolveInfo resolveInfo : activities) {
			sharers.add(new DefaultSharer(resolveInfo.activityInfo, resolveInfo.activityInfo.getIconResource()));
		}
		return sharers;
	}

}
