/*
 * Shows the current cloudcast in a compact bar with artwork, title, uploader, a play/pause button
 * and a progress slider. When the host binds it to a CloudcastPlayer, it registers as audio and
 * queue listener, mirrors player states in the button, and fetches cloudcast details
 * asynchronously to fill the views. Unbinding removes both listeners and drops the player
 * reference. Touches on the whole root view are split into taps, which go to an external
 * OnClickListener, and horizontal drags, which move the slider and seek on release; preferences
 * supply a login check and a flag that blocks dragging below the starting position.
 */
package com.melrolia.player.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.player.list.PlayerQueueItem;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.player.R;
import com.melrolia.player.view.MelroliaMiniSlider;
import com.melrolia.player.view.MelroliaPlayPauseButton;
import com.melrolia.player.view.MelroliaTextView;

import java.util.Locale;

public class MiniPlayerFragment extends AudioFragment
                                implements Listeners.AudioPlayerListener,
                                           Listeners.PlayerQueueListener,
                                           MelroliaPlayPauseButton.OnClickListener{
    MelroliaPlayPauseButton playPauseButton;
    MelroliaTextView cloudcastNameText;
    MelroliaTextView cloudcastUploaderText;
    ImageView cloudcastArtwork;
    MelroliaMiniSlider slider;
    CloudcastPlayer cloudcastPlayer;
    ImageView upArrow;
    /**
     * Refreshed from preferences only when the state turns PLAYING; when true, a drag cannot lower
     * progress below progressOnTouchDown and the first touch may show a one-time licence dialog.
     */
    boolean soundExchangeRestrictionsApply;
    /**
     * Assigned in onCreate; isLoggedIn and updateWithState read it, so both need onCreate to have
     * run first.
     */
    private SharedPreferences preferences;
    /**
     * Where the current gesture went down, compared on each move to decide whether it is still a
     * tap.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Measured in touch coordinates on either axis; a move of 20 or less from the down point keeps
     * the gesture a tap.
     */
    private final float SCROLL_THRESHOLD = 20;
    private boolean isSliding = false;
    /**
     * True from ACTION_DOWN until a move passes the threshold; on ACTION_UP it chooses between
     * reporting a click and seeking.
     */
    private boolean isOnClick = false;
    private OnClickListener onClickListener;
    /**
     * Slider progress at ACTION_DOWN, used as the lower bound for a drag when restrictions apply.
     */
    int progressOnTouchDown;

    public MiniPlayerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    /**
     * Registers both listeners, syncs the button to the current state, then loads the current
     * item's cloudcast, preferring the cache so the bar fills quickly; fetch errors are ignored
     * and the views keep their previous content.
     */
    @Override
    public void onBoundToCloudcastPlayer(CloudcastPlayer cloudcastPlayer) {
        this.cloudcastPlayer = cloudcastPlayer;
        this.cloudcastPlayer.addAudioPlayerListener(this);
        this.cloudcastPlayer.addPlayerQueueListener(this);
        // updateWithState touches playPauseButton, so this relies on onCreateView having assigned
        // the views before binding.
        updateWithState(cloudcastPlayer.getState());
        PlayerQueueItem playerQueueItem = cloudcastPlayer.getCurrentPlayerQueueItem();
        if( playerQueueItem != null) {
            mCloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(Cloudcast cloudcast) {
                    updateView(cloudcast);
                }

                @Override
                public void onError(Exception error) {

                }
            });
        }

    }

    /**
     * Removes the same two listeners added on bind; with the reference null, the play, pause and
     * seek paths, which check for null, do nothing.
     */
    @Override
    public void onUnbindFromCloudcastPlayer() {
        cloudcastPlayer.removeAudioPlayerListener(this);
        cloudcastPlayer.removePlayerQueueListener(this);
        cloudcastPlayer = null;

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mini_player_fragment, container, false);
        playPauseButton = (MelroliaPlayPauseButton)view.findViewById(R.id.mini_player_play_pause_button);
        playPauseButton.setOnClickListener(this);
        cloudcastNameText = (MelroliaTextView)view.findViewById(R.id.mini_player_cloudcast_name_text);
        cloudcastUploaderText = (MelroliaTextView)view.findViewById(R.id.mini_player_cloudcast_uploader_text);
        cloudcastArtwork = (ImageView)view.findViewById(R.id.mini_player_cloudcast_artwork);
        slider = (MelroliaMiniSlider)view.findViewById(R.id.mini_player_slider);
        // Placeholder position and button face until the player reports real state and progress.
        slider.setProgress(50);
        playPauseButton.displayPause();
        upArrow = (ImageView) view.findViewById(R.id.mini_player_up_arrow);
        // The up arrow is shown only when a token is stored in preferences.
        if(!isLoggedIn()){
            upArrow.setVisibility(View.GONE);
        }

        // Returning true for every event makes the root view consume the whole gesture, so it
        // keeps receiving the move and up events after a down.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // Computed for every action but only used when the finger moves.
                final int xTouch = progressFromTouchLocation(event.getX());
                switch (action) {
                    case MotionEvent.ACTION_DOWN :
                        mDownX = event.getX();
                        mDownY = event.getY();
                        progressOnTouchDown = slider.getProgress();
                        isOnClick = true;
                        if(soundExchangeRestrictionsApply) {
                            boolean seenSoundExchangeDialog = preferences.getBoolean("com.melrolia.PREFERENCE_KEY_SEEN_SOUNDEXCHANGE_DIALOG", false);
                            if(!seenSoundExchangeDialog) {
                                // The flag is saved before the dialog is built, so the dialog
                                // appears at most once per preferences store however it is
                                // dismissed.
                                preferences.edit().putBoolean("com.melrolia.PREFERENCE_KEY_SEEN_SOUNDEXCHANGE_DIALOG", true).apply();
                                new AlertDialog.Builder(getActivity()).setTitle("License Infomation")
                                        .setMessage("Due to licencing issues in your country, you will not be able to seek backwards.")
                                        .setCancelable(false)
                                        .setPositiveButton("Why is this?", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.example/support/us-seek-faq/"));
                                                startActivity(browserIntent);
                                            }
                                        })
                                        .setNegativeButton("OK", null)
                                        .show();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isSliding = false;
                        // A tap goes to the listener; a drag seeks to the slider position and
                        // shows buffering until the next state change redraws the button.
                        if(isOnClick) {
                            onClickListener.onClick(MiniPlayerFragment.this);
                        }
                        else if(onClickListener != null && cloudcastPlayer != null){
                            cloudcastPlayer.seekTo(slider.getProgress());
                            playPauseButton.displayBuffering();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isSliding = true;
                        // Example: down at x=100, a move to x=115 stays a tap, a move to x=125
                        // exceeds 20 and turns it into a drag; once cleared, isOnClick stays false
                        // until the next down.
                        if(isOnClick && (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD
                                || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD)){
                            isOnClick = false;
                        }
                        if(!isOnClick) {
                            // Under SoundExchange restrictions the slider can't move back past where the touch began
                            int progress = soundExchangeRestrictionsApply ? Math.max(progressOnTouchDown, xTouch) : xTouch;
                            slider.setProgress(progress);
                        }
                        break;
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onClickPlay(MelroliaPlayPauseButton playPauseButton) {
        if(cloudcastPlayer != null) {
            cloudcastPlayer.play();
        }
    }

    @Override
    public void onClickPause(MelroliaPlayPauseButton playPauseButton) {
        if(cloudcastPlayer != null) {
            cloudcastPlayer.pause();
        }
    }

    /**
     * Clears the artwork at once so the previous item's image is not shown while the new one
     * loads; this path uses the standard cache policy.
     */
    @Override
    public void onMoveToPlayerQueueItem(PlayerQueueItem playerQueueItem, boolean shouldPlay) {
        cloudcastArtwork.setImageBitmap(null);
        if(playerQueueItem != null) {
            mCloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.STANDARD, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(Cloudcast cloudcast) {
                    updateView(cloudcast);
                }

                @Override
                public void onError(Exception error) {

                }
            });
        }

    }

    @Override
    public void onCloudcastQueueContentChanged() {

    }

    @Override
    public void onReceivedUpNext() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Every state change refetches the current cloudcast, which refreshes text, artwork, slider
     * duration and progress.
     */
    @Override
    public void onChangeState(AudioState newState) {
        updateWithState(newState);
        PlayerQueueItem playerQueueItem = cloudcastPlayer.getCurrentPlayerQueueItem();
        if( playerQueueItem != null) {
            mCloudcastFetcher.requestCloudcastAsync(playerQueueItem.getCloudcastKey(), CloudcastFetcher.CachePolicy.STANDARD, new ResponseHandler<Cloudcast>() {
                @Override
                public void onReceived(Cloudcast cloudcast) {
                    updateView(cloudcast);
                }

                @Override
                public void onError(Exception error) {

                }
            });
        }
    }

    /**
     * Progress is read from the player rather than from the callback, and written straight into
     * the slider.
     */
    @Override
    public void onProgress() {
        int progress = cloudcastPlayer.getAudioProgress();
        slider.setProgress(progress);
    }

    @Override
    public void onFinished() {

    }

    /**
     * Login is judged only by a "token" string being present; any stored value, even empty,
     * counts.
     */
    private boolean isLoggedIn(){
        String token = preferences.getString("token", null);
        return token != null;
    }

    /**
     * States not listed leave the button unchanged, and the restriction flag is re-read only on
     * PLAYING.
     */
    private void updateWithState(AudioState newState) {
        switch (newState) {
            case PLAYING:
                playPauseButton.displayPause();
                soundExchangeRestrictionsApply = preferences.getBoolean("com.melrolia.PREFERENCE_KEY_APPLY_SOUNDEXCHANGE_RESTRICTIONS", false);
                break;
            case PREPARING_TO_PLAY:
                playPauseButton.displayBuffering();
                break;
            case PAUSED:
            case PREPARING_TO_PAUSE:
                playPauseButton.displayPlay();
                break;
        }
    }

    /**
     * The host registers this to receive taps on the bar.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        public void onClick(MiniPlayerFragment miniPlayerFragment);
    }

    /**
     * Maps x linearly across the root view's width onto the slider range. Example: min 0, max
     * 3600, width 720, x=180 gives 0.25 and returns 900. Returns 0 when the range is empty or the
     * view is detached; x outside the view is not clamped.
     */
    private int progressFromTouchLocation(float xLocation) {
        if(slider.getMaximumProgress() - slider.getMinimumProgress() == 0 || getView() == null) {
            return 0;
        }
        float width = getView().getWidth();
        float perc = xLocation / width;
        return Math.round((slider.getMaximumProgress() - slider.getMinimumProgress()) * perc + slider.getMinimumProgress());
    }

    /**
     * The artwork URL is chosen for the image view's current width; the bitmap arrives
     * asynchronously, while both texts are set immediately, the uploader name upper-cased in the
     * device locale.
     */
    private void updateView(Cloudcast cloudcast) {
        String url = cloudcast.getPictures().getURL(cloudcastArtwork.getWidth());
        mBitmapFetcher.requestAsync(url, new ResponseHandler<Bitmap>() {
            @Override
            public void onReceived(Bitmap image) {
                cloudcastArtwork.setImageBitmap(image);
            }

            @Override
            public void onError(Exception error) {

            }
        });
        cloudcastNameText.setText(cloudcast.getName());
        cloudcastUploaderText.setText(cloudcast.getUser().getName().toUpperCase(Locale.getDefault()));
        // Duration and position are only refreshed while bound to a player.
        if(cloudcastPlayer != null) {
            updateSliderDuration();
            slider.setProgress(cloudcastPlayer.getAudioProgress());
        }
    }

    /**
     * The duration comes back through a callback, so the slider maximum may change after
     * updateView has already set the progress.
     */
    private void updateSliderDuration() {
        cloudcastPlayer.getAudioDuration(mRestClient, new CloudcastPlayer.OnReceivedAudioDurationListener() {
            @Override
            public void onReceivedAudioDuration(int duration) {
                slider.setMaximumProgress(duration);
            }
        });
    }
}
