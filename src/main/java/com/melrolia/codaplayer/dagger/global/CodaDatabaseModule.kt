/*
 * Wires the Realm database to one dedicated HandlerThread. The thread is started on creation,
 * wrapped as a coroutine dispatcher, and used both to open the Realm and to back CodaDatabase. The
 * configuration ties the file name and schema version to CodaDatabaseMigration, which also
 * receives the ImageManager. Building the database also cross-links it with the ImageManager and
 * the shared listeners.
 */
package com.melrolia.codaplayer.dagger.global

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.melrolia.codaplayer.CodaPlayerListeners
import com.melrolia.codaplayer.OnDemandItemsListeners
import com.melrolia.codaplayer.images.ImageManager
import com.melrolia.codaplayer.model.CodaDatabase
import com.melrolia.codaplayer.model.CodaDatabaseMigration
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import dagger.Module
import dagger.Provides
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

const val CODA_DATABASE_FILENAME = "codaplayer.realm"
/**
 * Raising this makes Realm run CodaDatabaseMigration on an older file when it next opens.
 */
const val CODA_DATABASE_VERSION = 6L

const val CODA_DATABASE_THREAD_NAME = "CodaDatabaseThread"

/**
 * The player's Realm database: one Realm, opened on its own thread, behind CodaDatabase.
 */
@Module
class CodaDatabaseModule(private val context: Context) {
    /**
     * Started here so its looper exists before the dispatcher below reads it.
     */
    @CodaGlobalScope
    @Provides
    fun provideRealmThread(): HandlerThread = HandlerThread(CODA_DATABASE_THREAD_NAME).apply { start() }

    /**
     * Every coroutine sent to this dispatcher runs on the single realm thread, in post order.
     */
    @CodaGlobalScope
    @Provides
    fun provideRealmDispatcher(realmThread: HandlerThread): CoroutineDispatcher =
        Handler(realmThread.looper).asCoroutineDispatcher()

    @CodaGlobalScope
    @Provides
    fun provideDatabaseMigration(imageManager: ImageManager) = CodaDatabaseMigration(imageManager)

    /**
     * The file is named codaplayer.realm inside the injected RealmDirectory.
     */
    @CodaGlobalScope
    @Provides
    fun provideRealmConfiguration(
        @Named("RealmDirectory") directory: File,
        codaDatabaseMigration: CodaDatabaseMigration
    ): RealmConfiguration = RealmConfiguration.Builder()
        .directory(directory)
        .name(CODA_DATABASE_FILENAME)
        .schemaVersion(CODA_DATABASE_VERSION)
        .migration(codaDatabaseMigration)
        .build()

    /** Opened on the realm thread, the one thread that CodaDatabase uses it from. */
    @Provides
    fun provideRealm(realmDispatcher: CoroutineDispatcher, realmConfiguration: RealmConfiguration): Realm =
        runBlocking(realmDispatcher) { Realm.getInstance(realmConfiguration) }

    /**
     * Image download results are routed back into the database through the method reference. This
     * is set before the listener setup is queued.
     */
    @CodaGlobalScope
    @Provides
    fun provideCodaReadOnlyDatabase(
        realm: Realm,
        codaPlayerListeners: CodaPlayerListeners,
        imageManager: ImageManager,
        realmDispatcher: CoroutineDispatcher,
        @Named("CodaGlobalCoroutineScope") scope: CoroutineScope
    ): CodaReadOnlyDatabase = CodaDatabase(realm, codaPlayerListeners, realmDispatcher).also { database ->
        imageManager.imageDownloadListener = database::updateOnDemandItemWithImage
        // Runs later on the global Main scope, not inside this provider, so the
        // OnDemandItemsListeners are attached only after provision has returned.
        scope.launch { database.setOnDemandItemsListeners(OnDemandItemsListeners(scope, codaPlayerListeners, imageManager)) }
    }
}
