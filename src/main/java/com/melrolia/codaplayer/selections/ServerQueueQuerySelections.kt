/*
 * Describes, as a tree of Apollo compiled fields, the shape of a query that reads the viewer's
 * player queue. It covers the queue's current index and last-modified time, and for each queued
 * item the cloudcast with its stream, owner, picture, download, audio and attribution data. Each
 * private list is the selection set of one object type and is attached to the field above it
 * through selections(), so the nesting follows the response from __root down to the DRM keys. Only
 * __root is public, and Apollo's runtime walks it, for example when it normalizes responses into
 * its cache.
 */
package com.melrolia.codaplayer.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.Cloudcast
import com.melrolia.codaplayer.type.CreatorAttributionConnection
import com.melrolia.codaplayer.type.CreatorAttributionEdge
import com.melrolia.codaplayer.type.DateTime
import com.melrolia.codaplayer.type.DownloadRestrictedReasonEnum
import com.melrolia.codaplayer.type.GraphQLBoolean
import com.melrolia.codaplayer.type.GraphQLID
import com.melrolia.codaplayer.type.GraphQLInt
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.HlsDrmContentKey
import com.melrolia.codaplayer.type.JSONString
import com.melrolia.codaplayer.type.Picture
import com.melrolia.codaplayer.type.PlayerQueue
import com.melrolia.codaplayer.type.PlayerQueueItem
import com.melrolia.codaplayer.type.StreamInfo
import com.melrolia.codaplayer.type.User
import com.melrolia.codaplayer.type.Viewer

/**
 * The lists are built once, when the object is first accessed, and are then shared by every read
 * of __root. Kotlin initializes object properties in textual order, so each list must be declared
 * above any list that nests it; a list referenced before its own declaration would be captured as
 * null.
 */
object ServerQueueQuerySelections {
    /**
     * Both fields are non-null, so a key with a missing bitrate or uri becomes null. The enclosing
     * [HlsDrmContentKey!]! type allows neither null items nor a null list, so that null keeps
     * climbing until it reaches the nullable streamInfo.
     */
    private val __hlsDrmContentKeys = listOf(
        CompiledField.Builder(
            name = "bitrate",
            type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "uri",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * Every URL here is nullable, so a cloudcast may come with only some of its HLS, DASH, DRM or
     * plain urls. uuid and hlsDrmContentKeys are the non-null members, and a null in either nulls
     * only streamInfo, because the cloudcast declares streamInfo nullable.
     */
    private val __streamInfo = listOf(
        CompiledField.Builder(
            name = "hash",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "hlsUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "dashUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "hlsDrmUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "dashDrmUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "url",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "uuid",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "hlsDrmContentKeys",
            type = HlsDrmContentKey.type.notNull().list().notNull()
        ).selections(__hlsDrmContentKeys).build(),
        CompiledField.Builder(
            name = "dashDrmPssh",
            type = GraphQLString.type
        ).build()
    )

    /**
     * All three fields are non-null, and so is owner on the cloudcast. A null here therefore nulls
     * the cloudcast, which is also non-null, and so the whole queue item. The queue list allows
     * null items, so the failure ends there as a null entry.
     */
    private val __owner = listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "displayName",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "username",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * urlRoot and the picture itself are both nullable, so a cloudcast without artwork still
     * resolves.
     */
    private val __picture = listOf(
        CompiledField.Builder(
            name = "urlRoot",
            type = GraphQLString.type
        ).build()
    )

    /**
     * Only the display name of each attributed user is read, and it is non-null, so a missing name
     * nulls its edge.
     */
    private val __node = listOf(
        CompiledField.Builder(
            name = "displayName",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * node is non-null, so a failed user nulls the edge that holds it.
     */
    private val __edges = listOf(
        CompiledField.Builder(
            name = "node",
            type = User.type.notNull()
        ).selections(__node).build()
    )

    /**
     * The edges type is [CreatorAttributionEdge]!, so a broken edge stays in the list as a null
     * entry and the connection survives. On the cloudcast the connection is requested with the
     * literal argument first: 2, so at most two edges come back.
     */
    private val __creatorAttributions = listOf(
        CompiledField.Builder(
            name = "edges",
            type = CreatorAttributionEdge.type.list().notNull()
        ).selections(__edges).build()
    )

    /**
     * currentPosition and download are non-null here, and a null in them nulls the whole queue
     * item. The nested sets are referenced by the lists declared above.
     */
    private val __cloudcast = listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "name",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "slug",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "currentPosition",
            type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "audioLength",
            type = GraphQLInt.type
        ).build(),
        CompiledField.Builder(
            name = "streamInfo",
            type = StreamInfo.type
        ).selections(__streamInfo).build(),
        CompiledField.Builder(
            name = "owner",
            type = User.type.notNull()
        ).selections(__owner).build(),
        CompiledField.Builder(
            name = "picture",
            type = Picture.type
        ).selections(__picture).build(),
        CompiledField.Builder(
            name = "download",
            type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "downloadRestrictedReason",
            type = DownloadRestrictedReasonEnum.type
        ).build(),
        CompiledField.Builder(
            name = "isDownloadable",
            type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
            name = "audioQuality",
            type = AudioQualityEnum.type
        ).build(),
        CompiledField.Builder(
            name = "audioType",
            type = AudioTypeEnum.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "creatorAttributions",
            type = CreatorAttributionConnection.type.notNull()
        ).arguments(listOf(
            CompiledArgument.Builder("first", 2).build()
        )).selections(__creatorAttributions).build(),
        CompiledField.Builder(
            name = "waveformUrl",
            type = GraphQLString.type
        ).build()
    )

    /**
     * situation is a nullable JSONString scalar, so it arrives as a string that is not parsed into
     * fields. cloudcast is non-null, so any null propagated from it nulls this item.
     */
    private val __queue = listOf(
        CompiledField.Builder(
            name = "cloudcast",
            type = Cloudcast.type.notNull()
        ).selections(__cloudcast).build(),
        CompiledField.Builder(
            name = "situation",
            type = JSONString.type
        ).build()
    )

    /**
     * All three fields are nullable, and queue is a nullable list of nullable items
     * ([PlayerQueueItem]). A missing queue therefore arrives as null, and broken items arrive as
     * null entries, instead of failing playerQueue.
     */
    private val __playerQueue = listOf(
        CompiledField.Builder(
            name = "currentIndex",
            type = GraphQLInt.type
        ).build(),
        CompiledField.Builder(
            name = "lastModified",
            type = DateTime.type
        ).build(),
        CompiledField.Builder(
            name = "queue",
            type = PlayerQueueItem.type.list()
        ).selections(__queue).build()
    )

    /**
     * playerQueue takes no arguments and is non-null, so a null here would null viewer as well.
     */
    private val __viewer = listOf(
        CompiledField.Builder(
            name = "playerQueue",
            type = PlayerQueue.type.notNull()
        ).selections(__playerQueue).build()
    )

    /**
     * The root has the single field viewer with no arguments, so this query reads no variables.
     * viewer is non-null, so a null that reaches it nulls the whole data.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "viewer",
            type = Viewer.type.notNull()
        ).selections(__viewer).build()
    )
}
