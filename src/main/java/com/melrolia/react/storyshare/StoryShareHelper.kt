/*
 * Launches the Facebook or Instagram "add to story" activity with a background video URI, a
 * sticker URI and a content link. Each method builds an explicit intent for the target package and
 * grants that package read access to the sticker. It then starts the activity only if one resolves
 * the intent, and returns whether it did.
 */
package com.melrolia.react.storyshare

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

abstract class StoryShareHelper private constructor() {
  companion object {
    fun shareToFacebook(
      backgroundAssetUri: Uri,
      stickerAssetUri: Uri,
      contentUrl: String,
      activity: Activity
    ): Boolean {
      val intent = Intent("com.facebook.stories.ADD_TO_STORY")
      intent.setDataAndType(backgroundAssetUri, "video/mp4")
      intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID")
      intent.setPackage("com.facebook.katana")
      intent.putExtra("interactive_asset_uri", stickerAssetUri)
      // FLAG_GRANT_READ_URI_PERMISSION covers the intent's data URI but not URIs passed in extras.
      // The sticker therefore needs its own grant to the target package.
      activity.grantUriPermission(
        "com.facebook.katana",
        stickerAssetUri,
        Intent.FLAG_GRANT_READ_URI_PERMISSION
      )
      intent.putExtra("content_url", contentUrl)
      intent.setPackage("com.facebook.katana")

      // This is null when no activity in the target package handles the action. In that case false
      // is returned and nothing is launched, although the sticker grant has already been made.
      val canShare: ResolveInfo? = activity.packageManager.resolveActivity(intent, 0)

      return if (canShare != null) {
        // Request code 0, so any result comes back to this activity's onActivityResult with that
        // code.
        activity.startActivityForResult(intent, 0)
        true
      } else false
    }

    fun shareToInstagram(
      backgroundAssetUri: Uri,
      stickerAssetUri: Uri,
      contentUrl: String,
      activity: Activity
    ): Boolean {
      // Same flow as the Facebook method, but the app ID goes in the "source_application" extra
      // and the target package is Instagram.
      val intent = Intent("com.instagram.share.ADD_TO_STORY")
      intent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
      intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      intent.setDataAndType(backgroundAssetUri, "video/mp4")
      intent.putExtra("interactive_asset_uri", stickerAssetUri)
      intent.putExtra("content_url", contentUrl)
      intent.setPackage("com.instagram.android")
      activity.grantUriPermission(
        "com.instagram.android",
        stickerAssetUri,
        Intent.FLAG_GRANT_READ_URI_PERMISSION
      )

      val canShare: ResolveInfo? = activity.packageManager.resolveActivity(intent, 0)

      return if (canShare != null) {
        activity.startActivityForResult(intent, 0)
        true
      } else false
    }
  }
}
