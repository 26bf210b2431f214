/*
 * Wraps the video view layout in a typed holder with thirteen view fields plus the root. inflate
 * loads the layout resource, optionally attaches it to a parent, and passes the root to bind. bind
 * looks up twelve child views by ID in a fixed order and stops at the first one that is absent,
 * reporting it with NullPointerException. The frameLayout field is not a lookup but the root
 * itself. The root must therefore be a FrameLayout. Callers reach every control, the player view
 * and the metadata text through the public final fields, which never change after construction.
 */
package com.melrolia.codaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.melrolia.codaplayer.R;

public final class LayoutVideoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView castingImageView;

  @NonNull
  public final MediaRouteButton chromecastButton;

  @NonNull
  public final ProgressBar connectingSpinner;

  @NonNull
  public final TextView connectingTextView;

  @NonNull
  public final ImageButton dismissButton;

  /**
   * Refers to the same object as rootView, not to a separate child found by ID; see bind.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView metadataTitle;

  @NonNull
  public final TextView metadataUploader;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ConstraintLayout videoControls;

  private LayoutVideoViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView castingImageView, @NonNull MediaRouteButton chromecastButton,
      @NonNull ProgressBar connectingSpinner, @NonNull TextView connectingTextView,
      @NonNull ImageButton dismissButton, @NonNull FrameLayout frameLayout,
      @NonNull ImageButton fullScreenButton, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView metadataTitle, @NonNull TextView metadataUploader,
      @NonNull ImageView playPauseButton, @NonNull StyledPlayerView playerView,
      @NonNull ConstraintLayout videoControls) {
    this.rootView = rootView;
    this.castingImageView = castingImageView;
    this.chromecastButton = chromecastButton;
    this.connectingSpinner = connectingSpinner;
    this.connectingTextView = connectingTextView;
    this.dismissButton = dismissButton;
    this.frameLayout = frameLayout;
    this.fullScreenButton = fullScreenButton;
    this.loadingSpinner = loadingSpinner;
    this.metadataTitle = metadataTitle;
    this.metadataUploader = metadataUploader;
    this.playPauseButton = playPauseButton;
    this.playerView = playerView;
    this.videoControls = videoControls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so layout
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root from that
    // parent while deferring the actual add to the next step.
    View root = inflater.inflate(R.layout.layout_video_view, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first missing view in
    // this order, casting_image_view first and video_controls last; for example, if every view up
    // to metadata_title is present but loading_spinner is not, the message names loading_spinner
    // even if later views are also missing.
    missingId: {
      id = R.id.casting_image_view;
      ImageView castingImageView = ViewBindings.findChildViewById(rootView, id);
      if (castingImageView == null) {
        break missingId;
      }

      id = R.id.chromecast_button;
      MediaRouteButton chromecastButton = ViewBindings.findChildViewById(rootView, id);
      if (chromecastButton == null) {
        break missingId;
      }

      id = R.id.connecting_spinner;
      ProgressBar connectingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectingSpinner == null) {
        break missingId;
      }

      id = R.id.connecting_text_view;
      TextView connectingTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectingTextView == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Taken from the root rather than searched by ID, so it has no null check; a root that is
      // not a FrameLayout throws ClassCastException here, before full_screen_button is looked up.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.full_screen_button;
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.metadata_title;
      TextView metadataTitle = ViewBindings.findChildViewById(rootView, id);
      if (metadataTitle == null) {
        break missingId;
      }

      id = R.id.metadata_uploader;
      TextView metadataUploader = ViewBindings.findChildViewById(rootView, id);
      if (metadataUploader == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.video_controls;
      ConstraintLayout videoControls = ViewBindings.findChildViewById(rootView, id);
      if (videoControls == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as frameLayout, so both fields hold
      // one object.
      return new LayoutVideoViewBinding((FrameLayout) rootView, castingImageView, chromecastButton,
          connectingSpinner, connectingTextView, dismissButton, frameLayout, fullScreenButton,
          loadingSpinner, metadataTitle, metadataUploader, playPauseButton, playerView,
          videoControls);
    }
    // Turns the numeric ID left by the break into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here, so callers see the same exception type whichever view was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
