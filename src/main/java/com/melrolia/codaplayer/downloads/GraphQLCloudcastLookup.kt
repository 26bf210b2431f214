/*
 * Fetches one cloudcast's metadata over GraphQL and turns it into an OnDemandItem. getCloudcast
 * moves the work onto the IO dispatcher and calls getCloudcastAsync, which runs
 * CloudcastLookupQuery and fills an OnDemandItem.Builder. If an ImageManager is given and the
 * builder has a server image path, getCloudcast fetches the image and stores the result on the
 * builder before building it. A failed query is thrown as a GraphQLException rather than returned
 * as null.
 */
package com.melrolia.codaplayer.downloads

import com.apollographql.apollo3.ApolloClient
import com.melrolia.codaplayer.CloudcastLookupQuery
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.images.ImageManager
import com.melrolia.codaplayer.streaminfo.Owner
import com.melrolia.codaplayer.streaminfo.StreamInfo
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.util.GraphQLException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GraphQLCloudcastLookup @Inject constructor(
    private val apolloClient: ApolloClient
) : CloudcastLookup {



    /**
     * Returns a builder only when the response has no errors and the cloudcast is non-null. A
     * missing picture becomes an empty image root, and a missing audio quality becomes UNKNOWN__.
     * Each call gets a fresh random UUID, so two lookups of the same id differ in that value.
     */
    private suspend fun getCloudcastAsync(cloudcastId: String): OnDemandItem.Builder {
                    var query = CloudcastLookupQuery(cloudcastId)
                    Timber.tag("CODADOWNLOADS").i("CloudcastLookupQuery.query $cloudcastId")
                    val response = apolloClient.query(query).execute()
                    if (!response.hasErrors()) {
                        val cloudcast = response.data?.cloudcast
                        if (cloudcast != null) {
                            return OnDemandItem.Builder(
                                    cloudcast.id,
                                    StreamInfo.Builder(
                                            cloudcast.streamInfo?.dashUrl,
                                            cloudcast.streamInfo?.url
                                    ).build(),
                                    "{\"tracking\": [{\"platform\": \"android\", \"type\": \"platform\"}]}",
                                    Owner.Builder(
                                            cloudcast.owner.displayName,
                                            cloudcast.owner.username
                                    ),
                                    cloudcast.name,
                                    cloudcast.picture?.urlRoot ?: "",
                                    null,
                                    0,
                                    0,
                                    false,
                                    UUID.randomUUID().toString(),
                                    (cloudcast.audioQuality) ?: AudioQualityEnum.UNKNOWN__,
                                    cloudcast.slug,
                                    cloudcast.audioType,
                                    null
                            )
                        } else {
                            // Reached when the response has no errors but no cloudcast. The whole
                            // data object is logged, while the thrown message carries only the id.
                            Timber.tag("CODAERROR").e("Failed to fetch metadata for download ${response.data}")
                            throw GraphQLException("Failed to fetch metadata for download $cloudcastId")
                        }
                    } else {
                        // Only the first GraphQL error is logged and used as the exception
                        // message, and any later errors are dropped.
                        Timber.tag("CODAERROR").e("getCloudcastAsync errors ${response.errors?.get(0)?.message}")
                        throw GraphQLException(response.errors?.get(0)!!.message)
                    }


    }

    override suspend fun getCloudcast(cloudcastId: String, imageManager: ImageManager?) : OnDemandItem? {

        return withContext(Dispatchers.IO) {
            val itemBuilder = getCloudcastAsync(cloudcastId)
            // The image step is optional: with a null imageManager, the item is built without a
            // local image file.
            if ((imageManager != null) && itemBuilder.serverImagePath!=null) {
                val imageFile =
                        imageManager.getImage(itemBuilder.serverImagePath!!, cloudcastId, false)
                itemBuilder.localImageFile = imageFile
            }
            itemBuilder.build()
        }

    }


}
