/*
 * Wraps the full-screen video layout in a typed holder. inflate loads the layout resource,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up the single video
 * view by ID and throws NullPointerException naming the resource if that view is absent.
 */
package com.melrolia.codaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrolia.codaplayer.R;
import com.melrolia.codaplayer.video.CodaPlayerVideoView;

public final class ActivityFullScreenVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CodaPlayerVideoView codaPlayerVideoView;

  private ActivityFullScreenVideoBinding(@NonNull FrameLayout rootView,
      @NonNull CodaPlayerVideoView codaPlayerVideoView) {
    this.rootView = rootView;
    this.codaPlayerVideoView = codaPlayerVideoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here and the root is added by hand afterwards, yet a non-null
    // parent still supplies layout params for the root; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_full_screen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that was
    // searched for, so the code after the block can name it.
    missingId: {
      id = R.id.coda_player_video_view;
      CodaPlayerVideoView codaPlayerVideoView = ViewBindings.findChildViewById(rootView, id);
      if (codaPlayerVideoView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFullScreenVideoBinding((FrameLayout) rootView, codaPlayerVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
