package com.melrolia.codaplayer.dagger.playerservice

import com.melrolia.codaplayer.exoplayer.MediaSourceFactory
import com.melrolia.codaplayer.service.CodaPlayerService
import dagger.Subcomponent

/**
 * The player service's graph, built by the service in onCreate as a subcomponent of the global
 * component.
 */
@CodaPlayerServiceScope
@Subcomponent(
    modules = [
        PlayerServiceModule::class,
        GraphQLModule::class,
        LoggerModule::class,
        BoltOnAttacherModule::class,
        ErrorReporterModule::class,
        ThresholdForRestartModule::class
    ]
)
interface PlayerServiceComponent {
    fun inject(playerService: CodaPlayerService)

    fun mediaSourceFactory(): MediaSourceFactory

    @Subcomponent.Builder
    interface Builder {
        fun playerServiceModule(playerServiceModule: PlayerServiceModule): Builder
        fun graphQLModule(graphQLModule: GraphQLModule): Builder
        fun loggerModule(loggerModule: LoggerModule): Builder
        fun build(): PlayerServiceComponent
    }
}
