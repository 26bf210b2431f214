package com.melrolia.player.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** A web link: the app has no screen of its own for one, so it goes to another app. */
fun intentShouldLaunchExternalBrowser(intent: Intent): Boolean =
    intent.action == Intent.ACTION_VIEW && intent.data?.scheme in setOf("http", "https")

/** Opens the intent's link in the first other app that handles it, never in this one. */
fun launchExternalBrowser(intent: Intent, packageManager: PackageManager, context: Context) {
    val view = Intent(Intent.ACTION_VIEW, intent.data).addCategory(Intent.CATEGORY_BROWSABLE)
    val browser = packageManager.queryIntentActivities(view, 0)
        .firstOrNull { it.activityInfo.packageName != context.packageName } ?: return
    context.startActivity(view.setClassName(browser.activityInfo.packageName, browser.activityInfo.name)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
