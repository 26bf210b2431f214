/*
 * Passes the destroy event on to the injected REST client, but only when that client is a
 * LifecycleRestClient.
 */
package com.melrolia.player

import com.melrolia.common.net.LifecycleRestClient
import com.melrolia.common.net.RestClient
import javax.inject.Named

class DefaultLifecycleManager(@Named("ACTIVITY_REST_CLIENT") private val restClient: RestClient) {

    fun onDestroy() {
        if (restClient is LifecycleRestClient) {
            (restClient as LifecycleRestClient).onDestroy()
        }
    }
}
