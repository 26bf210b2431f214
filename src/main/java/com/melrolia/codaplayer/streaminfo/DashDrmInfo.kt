package com.melrolia.codaplayer.streaminfo

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Widevine DRM of a DASH stream: the licence URL and the stream's PSSH (Base64).
 */
@Parcelize
data class DashDrmInfo(val url: String, val pssh: String) : Parcelable, Serializable
