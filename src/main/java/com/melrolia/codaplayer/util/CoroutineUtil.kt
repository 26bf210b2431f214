/*
 * Launches a suspend block in the given scope, with an optional extra coroutine context that
 * defaults to empty.
 */
package com.melrolia.codaplayer.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launch(coroutineScope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, run: suspend () -> Unit) {
    coroutineScope.launch(context) { run() }
}
