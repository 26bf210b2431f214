/*
 * Builds the player's control bar by inflating a layout and wiring its play/pause, favorite,
 * repost, queue and menu buttons. Clicks on favorite and repost pass through internal relay
 * listeners to a ToggleButtonsListener, and menu and queue clicks go to a MenuButtonsListener;
 * both are set from outside through setters and are read at click time, so they can be set or
 * replaced at any point after construction. The play/pause button instead takes its click handler
 * directly from the caller. populateWithCloudcast sets the toggle buttons from the cloudcast's
 * flags, and updateWithAudioState switches the play/pause icon to match playback.
 */
package com.melrolia.player.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.player.R;
import com.melrolia.player.view.MelroliaFavoriteButton;
import com.melrolia.player.view.MelroliaPlayPauseButton;
import com.melrolia.player.view.MelroliaRepostButton;

public class ControlView extends LinearLayout {

    /**
     * Receives taps on the menu and queue buttons, each call passing the button that was tapped.
     */
    public interface MenuButtonsListener {
        public void onClickMenu(ImageButton menuButton);
        public void onClickQueue(ImageButton queueButton);
    }

    private MenuButtonsListener menuButtonsListener;


    /**
     * Receives favorite and repost taps; the custom button reports which action of its pair was
     * tapped, and the relay forwards it to the matching method here.
     */
    public interface ToggleButtonsListener {
        public void onClickFavorite(MelroliaFavoriteButton favoriteButton);
        public void onClickUnfavorite(MelroliaFavoriteButton favoriteButton);
        public void onClickRepost(MelroliaRepostButton repostButton);
        public void onClickUnrepost(MelroliaRepostButton repostButton);
    }

    private ToggleButtonsListener toggleButtonsListener;

    private MelroliaPlayPauseButton playPauseButton;
    private MelroliaFavoriteButton favoriteButton;
    private MelroliaRepostButton repostButton;
    private ImageButton queueButton;
    private ImageButton menuButton;


    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as parent attaches the layout's children here, so the
        // findViewById lookups below must come after this call.
        inflate(getContext(), R.layout.player_fragment_control_view, this);

        // No internal listener is attached here; the play/pause click handler comes only from
        // setPlayPauseOnClickListener.
        playPauseButton = (MelroliaPlayPauseButton) findViewById(R.id.control_view_play_pause_button);

        favoriteButton = (MelroliaFavoriteButton) findViewById(R.id.control_view_favorite_button);
        // Field initializers run after super() and before the rest of the constructor body, so the
        // relay listener fields are already assigned when they are attached here.
        favoriteButton.setOnClickListener(favoriteOnClickListener);

        repostButton = (MelroliaRepostButton) findViewById(R.id.control_view_repost_button);
        repostButton.setOnClickListener(repostOnClickListener);

        queueButton = (ImageButton) findViewById(R.id.control_view_queue_button);
        queueButton.setOnClickListener(queueOnClickListener);

        menuButton = (ImageButton) findViewById(R.id.control_view_menu_button);
        menuButton.setOnClickListener(menuOnClickListener);
    }

    public void populateWithCloudcast(Cloudcast cloudcast) {
        // The buttons show the action a tap would take: an already favorited cloudcast displays
        // unfavorite, and a reposted one displays unrepost.
        if (cloudcast.isFavorited()) {
            favoriteButton.displayUnfavorite();
        } else {
            favoriteButton.displayFavorite();
        }

        if (cloudcast.isReposted()) {
            repostButton.displayUnrepost();
        } else {
            repostButton.displayRepost();
        }
    }

    public void updateWithAudioState(AudioState audioState) {
        // PREPARING_TO_PAUSE shows the play icon just like PAUSED, while PREPARING_TO_PLAY shows
        // buffering; any state not listed leaves the button as it was.
        switch (audioState) {
            case PLAYING:
                playPauseButton.displayPause();
                break;
            case PAUSED:
            case EMPTY:
            case PREPARING_TO_PAUSE:
                playPauseButton.displayPlay();
                break;
            case PREPARING_TO_PLAY:
                playPauseButton.displayBuffering();
                break;
            default:
                break;
        }
    }




    public void setMenuButtonsListener(MenuButtonsListener menuButtonsListener) {
        this.menuButtonsListener = menuButtonsListener;
    }

    public void setToggleButtonsListener(ToggleButtonsListener toggleButtonsListener) {
        this.toggleButtonsListener = toggleButtonsListener;
    }

    public void setPlayPauseOnClickListener(MelroliaPlayPauseButton.OnClickListener onClickListener) {
        playPauseButton.setOnClickListener(onClickListener);
    }



    /**
     * The menu listener field is read when the tap happens, so a tap before setMenuButtonsListener
     * is called is simply ignored.
     */
    private OnClickListener menuOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (menuButtonsListener != null) {
                menuButtonsListener.onClickMenu(menuButton);
            }
        }
    };

    private OnClickListener queueOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (menuButtonsListener != null) {
                menuButtonsListener.onClickQueue(queueButton);
            }
        }
    };

    /**
     * Forwards to toggleButtonsListener as it stands at click time.
     */
    private MelroliaFavoriteButton.OnClickListener favoriteOnClickListener = new MelroliaFavoriteButton.OnClickListener() {
        @Override
        public void onClickFavorite(MelroliaFavoriteButton favoriteButton) {
            toggleButtonsListener.onClickFavorite(favoriteButton);
        }

        @Override
        public void onClickUnfavorite(MelroliaFavoriteButton favoriteButton) {
            toggleButtonsListener.onClickUnfavorite(favoriteButton);
        }
    };

    private MelroliaRepostButton.OnClickListener repostOnClickListener = new MelroliaRepostButton.OnClickListener() {
        @Override
        public void onClickRepost(MelroliaRepostButton repostButton) {
            toggleButtonsListener.onClickRepost(repostButton);
        }

        @Override
        public void onClickUnrepost(MelroliaRepostButton repostButton) {
            toggleButtonsListener.onClickUnrepost(repostButton);
        }
    };
}
