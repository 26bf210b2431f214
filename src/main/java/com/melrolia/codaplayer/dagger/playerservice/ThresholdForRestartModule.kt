/*
 * Supplies the named restart threshold that PlayerServiceModule passes to
 * ExoMediaPlayer.setThresholdForRestart.
 */
package com.melrolia.codaplayer.dagger.playerservice

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal class ThresholdForRestartModule constructor() {
    @Provides
    @Named("ThresholdForRestart")
    fun provideThresholdForRestart(): Int {
        return 30
    }
}
