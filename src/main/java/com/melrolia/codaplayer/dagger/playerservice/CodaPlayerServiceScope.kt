/*
 * Dagger scope: bindings marked with it are created once per component carrying it.
 */
package com.melrolia.codaplayer.dagger.playerservice

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class CodaPlayerServiceScope
