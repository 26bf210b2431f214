package com.melrolia.codaplayer.dagger.global

import com.melrolia.codaplayer.mediaplayer.CastManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

@Module
class CastModule {
    @CodaGlobalScope
    @Provides
    fun provideCastManager(@Named("CodaGlobalCoroutineScope") coroutineScope: CoroutineScope) = CastManager(coroutineScope)
}
