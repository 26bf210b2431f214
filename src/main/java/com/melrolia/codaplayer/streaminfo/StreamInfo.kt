package com.melrolia.codaplayer.streaminfo

import android.os.Parcelable
import android.util.Base64
import com.melrolia.codaplayer.CodaBaseItem
import java.io.Serializable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class StreamInfo(val dashUrl: String?, val url: String?, val dashDrmInfo: DashDrmInfo? = null) : Parcelable, Serializable {
    class Builder(encryptedDashUrl: String?, encryptedUrl: String?, private val dashDrmInfo: DashDrmInfo? = null) {
        /**
         * An empty encrypted string decrypts to an empty string rather than null, so it still
         * passes the check in init.
         */
        private val dashUrl = if (encryptedDashUrl != null) decryptString(encryptedDashUrl) else null
        private val url = if (encryptedUrl != null) decryptString(encryptedUrl) else null

        init {
            if (dashUrl == null && url == null) {
                throw CodaBaseItem.Companion.BuilderError("No valid url")
            }
        }

        private fun decryptString(string: String?): String {
            return if (string != null && string.isNotEmpty()) {
                val base64 = decode(string)
                cyclicXOR(base64, ENCRYPTION_KEY)
            } else {
                ""
            }
        }

        fun build(): StreamInfo {
            return StreamInfo(
                dashUrl = dashUrl,
                url = url,
                dashDrmInfo = dashDrmInfo
            )
        }

        companion object {
            @Throws(CodaBaseItem.Companion.BuilderError::class)
            fun fromMap(streamInfoMap: Map<*, *>?): Builder {
                // Values that are missing or not strings become null, and a null map makes both
                // null, which makes the constructor throw BuilderError; dashDrmInfo is not read
                // from the map.
                val encryptedDashUrl = streamInfoMap?.get("dashUrl") as? String
                val encryptedUrl = streamInfoMap?.get("url") as? String
                return Builder(encryptedDashUrl, encryptedUrl)
            }
        }
    }

    companion object {
        const val ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER"

        private fun cyclicXOR(input: String, key: String): String {
            val output = StringBuilder()

            // The key repeats over the input: with a key of length 3, input index 4 is XORed with
            // key index 1.
            for (i in input.indices) {
                val charToEncode = input[i].code.toByte()
                val keyChar = key[i % key.length].code.toByte()
                val encodedChar = (charToEncode.toInt() xor keyChar.toInt()).toByte()
                output.append(encodedChar.toInt().toChar())
            }

            return output.toString()
        }

        fun decode(encoded: String): String {
            val decoded = Base64.decode(encoded.toByteArray(), Base64.NO_WRAP)
            return String(decoded)
        }

        fun encode(input: String): String {
            val encrypted = cyclicXOR(input, ENCRYPTION_KEY)
            val encoded = Base64.encode(encrypted.toByteArray(), Base64.NO_WRAP)
            return String(encoded)
        }
    }

    @IgnoredOnParcel
    var isDash: Boolean = dashUrl != null

    @IgnoredOnParcel
    var streamUrl: String? = if (dashUrl == null) url else dashUrl

    val json: HashMap<String, String?>
        get() {
            val json = HashMap<String, String?>()
            dashUrl?.let {
                json["dashUrl"] = encode(it)
            }
            url?.let {
                json["url"] = encode(it)
            }
            return json
        }
}
