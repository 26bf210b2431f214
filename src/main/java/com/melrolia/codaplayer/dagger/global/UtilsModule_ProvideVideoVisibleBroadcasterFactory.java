/*
 * Supplies the VideoVisibleBroadcaster returned by the module's provideVideoVisibleBroadcaster,
 * which takes no inputs. The metadata tags the binding with CodaGlobalScope, yet this class holds
 * no instance and invokes the module method on every get(). The static provide method does the
 * same work for callers without a factory object.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.video.VideoVisibleBroadcaster;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.melrolia.codaplayer.dagger.global.CodaGlobalScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UtilsModule_ProvideVideoVisibleBroadcasterFactory implements Factory<VideoVisibleBroadcaster> {
  private final UtilsModule module;

  public UtilsModule_ProvideVideoVisibleBroadcasterFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public VideoVisibleBroadcaster get() {
    return provideVideoVisibleBroadcaster(module);
  }

  public static UtilsModule_ProvideVideoVisibleBroadcasterFactory create(UtilsModule module) {
    return new UtilsModule_ProvideVideoVisibleBroadcasterFactory(module);
  }

  public static VideoVisibleBroadcaster provideVideoVisibleBroadcaster(UtilsModule instance) {
    // A null result from the module is turned into a NullPointerException here, so callers never
    // receive a null broadcaster.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoVisibleBroadcaster());
  }
}
