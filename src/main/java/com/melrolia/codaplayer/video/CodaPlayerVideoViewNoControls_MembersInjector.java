/*
 * Fills the videoVisibleBroadcaster field of a CodaPlayerVideoViewNoControls that already exists.
 * injectMembers takes one value from the provider on each call and passes it to the static setter.
 * The setter writes the field directly, so the field must be reachable from this package.
 */
package com.melrolia.codaplayer.video;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CodaPlayerVideoViewNoControls_MembersInjector implements MembersInjector<CodaPlayerVideoViewNoControls> {
  private final Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider;

  public CodaPlayerVideoViewNoControls_MembersInjector(
      Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider) {
    this.videoVisibleBroadcasterProvider = videoVisibleBroadcasterProvider;
  }

  public static MembersInjector<CodaPlayerVideoViewNoControls> create(
      Provider<VideoVisibleBroadcaster> videoVisibleBroadcasterProvider) {
    return new CodaPlayerVideoViewNoControls_MembersInjector(videoVisibleBroadcasterProvider);
  }

  @Override
  public void injectMembers(CodaPlayerVideoViewNoControls instance) {
    injectVideoVisibleBroadcaster(instance, videoVisibleBroadcasterProvider.get());
  }

  @InjectedFieldSignature("com.melrolia.codaplayer.video.CodaPlayerVideoViewNoControls.videoVisibleBroadcaster")
  public static void injectVideoVisibleBroadcaster(CodaPlayerVideoViewNoControls instance,
      VideoVisibleBroadcaster videoVisibleBroadcaster) {
    // Plain assignment, so calling injectMembers a second time replaces the earlier broadcaster.
    instance.videoVisibleBroadcaster = videoVisibleBroadcaster;
  }
}
