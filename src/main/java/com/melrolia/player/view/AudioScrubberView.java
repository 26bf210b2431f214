/*
 * Wraps a SeekBar and two text labels from the audio_scrubber_view layout into one scrubber.
 * setDuration sets the bar's maximum and the duration label, and setProgress moves the thumb. The
 * private SeekBar listener keeps the progress label in step with the thumb and forwards every
 * event to one optional OnAudioScrubberChangeListener. Progress and duration share one unit, the
 * one both labels pass to AudioPlayerFormatter.secondsToTimeString.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melrolia.cloudcast.helpers.AudioPlayerFormatter;
import com.melrolia.player.R;

public class AudioScrubberView extends RelativeLayout {

    /**
     * Callbacks mirror SeekBar's but pass this view instead of the inner bar; fromUser tells a
     * drag apart from a setProgress call.
     */
    public interface OnAudioScrubberChangeListener {
        public void onStartTrackingTouch(AudioScrubberView view);

        public void onProgressChanged(AudioScrubberView view, int progress, boolean fromUser);

        public void onStopTrackingTouch(AudioScrubberView view);
    }

    private SeekBar seekBar;
    private MelroliaTextView progressTextView;
    private MelroliaTextView durationTextView;

    private OnAudioScrubberChangeListener onAudioScrubberChangeListener;

    public AudioScrubberView(Context context) {
        this(context, null);
    }

    public AudioScrubberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioScrubberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.audio_scrubber_view, this);

        seekBar = (SeekBar) findViewById(R.id.full_player_seek_bar);
        progressTextView = (MelroliaTextView) findViewById(R.id.full_player_progress_text);
        durationTextView = (MelroliaTextView) findViewById(R.id.full_player_duration_text);

        // onSeekBarChangeListener is a field initializer, which Java runs right after super
        // returns, so it is already set when this line runs.
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * SeekBar.setMax clamps a current progress that is above the new maximum, e.g. progress 120
     * becomes 90 after setDuration(90).
     */
    public void setDuration(int duration) {
        seekBar.setMax(duration);
        durationTextView.setText(AudioPlayerFormatter.secondsToTimeString(duration));
    }

    public int getDuration() {
        return seekBar.getMax();
    }

    /**
     * SeekBar reports a changed value to onProgressChanged with fromUser false, and that call also
     * refreshes the progress label.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setOnAudioScrubberChangeListener(OnAudioScrubberChangeListener onAudioScrubberChangeListener) {
        this.onAudioScrubberChangeListener = onAudioScrubberChangeListener;
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (onAudioScrubberChangeListener != null) {
                onAudioScrubberChangeListener.onStopTrackingTouch(AudioScrubberView.this);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (onAudioScrubberChangeListener != null) {
                onAudioScrubberChangeListener.onStartTrackingTouch(AudioScrubberView.this);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label is updated before the listener check, so it tracks the thumb even when no
            // listener is set.
            progressTextView.setText(AudioPlayerFormatter.secondsToTimeString(progress));
            if (onAudioScrubberChangeListener != null) {
                onAudioScrubberChangeListener.onProgressChanged(AudioScrubberView.this, progress, fromUser);
            }
        }
    };
}
