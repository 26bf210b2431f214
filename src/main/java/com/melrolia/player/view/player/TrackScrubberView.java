/*
 * Wraps an AudioScrubberView for playback progress and a section panel that names the current
 * track or chapter beside a looping animation. populateWithCloudcast shows the panel only for
 * timestamped cloudcasts, updateWithSection fills or clears its text, and updateWithAudioState
 * runs the animation only while audio is playing. Progress, duration and the scrubber itself are
 * passed straight through to the AudioScrubberView.
 */
package com.melrolia.player.view.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.player.R;
import com.melrolia.player.view.AudioScrubberView;
import com.melrolia.player.view.MelroliaTextView;

import java.util.Locale;

public class TrackScrubberView extends LinearLayout {

    private AudioScrubberView audioScrubberView;

    private RelativeLayout sectionLayout;
    private MelroliaTextView sectionTitleView;
    private MelroliaTextView sectionArtistView;
    private ImageView trackAnimation;
    private AnimationDrawable trackAnimationDrawable;

    public TrackScrubberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.player_track_scrubber_view, this);

        audioScrubberView = (AudioScrubberView) findViewById(R.id.track_scrubber_view_scrubber);

        sectionLayout = (RelativeLayout) findViewById(R.id.track_scrubber_view_relative_layout);
        // The section views are looked up inside sectionLayout, so hiding that layout hides them
        // all together.
        sectionTitleView = (MelroliaTextView) sectionLayout.findViewById(R.id.track_scrubber_view_section_title);
        sectionArtistView = (MelroliaTextView) sectionLayout.findViewById(R.id.track_scrubber_view_section_artist);
        trackAnimation = (ImageView) sectionLayout.findViewById(R.id.full_player_track_animation);

        // setOneShot(false) makes the frame animation loop; this single drawable instance is the
        // one started and stopped in updateWithAudioState.
        trackAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.track_animation);
        trackAnimationDrawable.setOneShot(false);
        trackAnimation.setImageDrawable(trackAnimationDrawable);

        setGravity(Gravity.CENTER);
    }


    public AudioScrubberView getAudioScrubberView() {
        return audioScrubberView;
    }

    /**
     * Values go to the scrubber unchanged, so their units are whatever AudioScrubberView expects.
     */
    public void setProgress(int progress) {
        audioScrubberView.setProgress(progress);
    }

    public void setDuration(int duration) {
        audioScrubberView.setDuration(duration);
    }

    public void populateWithCloudcast(Cloudcast cloudcast) {
        // GONE rather than INVISIBLE, so a cloudcast without timestamps takes up no space for the
        // section panel.
        if (cloudcast.isTimestamped()) {
            sectionLayout.setVisibility(View.VISIBLE);
        } else {
            sectionLayout.setVisibility(View.GONE);
        }
    }

    public void updateWithAudioState(AudioState audioState) {
        // Every state other than PLAYING, including the preparing states, stops the animation.
        switch (audioState) {
            case PLAYING:
                trackAnimationDrawable.start();
                break;
            default:
                trackAnimationDrawable.stop();
                break;
        }
    }

    public void updateWithSection(Section currentSection) {
        if (currentSection != null) {
            // The type string picks the cast for the info object; a type other than "track" or
            // "chapter" leaves the previous text and animation visibility untouched.
            if (currentSection.getInfo().getSectionType().equals("track")) {
                Section.Track currentTrack = (Section.Track)currentSection.getInfo();
                sectionTitleView.setText(currentTrack.getName());
                sectionArtistView.setText(currentTrack.getArtist().getName().toUpperCase(Locale.getDefault()));
                trackAnimation.setVisibility(View.VISIBLE);
            } else if (currentSection.getInfo().getSectionType().equals("chapter")) {
                Section.Chapter currentChapter = (Section.Chapter)currentSection.getInfo();
                sectionTitleView.setText(currentChapter.getName().toUpperCase(Locale.getDefault()));
                // Chapters carry no artist, so the line is cleared so that a previous track's
                // artist does not linger.
                sectionArtistView.setText("");
                trackAnimation.setVisibility(View.VISIBLE);
            }
        } else {
            // With no current section both lines are cleared and the animation icon is hidden.
            sectionTitleView.setText("");
            sectionArtistView.setText("");
            trackAnimation.setVisibility(View.GONE);
        }
    }

}
