package com.melrolia.codaplayer.dagger.playerservice

import com.melrolia.codaplayer.service.CodaPlayerService
import dagger.Module
import dagger.Provides

/**
 * Errors that the player's parts report go to the service's clients as non-fatal error events.
 */
@Module
class ErrorReporterModule {
    @CodaPlayerServiceScope
    @Provides
    fun provideErrorReporter(codaPlayerService: CodaPlayerService): @JvmSuppressWildcards (Int, String) -> Unit =
        { code, message -> codaPlayerService.reportNonFatalError(code, message) }
}
