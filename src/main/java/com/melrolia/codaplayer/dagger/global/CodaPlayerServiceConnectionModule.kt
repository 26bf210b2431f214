package com.melrolia.codaplayer.dagger.global

import android.content.ComponentName
import android.content.Context
import com.melrolia.codaplayer.service.CodaPlayerService
import com.melrolia.codaplayer.service.CodaPlayerServiceConnection
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

@Module
class CodaPlayerServiceConnectionModule {
    @CodaGlobalScope
    @Provides
    fun provideCodaPlayerServiceConnection(
        context: Context,
        @Named("CodaGlobalCoroutineScope") coroutineScope: CoroutineScope
    ): CodaPlayerServiceConnection = object : CodaPlayerServiceConnection(context, coroutineScope) {
        override val componentName = ComponentName(context, CodaPlayerService::class.java)
    }
}
