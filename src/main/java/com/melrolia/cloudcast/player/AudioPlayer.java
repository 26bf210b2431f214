package com.melrolia.cloudcast.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.cloudcast.player.listeners.ListenersManager;

import java.io.IOException;

/**
 * Wraps a MediaPlayer with its own state. PREPARING_TO_PLAY and PREPARING_TO_PAUSE record whether
 * to start or pause once preparing or seeking finishes.
 */
public class AudioPlayer {

	private static final String LOG_TAG = "AudioPlayer";
	private static int MILLISECONDS_IN_1_SECOND = 1000;
	private AudioPlayerStateManager stateManager;
	private Context context;
	private ListenersManager.AudioPlayerListeners audioPlayerListeners;
	private MediaPlayer mediaPlayer;
	private int initialPositionSeconds = 0; // the position from which to start
											// playing, if changed before the
											// player has prepared
	private boolean isPrepared = false; // so we don't seek before the media
										// player has prepared
	private Handler handler;
	private Uri audioUri;
	private Handler progressObserveHandler = null;
	private boolean shouldObserveAudioProgress = false;
	private boolean isObservingAudioProgress = false;
	private NoisyAudioStreamReceiver noisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
	private IntentFilter noisyAudioIntentFilter = new IntentFilter(
			AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	private boolean noisyReceiverRegistered = false;

	protected AudioPlayer(Context context, MediaPlayer mediaPlayer,
			Handler progressObserverHandler) {
		initMediaPlayer(mediaPlayer);

		stateManager = new AudioPlayerStateManager();
		this.progressObserveHandler = progressObserverHandler;
		this.audioPlayerListeners = new ListenersManager.AudioPlayerListeners();
		this.context = context;
		// The state is still EMPTY, so the first run stops at once but leaves
		// shouldObserveAudioProgress true. The PLAYING branch of onStateChanged then restarts the
		// loop.
		startObservingAudioProgress();
		clear();

		handler = new Handler();
	}

	public AudioPlayer(Context context) {
		this(context, new MediaPlayer(), new Handler());
	}

	private void initMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		this.mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
		this.mediaPlayer.setOnCompletionListener(onCompletionListener);
		this.mediaPlayer.setOnErrorListener(onErrorListener);
		this.mediaPlayer.setOnPreparedListener(onPreparedListener);
	}

	public void load(Uri audioURI, int startSeconds, boolean playOnLoad) {
		audioUri = audioURI;
		if (this.mediaPlayer == null) {
			initMediaPlayer(new MediaPlayer());
		}

		// setDataSource needs a reset player, so any earlier source is cleared first.
		if (getState() != AudioState.EMPTY) {
			clear();
		}

		this.initialPositionSeconds = startSeconds;
		this.isPrepared = false;

		// store whether we should play on prepared, but for now buffer
		if (playOnLoad) {
			this.stateManager.setState(AudioState.PREPARING_TO_PLAY);
		} else {
			this.stateManager.setState(AudioState.PREPARING_TO_PAUSE);
		}

		try {
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer
					.setWakeMode(context.getApplicationContext(),
							PowerManager.PARTIAL_WAKE_LOCK);
			this.mediaPlayer.setDataSource(context, audioURI);

			this.mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// On failure, listeners hear the error first, then the state ends as EMPTY.
			audioPlayerListeners.onError(e);
			initialPositionSeconds = 0;
			clear();
		}
	}

	/**
	 * Before prepare, this only changes the stored intent. EMPTY and PAUSED are left alone.
	 */
	public void pause() {
		switch (this.stateManager.getState()) {
		case PLAYING:
			this.mediaPlayer.pause();
			this.stateManager.setState(AudioState.PAUSED);
			break;
		case PREPARING_TO_PLAY:
			this.stateManager.setState(AudioState.PREPARING_TO_PAUSE);
			break;
		}
	}

	public void toggle() {
		switch (this.stateManager.getState()) {
		case PLAYING:
		case PREPARING_TO_PLAY:
			this.pause();
			break;
		case PAUSED:
		case PREPARING_TO_PAUSE:
			this.play();
			break;
		}
	}

	public void play() {
		switch (this.stateManager.getState()) {
		case PREPARING_TO_PAUSE:
			this.stateManager.setState(AudioState.PREPARING_TO_PLAY);
			break;
		case PAUSED:
			if (this.mediaPlayer != null) {
				this.mediaPlayer.start();
				this.stateManager.setState(AudioState.PLAYING);
			} else {
				// release() leaves the state PAUSED with no player, so this reloads from the saved
				// position and plays.
				this.load(audioUri, initialPositionSeconds, true);
			}
			break;
		}
	}

	/**
	 * Seeking moves the state back to PREPARING_*, keeping the play or pause intent, so
	 * onSeekComplete decides whether to start. Before prepare, the target is stored and applied in
	 * onPrepared.
	 */
	public void seekTo(int seconds) {
		if (this.mediaPlayer != null) {
			switch (this.stateManager.getState()) {
			case PLAYING:
			case PREPARING_TO_PLAY:
				this.stateManager.setState(AudioState.PREPARING_TO_PLAY);
				break;
			case PAUSED:
			case PREPARING_TO_PAUSE:
				this.stateManager.setState(AudioState.PREPARING_TO_PAUSE);
				break;
			case EMPTY:
				return;
			}

			if (!this.isPrepared) {
				initialPositionSeconds = seconds;
			} else {
				// Zeroing the pending position makes getAudioProgress read the player again.
				initialPositionSeconds = 0;
				// Converts seconds to milliseconds; for example, 90 s becomes 90000 ms.
				this.mediaPlayer.seekTo(MILLISECONDS_IN_1_SECOND * seconds);
			}

		} else {
			// After release() the player is null, so this reloads at the target position, paused.
			load(audioUri, seconds, false);
		}
	}

	/**
	 * Saves the progress so that play() in PAUSED state, which finds mediaPlayer null, can reload
	 * from the same point. The state becomes PAUSED.
	 */
	public void release() {
		if (getState() != AudioState.EMPTY && this.mediaPlayer != null) {
			initialPositionSeconds = getAudioProgress();
			if (this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.pause();
			}
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.isPrepared = false;
			this.stateManager.setState(AudioState.PAUSED);
		}
	}

	/**
	 * If reset throws IllegalStateException, the state is not set to EMPTY.
	 */
	public void clear() {
		try {
			if (this.mediaPlayer != null) {
				if (this.mediaPlayer.isPlaying()) {
					this.mediaPlayer.pause();
				}
				this.mediaPlayer.reset();
				this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			this.stateManager.setState(AudioState.EMPTY);
		} catch (java.lang.IllegalStateException e) {
		}
	}

	public void setVolume(float value) {
		if (getState() != AudioState.EMPTY && this.mediaPlayer != null) {
			this.mediaPlayer.setVolume(value, value);
		}
	}

	/**
	 * Returns -1 when there is no player or it is in the wrong state.
	 */
	public int getAudioSessionId() {
		int mediaPlayerSessionId = -1;
		try {
			if (this.mediaPlayer != null) {
				mediaPlayerSessionId = this.mediaPlayer.getAudioSessionId();
			}
		} catch (java.lang.IllegalStateException e) {
			// swallow exception if the mediaplayer wasn't in a correct state
		}
		return mediaPlayerSessionId;
	}

	/**
	 * The noisy receiver is held only while playing or about to play, so unplugging headphones
	 * pauses only then.
	 */
	private void onStateChanged(AudioState newState) {
		switch (newState) {
		case PLAYING:
			registerNoisyAudioReceiver();
			if (shouldObserveAudioProgress) {
				startObservingAudioProgress();
			}
			break;
		case PREPARING_TO_PLAY:
			registerNoisyAudioReceiver();
			break;
		default:
			unregisterNoisyAudioReceiver();
			break;
		}

		this.audioPlayerListeners.onChangeState(this.stateManager.state);
	}

	private void registerNoisyAudioReceiver() {
		if (!noisyReceiverRegistered) {
			context.registerReceiver(noisyAudioStreamReceiver,
					noisyAudioIntentFilter);
			noisyReceiverRegistered = true;
		}
	}

	private void unregisterNoisyAudioReceiver() {
		if (noisyReceiverRegistered) {
			try {
				context.unregisterReceiver(noisyAudioStreamReceiver);
				noisyReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
			}
		}
	}

	public int getAudioProgress() {
		int mediaPlayerAudioProgress = 0;
		// Any pending position above 0 is reported as the progress. A value of 0 means none is
		// pending, so a pending seek to 0 is not visible here.
		if (initialPositionSeconds > 0) {
			mediaPlayerAudioProgress = initialPositionSeconds;
		} else {
			try {
				if (this.mediaPlayer != null) {
					// Integer division truncates; for example, 1999 ms reports 1 s.
					mediaPlayerAudioProgress = this.mediaPlayer
							.getCurrentPosition()
							/ MILLISECONDS_IN_1_SECOND;
				}
			} catch (java.lang.IllegalStateException e) {
			}
		}

		return mediaPlayerAudioProgress;
	}

	public int getAudioDuration() {
		int duration = 0;
		if (this.isPrepared) {
			try {
				duration = this.mediaPlayer.getDuration()
						/ MILLISECONDS_IN_1_SECOND;
			} catch (java.lang.IllegalStateException e) {
			}
		}

		return duration;
	}

	/**
	 * While PLAYING, this fires onProgress every 500 ms and ends itself in any other state.
	 * isObservingAudioProgress keeps a second loop from starting while one runs.
	 */
	private void startObservingAudioProgress() {
		if (!this.isObservingAudioProgress) {
			Runnable observer = new Runnable() {
				@Override
				public void run() {
					if (getState() == AudioState.PLAYING
							&& shouldObserveAudioProgress) {
						isObservingAudioProgress = true;
						audioProgressObserverFired();
						progressObserveHandler.postDelayed(this, 500);
					} else {
						isObservingAudioProgress = false;
					}
				}
			};
			progressObserveHandler.post(observer);
		}
		shouldObserveAudioProgress = true;
	}

	private void audioProgressObserverFired() {
		this.audioPlayerListeners.onProgress();
	}

	public void addAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener) {
		audioPlayerListeners.addListener(audioPlayerListener);
	}

	public void removeAudioPlayerListener(
			Listeners.AudioPlayerListener audioPlayerListener) {
		audioPlayerListeners.removeListener(audioPlayerListener);
	}

	public AudioState getState() {
		return this.stateManager.getState();
	}

	private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

		// isPrepared is set before the seekTo below, so that call really seeks instead of storing
		// the position again. The state stays PREPARING_*, and onSeekComplete then starts or
		// pauses the player.
		public void onPrepared(MediaPlayer mp) {
			isPrepared = true;
			if (initialPositionSeconds > 0) {
				seekTo(initialPositionSeconds);
				initialPositionSeconds = 0;
			} else {
				switch (getState()) {
				case PLAYING:
				case PAUSED:
					mediaPlayer.pause();
					break; // on load we pause the audio player (buffered)
				case PREPARING_TO_PLAY:
					mediaPlayer.start();
					stateManager.setState(AudioState.PLAYING);
					break;
				case PREPARING_TO_PAUSE:
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
					}
					stateManager.setState(AudioState.PAUSED);
					break;
				}
			}
		}
	};

	private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			audioPlayerListeners.onError(new Exception(
					"MediaPlayer error (" + what + ", " + extra
							+ ")"));
			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			return true;
		}
	};

	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			audioPlayerListeners.onFinished();
		}
	};

	private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {

			// PLAYING and PAUSED need nothing here; only a pending intent is resolved.
			switch (stateManager.getState()) {
			case PREPARING_TO_PLAY:
				mediaPlayer.start();
				stateManager.setState(AudioState.PLAYING);
				break;
			case PREPARING_TO_PAUSE:
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
				stateManager.setState(AudioState.PAUSED);
				break;
			case EMPTY:
				IllegalStateException ex = new IllegalStateException(
						"Called OnSeekComplete from an illegal state: "
								+ stateManager.getState().toString());
				audioPlayerListeners.onError(ex);
				stateManager.setState(AudioState.EMPTY);
				break;
			}
		}
	};

	private class AudioPlayerStateManager {
		private AudioState state = AudioState.EMPTY;

		public AudioPlayerStateManager() {
		}

		public AudioState getState() {
			return state;
		}

		/**
		 * Listeners hear only real changes; setting the same state is silent.
		 */
		public void setState(AudioState newState) {
			AudioState oldState = state;
			state = newState;
			if (oldState != newState) {
				onStateChanged(state);
			}
		}
	}

	public boolean isPreparing() {
		return this.stateManager.getState() == AudioState.PREPARING_TO_PLAY
				|| this.stateManager.getState() == AudioState.PREPARING_TO_PAUSE;
	}

	private class NoisyAudioStreamReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent
					.getAction())) {
				pause();
			}
		}
	}

}
