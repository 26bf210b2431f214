package com.melrolia.codaplayer.fragment

import com.apollographql.apollo3.api.Fragment
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum

/**
 * Apollo returns this as the data of a GraphQL fragment; picture, streamInfo and audioLength may
 * be absent.
 */
data class CloudcastListItem(
    val id: String,
    val name: String,
    val slug: String,
    val picture: Picture?,
    val owner: Owner,
    val streamInfo: StreamInfo?,
    val currentPosition: Int,
    val audioLength: Int?,
    val isPlayable: Boolean,
    val isExclusive: Boolean?,
    val isExclusivePreviewOnly: Boolean?,
    val audioQuality: AudioQualityEnum?,
    val audioType: AudioTypeEnum,
    val waveformUrl: String?
) : Fragment.Data {

    /**
     * urlRoot can be null even when a Picture is present.
     */
    data class Picture(
        val urlRoot: String?
    )

    data class Owner(
        val displayName: String,
        val username: String,
        val isSubscribedTo: Boolean?,
        val isViewer: Boolean
    )

    /**
     * Every URL here may be null independently, so callers must check each format, while
     * hlsDrmContentKeys is never null but may be empty.
     */
    data class StreamInfo(
        val hlsUrl: String?,
        val dashUrl: String?,
        val url: String?,
        val hlsDrmUrl: String?,
        val dashDrmUrl: String?,
        val hlsDrmContentKeys: List<HlsDrmContentKey>,
        val dashDrmPssh: String?
    )

    /**
     * A content key of an HLS DRM stream.
     *
     * @property bitrate The bitrate of the stream this key belongs to.
     * @property uri The URI of the key.
     */
    data class HlsDrmContentKey(
        val bitrate: Int,
        val uri: String
    )

}
