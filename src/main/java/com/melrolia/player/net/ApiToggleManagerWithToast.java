/*
 * Wraps an ApiToggleManager so that turning a toggle on shows a global toast once the request
 * succeeds, and turning one off first cancels any toast already showing. NullInstance hands out a
 * subclass whose select and deselect do nothing, giving callers an instance whose calls have no
 * effect.
 */
package com.melrolia.player.net;

import android.content.Context;

import com.melrolia.cloudcast.net.ApiToggleItem;
import com.melrolia.cloudcast.net.ApiToggleManager;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.service.CloudcastRestClient;
import com.melrolia.player.view.Toast;

public class ApiToggleManagerWithToast
{
	static public ApiToggleManagerWithToast NullInstance() {
	    return new ApiToggleManagerWithToastNull();
    }

    private ApiToggleManager apiToggleManager;
	private Context context;

	public ApiToggleManagerWithToast(Context context,  CloudcastRestClient cloudcastRestClient, PlayerQueueItem queueItem) {
		this.context = context;
		this.apiToggleManager = new ApiToggleManager(cloudcastRestClient, queueItem);
	}

	public void deselectToggleItem(final ApiToggleItem toggle) {
	    // Cancelled before the request goes out, so a toast from an earlier select does not stay
	    // on screen while the toggle is being turned off.
	    Toast.cancelGlobal();
        apiToggleManager.toggle(false, toggle, null);
	}

	public void selectToggleItem(final ApiToggleItem toggle, final String text, final int resource) {
		// The toast is shown from the success callback only, so a failed toggle shows nothing.
		apiToggleManager.toggle(true, toggle, new ApiToggleManager.ToggleHandler() {
			@Override
			public void onSuccess() {
				Toast.showGlobal(context, text, resource);
			}
		});
	}
}
