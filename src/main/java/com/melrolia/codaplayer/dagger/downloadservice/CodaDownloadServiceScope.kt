/*
 * Marks bindings that live once per download-service component instance.
 */
package com.melrolia.codaplayer.dagger.downloadservice

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CodaDownloadServiceScope
