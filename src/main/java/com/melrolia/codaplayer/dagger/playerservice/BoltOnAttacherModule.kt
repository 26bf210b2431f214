package com.melrolia.codaplayer.dagger.playerservice

import androidx.lifecycle.MutableLiveData
import com.melrolia.codaplayer.exoplayer.PlayerBoltOnAttacher
import com.melrolia.codaplayer.queuesync.CodaQueueUploader
import com.melrolia.codaplayer.queuesync.server.PlayerQueueUploader
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class BoltOnAttacherModule {
    @CodaPlayerServiceScope
    @Provides
    fun provideBoltOnAttacher() = PlayerBoltOnAttacher()

    @CodaPlayerServiceScope
    @Provides
    @JvmName("provideCodaQueueUploader")
    internal fun provideCodaQueueUploader(
        playerQueueUploader: PlayerQueueUploader,
        errorReporter: @JvmSuppressWildcards (Int, String) -> Unit,
        @Named("queueSyncedLiveData") queueSynced: @JvmSuppressWildcards MutableLiveData<Boolean>
    ) = CodaQueueUploader(playerQueueUploader, errorReporter, queueSynced)
}
