/*
 * Fills four fields of a CodaPlayerVideoView that already exists, following the same
 * provider-to-field pattern. injectMembers gets one value from each provider and writes the fields
 * in a fixed order: orientation dispatcher, listeners, coroutine scope, video-visible broadcaster.
 * Each static setter assigns its field directly. Code that already holds the values can call a
 * setter alone without using the providers.
 */
package com.melrolia.codaplayer.video;

import com.melrolia.codaplayer.CodaPlayerListeners;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CodaPlayerVideoView_MembersInjector implements MembersInjector<CodaPlayerVideoView> {
  private final Provider<DeviceOrientationDispatcher> orientationDispatcherProvider;

  private final Provider<CodaPlayerListeners> listenersProvider;

  /**
   * Must supply the scope bound under the name "CodaGlobalCoroutineScope" shown on
   * injectCoroutineScope. An unqualified CoroutineScope binding would be a different binding.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider;

  public CodaPlayerVideoView_MembersInjector(
      Provider<DeviceOrientationDispatcher> orientationDispatcherProvider,
      Provider<CodaPlayerListeners> listenersProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider) {
    this.orientationDispatcherProvider = orientationDispatcherProvider;
    this.listenersProvider = listenersProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.videoVisibleBroadcasterProvider = videoVisibleBroadcasterProvider;
  }

  public static MembersInjector<CodaPlayerVideoView> create(
      Provider<DeviceOrientationDispatcher> orientationDispatcherProvider,
      Provider<CodaPlayerListeners> listenersProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider) {
    return new CodaPlayerVideoView_MembersInjector(orientationDispatcherProvider, listenersProvider, coroutineScopeProvider, videoVisibleBroadcasterProvider);
  }

  @Override
  public void injectMembers(CodaPlayerVideoView instance) {
    // Fields are set one by one. If a later provider throws, the fields before it are already
    // assigned and the rest keep their old values.
    injectOrientationDispatcher(instance, orientationDispatcherProvider.get());
    injectListeners(instance, listenersProvider.get());
    // The view ends up holding the shared named scope, not one tied to the view itself.
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectVideoVisibleBroadcaster(instance, videoVisibleBroadcasterProvider.get());
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.video.CodaPlayerVideoView.orientationDispatcher")
  public static void injectOrientationDispatcher(CodaPlayerVideoView instance,
      DeviceOrientationDispatcher orientationDispatcher) {
    instance.orientationDispatcher = orientationDispatcher;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.video.CodaPlayerVideoView.listeners")
  public static void injectListeners(CodaPlayerVideoView instance, CodaPlayerListeners listeners) {
    instance.listeners = listeners;
  }

  /**
   * The Named qualifier records which CoroutineScope binding feeds this field; the setter itself
   * does not check it.
   */
  @InjectedFieldSignature("com.melrolia.codaplayer.video.CodaPlayerVideoView.coroutineScope")
  @Named("CodaGlobalCoroutineScope")
  public static void injectCoroutineScope(CodaPlayerVideoView instance,
      CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.video.CodaPlayerVideoView.videoVisibleBroadcaster")
  public static void injectVideoVisibleBroadcaster(CodaPlayerVideoView instance,
      VideoVisibleBroadcaster videoVisibleBroadcaster) {
    // Plain assignment, so a repeated injection replaces the broadcaster the view held before.
    instance.videoVisibleBroadcaster = videoVisibleBroadcaster;
  }
}
