/*
 * Renders a show card into an ARGB bitmap and writes it to a file as PNG on the IO dispatcher. The
 * card holds a white background, the artwork, the title, the uploader and the logo. The layout is
 * designed on a 256x352 reference grid and scaled separately on each axis to the requested size.
 * Each draw helper moves the shared Canvas, so their calls must run in the order shown.
 */
package com.melrolia.react.storyshare

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Size
import android.util.SizeF
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ShowArtworkRenderer private constructor() {
  companion object {
    suspend fun renderToFile(
      showImage: Bitmap,
      showTitle: String,
      showUploader: String,
      size: Size,
      context: Context,
      outputFilePath: String
    ) {
      withContext(Dispatchers.IO) {
        val image: Bitmap =
          renderToBitmap(showImage, showTitle, showUploader, size, context)
        // The file stream is wrapped in Sentry's file-output instrumentation before the PNG bytes
        // are written to it.
        val stream = SentryFileOutputStream.Factory.create(FileOutputStream(outputFilePath), outputFilePath)
        image.compress(Bitmap.CompressFormat.PNG, COMPRESS_BMP_QUALITY, stream)
        stream.flush()
        stream.close()
      }
    }

    private fun renderToBitmap(
      showImage: Bitmap,
      showTitle: String,
      showUploader: String,
      size: Size,
      context: Context
    ): Bitmap {
      val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)

      // Float division, because the reference sizes are Float. For example, a 512x704 target gives
      // scale 2 on both axes, so padding becomes 30, the image 452x452 and maxTextWidth 512 - 60 =
      // 452.
      val xScale = size.width / ARTWORK_WIDTH
      val yScale = size.height / ARTWORK_HEIGHT

      val horizontalPadding = PADDING * xScale
      val verticalPadding = PADDING * yScale
      val maxImageSize = SizeF(IMAGE_WIDTH * xScale, IMAGE_HEIGHT * yScale)
      val logoDimensions = Size((LOGO_WIDTH * xScale).toInt(), (LOGO_HEIGHT * yScale).toInt())

      val maxTextWidth = (size.width - 2 * horizontalPadding).toInt()
      val paint = Paint()
      val titleLayout = getTitleLayout(showTitle, maxTextWidth, context)
      // A single-line title leaves spare space, so the background is cut short by one text line
      val backgroundHeight = if (titleLayout.lineCount < 2) {
        size.height - titleLayout.paint.textSize.toInt()
      } else {
        size.height
      }

      val extendedSize =
        Size(size.width, backgroundHeight)
      renderBackground(
        paint,
        extendedSize,
        canvas,
      )

      val rect = renderShowImage(
        horizontalPadding,
        verticalPadding,
        maxImageSize,
        canvas,
        showImage
      )
      // The title helper leaves the canvas origin at the left padding, just under the image. The
      // uploader and the logo are placed relative to that origin, so they share the title's left
      // edge.
      val height = renderShowTitle(
        titleLayout,
        rect,
        canvas,
        horizontalPadding
      )
      val uploaderHeight = renderShowUploader(
        context,
        showUploader,
        maxTextWidth,
        height,
        canvas
      )
      // verticalPadding is passed as the gap between the uploader text and the logo.
      renderLogo(
        context,
        logoDimensions,
        uploaderHeight,
        verticalPadding,
        canvas
      )
      return bitmap
    }
  }
}
