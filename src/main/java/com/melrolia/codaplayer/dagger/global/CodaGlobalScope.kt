/*
 * Marks bindings that exist once per CodaGlobalComponent.
 */
package com.melrolia.codaplayer.dagger.global

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CodaGlobalScope
