/*
 * Supplies the MediaPlayer for the player service scope by pulling seven collaborators from their
 * providers and passing them to PlayerServiceModule.provideAudioPlayer. Building the factory
 * through create or the constructor only stores the module and the providers, and nothing is
 * resolved until get() runs. Each get() resolves every provider again and keeps no result, so
 * reuse within the scope named in ScopeMetadata depends on whatever wraps this factory. Both get()
 * and direct callers reach the module through the static provideAudioPlayer, which rejects a null
 * result.
 */
package com.melrolia.codaplayer.dagger.playerservice;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.melrolia.codaplayer.exoplayer.MediaSourceFactory;
import com.melrolia.codaplayer.mediaplayer.MediaPlayer;
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase;
import com.melrolia.codaplayer.networking.OnDemandItemFetcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlayerServiceModule_ProvideAudioPlayerFactory implements Factory<MediaPlayer> {
  private final PlayerServiceModule module;

  private final Provider<MediaSourceFactory> mediaSourceFactoryProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  private final Provider<CodaReadOnlyDatabase> codaDatabaseProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Boxed Integer: get() unboxes it into provideAudioPlayer's int parameter, so a provider that
   * returns null throws NullPointerException before the module method runs.
   */
  private final Provider<Integer> thresholdForRestartProvider;

  private final Provider<Cache> downloadCacheProvider;

  private final Provider<OnDemandItemFetcher> onDemandItemFetcherProvider;

  public PlayerServiceModule_ProvideAudioPlayerFactory(PlayerServiceModule module,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<ExoPlayer> exoPlayerProvider, Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Integer> thresholdForRestartProvider, Provider<Cache> downloadCacheProvider,
      Provider<OnDemandItemFetcher> onDemandItemFetcherProvider) {
    this.module = module;
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.codaDatabaseProvider = codaDatabaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.thresholdForRestartProvider = thresholdForRestartProvider;
    this.downloadCacheProvider = downloadCacheProvider;
    this.onDemandItemFetcherProvider = onDemandItemFetcherProvider;
  }

  @Override
  public MediaPlayer get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // from the media source factory to the on-demand fetcher. If any provider throws, the later
    // providers are not asked and the module is not called.
    return provideAudioPlayer(module, mediaSourceFactoryProvider.get(), exoPlayerProvider.get(), codaDatabaseProvider.get(), coroutineScopeProvider.get(), thresholdForRestartProvider.get(), downloadCacheProvider.get(), onDemandItemFetcherProvider.get());
  }

  public static PlayerServiceModule_ProvideAudioPlayerFactory create(PlayerServiceModule module,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<ExoPlayer> exoPlayerProvider, Provider<CodaReadOnlyDatabase> codaDatabaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Integer> thresholdForRestartProvider, Provider<Cache> downloadCacheProvider,
      Provider<OnDemandItemFetcher> onDemandItemFetcherProvider) {
    return new PlayerServiceModule_ProvideAudioPlayerFactory(module, mediaSourceFactoryProvider, exoPlayerProvider, codaDatabaseProvider, coroutineScopeProvider, thresholdForRestartProvider, downloadCacheProvider, onDemandItemFetcherProvider);
  }

  /**
   * Lets a caller that already holds resolved values reach the module without Provider objects.
   * Here thresholdForRestart is a primitive int, unlike the boxed type of its provider.
   */
  public static MediaPlayer provideAudioPlayer(PlayerServiceModule instance,
      MediaSourceFactory mediaSourceFactory, ExoPlayer exoPlayer,
      CodaReadOnlyDatabase codaDatabase, CoroutineScope coroutineScope, int thresholdForRestart,
      Cache downloadCache, OnDemandItemFetcher onDemandItemFetcher) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // MediaPlayer returned from this path is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioPlayer(mediaSourceFactory, exoPlayer, codaDatabase, coroutineScope, thresholdForRestart, downloadCache, onDemandItemFetcher));
  }
}
