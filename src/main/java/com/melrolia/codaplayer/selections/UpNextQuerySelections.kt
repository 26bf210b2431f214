/*
 * Describes the compiled selection tree for a query that asks the player queue for one suggested
 * next cloudcast, seeded by the seedCloudcastId variable. The suggestion carries its flags and
 * source fields plus the cloudcast's stream, owner, picture, audio and attribution data. As in the
 * server-queue selections, private lists are selection sets nested bottom-up and only __root is
 * public. Several sets pick fewer fields than there: stream info has no hash or uuid, and the
 * cloudcast has no currentPosition or download fields.
 */
package com.melrolia.codaplayer.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.type.Cloudcast
import com.melrolia.codaplayer.type.CreatorAttributionConnection
import com.melrolia.codaplayer.type.CreatorAttributionEdge
import com.melrolia.codaplayer.type.GraphQLBoolean
import com.melrolia.codaplayer.type.GraphQLID
import com.melrolia.codaplayer.type.GraphQLInt
import com.melrolia.codaplayer.type.GraphQLString
import com.melrolia.codaplayer.type.HlsDrmContentKey
import com.melrolia.codaplayer.type.Picture
import com.melrolia.codaplayer.type.PlayerQueue
import com.melrolia.codaplayer.type.StreamInfo
import com.melrolia.codaplayer.type.SuggestedCloudcast
import com.melrolia.codaplayer.type.User
import com.melrolia.codaplayer.type.Viewer

/**
 * Kotlin initializes these properties top to bottom on first access to the object, so each nested
 * list must stay above the list that uses it, or the builder would receive null.
 */
object UpNextQuerySelections {
    /**
     * A null bitrate or uri nulls its key. The [HlsDrmContentKey!]! list can hold neither null
     * items nor a null value, so that null climbs to streamInfo.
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
     * Every field except hlsDrmContentKeys is nullable, so only a broken DRM key list can null
     * streamInfo. Any url may be absent independently of the others.
     */
    private val __streamInfo = listOf(
        CompiledField.Builder(
            name = "dashUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "hlsUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "hlsDrmUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "url",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "dashDrmUrl",
            type = GraphQLString.type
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
     * These fields are non-null, and the null from a missing one climbs through owner, the
     * non-null cloudcast and the suggestion. It stops at suggestedUpNext, which is nullable, so
     * the query reports no suggestion rather than failing.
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
     * Both urlRoot and the picture are nullable, so a suggestion without artwork is still
     * returned.
     */
    private val __picture = listOf(
        CompiledField.Builder(
            name = "urlRoot",
            type = GraphQLString.type
        ).build()
    )

    /**
     * The display name is non-null, so a user without one nulls its edge.
     */
    private val __node = listOf(
        CompiledField.Builder(
            name = "displayName",
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * node is non-null, so a failed user turns its edge into null.
     */
    private val __edges = listOf(
        CompiledField.Builder(
            name = "node",
            type = User.type.notNull()
        ).selections(__node).build()
    )

    /**
     * Edge items are nullable in [CreatorAttributionEdge]!, so one bad edge becomes a null entry
     * while the connection, which the cloudcast requires, survives.
     */
    private val __creatorAttributions = listOf(
        CompiledField.Builder(
            name = "edges",
            type = CreatorAttributionEdge.type.list().notNull()
        ).selections(__edges).build()
    )

    /**
     * creatorAttributions is requested with the literal argument first: 2, so at most two
     * attributed users are returned, and the value is fixed rather than taken from a variable.
     * name, slug, id, owner, audioType and creatorAttributions are non-null. A null in any of them
     * nulls the cloudcast and, through the suggestion, suggestedUpNext.
     */
    private val __cloudcast = listOf(
        CompiledField.Builder(
            name = "name",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "slug",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull()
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
            name = "audioLength",
            type = GraphQLInt.type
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
            name = "waveformUrl",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "creatorAttributions",
            type = CreatorAttributionConnection.type.notNull()
        ).arguments(listOf(
            CompiledArgument.Builder("first", 2).build()
        )).selections(__creatorAttributions).build()
    )

    /**
     * branded, promoted, melroliaAd and upNextSourceVersion are non-null. A null in any of them
     * nulls the whole suggestion, while upNextSource and upNextSourceExperiment may be null alone.
     */
    private val __suggestedUpNext = listOf(
        CompiledField.Builder(
            name = "branded",
            type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "promoted",
            type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "melroliaAd",
            type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "upNextSource",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "upNextSourceExperiment",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "upNextSourceVersion",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "cloudcast",
            type = Cloudcast.type.notNull()
        ).selections(__cloudcast).build()
    )

    /**
     * seedCloudcastId is bound to an operation variable rather than a literal, so its value is
     * read from the query's variables when the arguments are resolved. Different seeds therefore
     * give suggestedUpNext different argument values. The field is nullable, which is where every
     * null propagated from the non-null fields below stops.
     */
    private val __playerQueue = listOf(
        CompiledField.Builder(
            name = "suggestedUpNext",
            type = SuggestedCloudcast.type
        ).arguments(listOf(
            CompiledArgument.Builder("seedCloudcastId", CompiledVariable("seedCloudcastId")).build()
        )).selections(__suggestedUpNext).build()
    )

    /**
     * playerQueue is non-null but can only be nulled by its own resolution, since its single child
     * suggestedUpNext absorbs nulls.
     */
    private val __viewer = listOf(
        CompiledField.Builder(
            name = "playerQueue",
            type = PlayerQueue.type.notNull()
        ).selections(__playerQueue).build()
    )

    /**
     * viewer is the only root field and is non-null. The query's one variable is consumed deeper
     * in the tree, by suggestedUpNext.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "viewer",
            type = Viewer.type.notNull()
        ).selections(__viewer).build()
    )
}
