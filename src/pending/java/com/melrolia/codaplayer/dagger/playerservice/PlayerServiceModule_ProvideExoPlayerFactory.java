package com.melrolia.codaplayer.dagger.playerservice;

import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ExoPlayer configured with AudioAttributes and the Looper the module treats as the
 * playback looper.
 */
public final class PlayerServiceModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
  private final PlayerServiceModule module;

  private final Provider<AudioAttributes> audioAttributesProvider;

  private final Provider<Looper> codaPlaybackThreadLooperProvider;

  public PlayerServiceModule_ProvideExoPlayerFactory(PlayerServiceModule module,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<Looper> codaPlaybackThreadLooperProvider) {
    this.module = module;
    this.audioAttributesProvider = audioAttributesProvider;
    this.codaPlaybackThreadLooperProvider = codaPlaybackThreadLooperProvider;
  }

  @Override
  public ExoPlayer get() {
    // Attributes resolve before the looper. Every call asks the module for a player again, so
    // repeated get() calls may produce separate players.
    return provideExoPlayer(module, audioAttributesProvider.get(), codaPlaybackThreadLooperProvider.get());
  }

  public static PlayerServiceModule_ProvideExoPlayerFactory create(PlayerServiceModule module,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<Looper> codaPlaybackThreadLooperProvider) {
    return new PlayerServiceModule_ProvideExoPlayerFactory(module, audioAttributesProvider, codaPlaybackThreadLooperProvider);
  }

  public static ExoPlayer provideExoPlayer(PlayerServiceModule instance,
      AudioAttributes audioAttributes, Looper playbackLooper) {
    // A null player from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayer(audioAttributes, playbackLooper));
  }
}
