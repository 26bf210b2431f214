/*
 * Dagger factory that hands out the module's local player progress save interval, in seconds, as a
 * boxed Long, and asks the module again on each get() call.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GraphQLModule_ProvideLocalPlayerProgressSaveIntervalSecondsFactory implements Factory<Long> {
  private final GraphQLModule module;

  public GraphQLModule_ProvideLocalPlayerProgressSaveIntervalSecondsFactory(GraphQLModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideLocalPlayerProgressSaveIntervalSeconds(module);
  }

  public static GraphQLModule_ProvideLocalPlayerProgressSaveIntervalSecondsFactory create(
      GraphQLModule module) {
    return new GraphQLModule_ProvideLocalPlayerProgressSaveIntervalSecondsFactory(module);
  }

  /**
   * Returns a primitive long, so get() autoboxes it. There is no null check because a primitive
   * cannot be null.
   */
  public static long provideLocalPlayerProgressSaveIntervalSeconds(GraphQLModule instance) {
    return instance.provideLocalPlayerProgressSaveIntervalSeconds();
  }
}
