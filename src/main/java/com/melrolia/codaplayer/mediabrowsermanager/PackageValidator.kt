package com.melrolia.codaplayer.mediabrowsermanager

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.util.Base64
import java.security.MessageDigest
import org.xmlpull.v1.XmlPullParser

/**
 * Tells whether a media-browser client may browse: this app, the system, and the packages that
 * the allowed-callers xml lists, when signed with a certificate listed for them
 * (`<signing_certificate package="...">` with the Base64 certificate, or `<signature package="...">` with each
 * certificate's SHA-256 in a `<key>`).
 */
class PackageValidator(private val context: Context, xmlResId: Int) {
    private val allowedCertificates: Map<String, Set<String>> = context.resources.getXml(xmlResId).use { parser ->
        buildMap<String, MutableSet<String>> {
            var packageName = ""
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                parser.getAttributeValue(null, "package")?.let { packageName = it }
                when (parser.name) {
                    "signing_certificate" -> sha256(Base64.decode(parser.nextText(), Base64.DEFAULT))
                    "key" -> parser.nextText().replace(Regex("[\\s:]"), "").lowercase()
                    else -> null
                }?.let { getOrPut(packageName) { mutableSetOf() }.add(it) }
            }
        }
    }

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean =
        callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID || callingPackage == context.packageName ||
            allowedCertificates[callingPackage]?.let { listed -> certificatesOf(callingPackage).any { it in listed } } == true

    @Suppress("DEPRECATION")
    private fun certificatesOf(packageName: String) = context.packageManager
        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty().map { sha256(it.toByteArray()) }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
