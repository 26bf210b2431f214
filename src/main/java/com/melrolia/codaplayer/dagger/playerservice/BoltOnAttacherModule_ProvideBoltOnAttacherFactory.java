/*
 * Supplies PlayerBoltOnAttacher instances by calling BoltOnAttacherModule.provideBoltOnAttacher,
 * which takes no other dependencies. get() and the static provideBoltOnAttacher follow the same
 * path, so a caller that holds only a module can get the value without building a factory.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.melrolia.codaplayer.exoplayer.PlayerBoltOnAttacher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata
@DaggerGenerated
public final class BoltOnAttacherModule_ProvideBoltOnAttacherFactory implements Factory<PlayerBoltOnAttacher> {
  private final BoltOnAttacherModule module;

  public BoltOnAttacherModule_ProvideBoltOnAttacherFactory(BoltOnAttacherModule module) {
    this.module = module;
  }

  @Override
  public PlayerBoltOnAttacher get() {
    return provideBoltOnAttacher(module);
  }

  public static BoltOnAttacherModule_ProvideBoltOnAttacherFactory create(
      BoltOnAttacherModule module) {
    return new BoltOnAttacherModule_ProvideBoltOnAttacherFactory(module);
  }

  public static PlayerBoltOnAttacher provideBoltOnAttacher(BoltOnAttacherModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // attacher fails here and not later inside the player.
    return Preconditions.checkNotNullFromProvides(instance.provideBoltOnAttacher());
  }
}
