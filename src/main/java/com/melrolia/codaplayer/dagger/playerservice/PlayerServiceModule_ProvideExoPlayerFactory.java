/*
 * Hands the held PlayerServiceModule an AudioAttributes value read from its provider and returns
 * the ExoPlayer that the module builds. Both get() and direct static callers go through
 * provideExoPlayer, so they share one construction path.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ExoPlayer configured with AudioAttributes.
 */
public final class PlayerServiceModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
  private final PlayerServiceModule module;

  /**
   * This provider is read again on each get(), together with every new request for a player.
   */
  private final Provider<AudioAttributes> audioAttributesProvider;

  public PlayerServiceModule_ProvideExoPlayerFactory(PlayerServiceModule module,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.module = module;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public ExoPlayer get() {
    // Every call asks the module for a player again, so repeated get() calls may produce separate
    // players.
    return provideExoPlayer(module, audioAttributesProvider.get());
  }

  public static PlayerServiceModule_ProvideExoPlayerFactory create(PlayerServiceModule module,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new PlayerServiceModule_ProvideExoPlayerFactory(module, audioAttributesProvider);
  }

  public static ExoPlayer provideExoPlayer(PlayerServiceModule instance,
      AudioAttributes audioAttributes) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null player reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayer(audioAttributes));
  }
}
