/*
 * Supplies ExoPlayer's AudioAttributes from PlayerServiceModule, a binding with no inputs. get()
 * calls the static provideAudioAttributes, which calls the module and throws NullPointerException
 * on a null result.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The recorded scope ties this binding to the player service scope, but the factory does not cache
 * and calls the module on every get().
 */
@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class PlayerServiceModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvideAudioAttributesFactory(PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public AudioAttributes get() {
    return provideAudioAttributes(module);
  }

  public static PlayerServiceModule_ProvideAudioAttributesFactory create(
      PlayerServiceModule module) {
    return new PlayerServiceModule_ProvideAudioAttributesFactory(module);
  }

  public static AudioAttributes provideAudioAttributes(PlayerServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioAttributes());
  }
}
