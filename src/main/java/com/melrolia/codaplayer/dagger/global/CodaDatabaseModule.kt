package com.melrolia.codaplayer.dagger.global

const val CODA_DATABASE_FILENAME = "codaplayer.realm"
/**
 * Realm schema version for codaplayer.realm; Realm takes it as a Long.
 */
const val CODA_DATABASE_VERSION = 6L
