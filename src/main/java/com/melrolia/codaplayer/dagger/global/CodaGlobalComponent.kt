/*
 * Defines the app-wide Dagger graph and the single way to get it. The graph joins the player,
 * database, network, caching, cast and utility modules. It hands out builders for the
 * player-service and download-service subcomponents, injects the two video views, and exposes the
 * player, cast manager and Apollo client.
 */
package com.melrolia.codaplayer.dagger.global

import android.content.Context
import com.apollographql.apollo3.ApolloClient
import com.melrolia.codaplayer.CodaPlayer
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceComponent
import com.melrolia.codaplayer.dagger.playerservice.PlayerServiceComponent
import com.melrolia.codaplayer.mediaplayer.CastManager
import com.melrolia.codaplayer.video.CodaPlayerVideoView
import com.melrolia.codaplayer.video.CodaPlayerVideoViewNoControls
import dagger.Component

/**
 * Bindings marked CodaGlobalScope are created once per component instance. globalInstance keeps
 * one such instance per process.
 */
@CodaGlobalScope
@Component(
    modules = [
        CodaPlayerModule::class,
        CodaDatabaseModule::class,
        CodaPlayerServiceConnectionModule::class,
        CodaDownloadServiceConnectionModule::class,
        NetworkModule::class,
        ExoPlayerDependenciesModule::class,
        MediaSourceModule::class,
        CastModule::class,
        DirectoriesModule::class,
        CacheDataSourceModule::class,
        UtilsModule::class
    ]
)
interface CodaGlobalComponent {
    /**
     * Subcomponents built from these can use every global binding plus their own scoped ones.
     */
    fun downloadServiceComponentBuilder(): DownloadServiceComponent.Builder
    fun playerServiceComponentBuilder(): PlayerServiceComponent.Builder

    fun inject(codaPlayerVideoView: CodaPlayerVideoView)
    fun inject(codaPlayerVideoViewNoControls: CodaPlayerVideoViewNoControls)

    fun getCodaPlayer(): CodaPlayer
    fun getCastManager() : CastManager
    fun getApolloClient() : ApolloClient
    companion object {
        /**
         * Stays null until the first globalInstance call; after that it holds the built graph.
         */
        private var component: CodaGlobalComponent? = null

        /**
         * The first call builds and stores the graph and later calls return it. Modules with
         * constructor arguments get the application context, so no Activity is kept alive. Modules
         * left out of the builder are created by Dagger itself.
         */
        fun globalInstance(context: Context): CodaGlobalComponent {
            return component ?: run {
                val appContext = context.applicationContext
                val newComponent = DaggerCodaGlobalComponent.builder()
                    .codaPlayerModule(CodaPlayerModule(appContext))
                    .codaDatabaseModule(CodaDatabaseModule(appContext))
                    .directoriesModule(DirectoriesModule(appContext))
                    .networkModule(NetworkModule(appContext))
                    .mediaSourceModule(MediaSourceModule())
                    .exoPlayerDependenciesModule(ExoPlayerDependenciesModule(appContext))
                    .codaDownloadServiceConnectionModule(
                        CodaDownloadServiceConnectionModule(
                            appContext
                        )
                    )
                    .directoriesModule(DirectoriesModule(appContext))
                    .utilsModule(UtilsModule(appContext))
                    .build()
                component = newComponent
                newComponent
            }
        }
    }
}
