/*
 * Supplies a VideoConnector by taking an ExoPlayer from its provider and passing it to
 * PlayerServiceModule.provideVideoConnector. get() and the static provideVideoConnector lead to
 * the same module call, and both reject a null connector with an exception.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.google.android.exoplayer2.ExoPlayer;

import com.melrolia.codaplayer.video.VideoConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerServiceModule_ProvideVideoConnectorFactory implements Factory<VideoConnector> {
  private final PlayerServiceModule module;

  private final Provider<ExoPlayer> exoplayerProvider;

  public PlayerServiceModule_ProvideVideoConnectorFactory(PlayerServiceModule module,
      Provider<ExoPlayer> exoplayerProvider) {
    this.module = module;
    this.exoplayerProvider = exoplayerProvider;
  }

  @Override
  public VideoConnector get() {
    // The player is fetched on each call, so every connector gets whatever player the provider
    // returns at that moment.
    return provideVideoConnector(module, exoplayerProvider.get());
  }

  public static PlayerServiceModule_ProvideVideoConnectorFactory create(PlayerServiceModule module,
      Provider<ExoPlayer> exoplayerProvider) {
    return new PlayerServiceModule_ProvideVideoConnectorFactory(module, exoplayerProvider);
  }

  public static VideoConnector provideVideoConnector(PlayerServiceModule instance,
      ExoPlayer exoplayer) {
    // The module call's result passes through the null check; a null connector throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoConnector(exoplayer));
  }
}
