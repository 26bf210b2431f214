package com.melrolia.codaplayer.mediabrowsermanager

import android.content.Context
import android.os.Process
import org.xmlpull.v1.XmlPullParser

/**
 * Tells whether a media-browser client may browse: this app, the system, and the packages that
 * the allowed-callers xml lists (`<signing_certificate package="...">` or `<signature package="...">`).
 */
class PackageValidator(private val context: Context, xmlResId: Int) {
    private val allowedPackages: Set<String> = context.resources.getXml(xmlResId).use { parser ->
        buildSet {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) parser.getAttributeValue(null, "package")?.let { add(it) }
            }
        }
    }

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean =
        callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID ||
            callingPackage == context.packageName || callingPackage in allowedPackages
}
