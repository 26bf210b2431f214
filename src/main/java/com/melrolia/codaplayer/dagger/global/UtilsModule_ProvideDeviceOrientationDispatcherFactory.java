/*
 * Supplies the DeviceOrientationDispatcher returned by the module's
 * provideDeviceOrientationDispatcher, which takes no inputs. The metadata tags the binding with
 * CodaGlobalScope, yet this class keeps no reference and invokes the module method on every get().
 * create() and the static provide method are the two entry points, and the provide method works
 * without a factory instance.
 */
package com.melrolia.codaplayer.dagger.global;

import com.melrolia.codaplayer.video.DeviceOrientationDispatcher;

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
public final class UtilsModule_ProvideDeviceOrientationDispatcherFactory implements Factory<DeviceOrientationDispatcher> {
  private final UtilsModule module;

  public UtilsModule_ProvideDeviceOrientationDispatcherFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public DeviceOrientationDispatcher get() {
    return provideDeviceOrientationDispatcher(module);
  }

  public static UtilsModule_ProvideDeviceOrientationDispatcherFactory create(UtilsModule module) {
    return new UtilsModule_ProvideDeviceOrientationDispatcherFactory(module);
  }

  public static DeviceOrientationDispatcher provideDeviceOrientationDispatcher(UtilsModule instance) {
    // A null result from the module is turned into a NullPointerException here, so callers never
    // receive a null dispatcher.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceOrientationDispatcher());
  }
}
