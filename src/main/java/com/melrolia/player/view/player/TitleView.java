/*
 * Shows a cloudcast's title, its uploader's name and a follow button that reflects whether the
 * user already follows the uploader. populateWithCloudcast fills all three from one Cloudcast, and
 * follow taps are handled by a listener the caller supplies through setFollowOnClickListener.
 */
package com.melrolia.player.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.player.R;
import com.melrolia.player.view.MelroliaFollowButton;
import com.melrolia.player.view.MelroliaTextView;

import java.util.Locale;

public class TitleView extends LinearLayout {

    private CloudcastPlayer cloudcastPlayer;

    private MelroliaTextView titleTextView;
    private MelroliaTextView uploaderTextView;
    private MelroliaFollowButton followButton;


    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.player_title_view, this);

        titleTextView = (MelroliaTextView) findViewById(R.id.player_title_view_title);
        uploaderTextView = (MelroliaTextView) findViewById(R.id.player_title_view_uploader);
        followButton = (MelroliaFollowButton) findViewById(R.id.player_title_view_follow_button);
    }

    public void setCloudcastPlayer(CloudcastPlayer cloudcastPlayer) {
        this.cloudcastPlayer = cloudcastPlayer;
    }

    public void setFollowOnClickListener(MelroliaFollowButton.OnClickListener onClickListener) {
        followButton.setOnClickListener(onClickListener);
    }

    public void populateWithCloudcast(Cloudcast cloudcast) {
        titleTextView.setText(cloudcast.getName());
        // The uploader name is upper-cased with the device's default locale, so "dj name" is
        // displayed as "DJ NAME".
        uploaderTextView.setText(cloudcast.getUser().getName().toUpperCase(Locale.getDefault()));
        // Users already followed get the following state and others the follow prompt.
        if (cloudcast.getUser().isFollowing()) {
            followButton.displayFollowing(false);
        } else {
            followButton.displayFollow(false);
        }
    }
}
