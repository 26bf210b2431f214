/*
 * Supplies the MutedListener for the player service scope by calling
 * PlayerServiceModule.provideDeviceMutedListener, which takes no arguments. Each get() calls the
 * module method again, and the empty QualifierMetadata means no qualifier is attached.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.reporting.MutedListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class PlayerServiceModule_ProvideDeviceMutedListenerFactory implements Factory<MutedListener> {
  private final PlayerServiceModule module;

  public PlayerServiceModule_ProvideDeviceMutedListenerFactory(PlayerServiceModule module) {
    this.module = module;
  }

  @Override
  public MutedListener get() {
    return provideDeviceMutedListener(module);
  }

  public static PlayerServiceModule_ProvideDeviceMutedListenerFactory create(
      PlayerServiceModule module) {
    return new PlayerServiceModule_ProvideDeviceMutedListenerFactory(module);
  }

  public static MutedListener provideDeviceMutedListener(PlayerServiceModule instance) {
    // The module's result is checked for null before it is returned, so an injected MutedListener
    // is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceMutedListener());
  }
}
