/*
 * Holds the layout constants and drawing helpers for the show card. Dimensions are in reference
 * units, which the caller scales. Font sizes are in dp and are converted with the system display
 * metrics, not the card scale. The title, uploader and logo helpers translate the canvas and never
 * restore it, so each vertical offset is measured from the top of the previous element.
 */
@file:JvmName("ShowArtworkRendererKt")

package com.melrolia.react.storyshare

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/**
 * The reference width equals PADDING + IMAGE_WIDTH + PADDING (15 + 226 + 15 = 256), so the artwork
 * spans the card between the side paddings.
 */
internal const val ARTWORK_WIDTH = 256.0f

internal const val ARTWORK_HEIGHT = 352.0f

internal const val PADDING = 15.0f

internal const val IMAGE_WIDTH = 226.0f

internal const val IMAGE_HEIGHT = 226.0f

internal const val LOGO_WIDTH = 137.0f

internal const val LOGO_HEIGHT = 16.0f

private const val TITLE_FONT_SIZE = 8.0f

private const val UPLOADER_FONT_SIZE = 6.0f

/**
 * Added directly in canvas pixels. It is neither scaled by the card scale nor converted from dp.
 */
private const val TEXT_PADDING_Y = 5.0f

private val UPLOADER_TEXT_COLOUR: Int = Color.argb(255, 63, 66, 74)

/**
 * PNG is lossless, so Bitmap.compress ignores this quality value for the PNG output used here.
 */
internal const val COMPRESS_BMP_QUALITY = 100

@Suppress("DEPRECATION")
fun getTitleLayout(showTitle: String, maxTextWidth: Int, context: Context): StaticLayout {
  // The font is loaded from the app assets on every call. Typeface.createFromAsset throws if the
  // file is absent.
  val dmSansMedium = Typeface.createFromAsset(context.assets, "fonts/DMSans_500Medium.ttf")
  // For example, at a display density of 2.75, 8dp becomes 22px.
  val titleTextSizePx: Float =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      TITLE_FONT_SIZE,
      Resources.getSystem().displayMetrics
    )
  val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
  textPaint.color = Color.BLACK
  textPaint.typeface = dmSansMedium
  textPaint.textAlign = Paint.Align.LEFT
  textPaint.textSize = titleTextSizePx

  // On API 23 and above the title is capped at two lines with an end ellipsis. The older
  // constructor sets no line cap, so lineCount can exceed two there.
  val layout: StaticLayout =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StaticLayout.Builder
        .obtain(showTitle, 0, showTitle.length, textPaint, maxTextWidth)
        .setMaxLines(2)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setEllipsize(TextUtils.TruncateAt.END)
        .build()
    } else {
      StaticLayout(
        showTitle,
        0,
        showTitle.length,
        textPaint,
        maxTextWidth,
        Layout.Alignment.ALIGN_NORMAL,
        1.0f,
        0.0f,
        false
      )
    }
  return layout
}

fun renderBackground(
  paint: Paint,
  size: Size,
  canvas: Canvas
) {
  paint.style = Paint.Style.FILL
  paint.color = Color.WHITE
  // The rect starts at the origin. When the caller passes a shortened height, the strip below it
  // stays as the bitmap's initial transparent pixels.
  val r = Rect(0, 0, size.width, size.height)
  canvas.drawRect(r, paint)
}

fun renderLogo(
  context: Context,
  logo: Size,
  uploaderHeight: Int,
  paddingH: Float,
  canvas: Canvas
) {
  // If the drawable is null, nothing is drawn and the canvas is not translated.
  val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.mixcloudlogo, null)

  drawable?.let {
    // Bounds sit at the origin, and placement comes only from the translation below.
    it.setBounds(0, 0, logo.width, logo.height)

    // The offset adds to the earlier translations, so it moves down from the top of the uploader
    // text.
    canvas.translate(0f, uploaderHeight.toFloat() + paddingH)
    it.draw(canvas)
  }
}

fun renderShowImage(
  paddingW: Float,
  paddingH: Float,
  size: SizeF,
  canvas: Canvas,
  showImage: Bitmap
): Rect {
  // With scale 2 and padding 30, this gives Rect(30, 30, 482, 482). Passing a null source rect
  // stretches the whole bitmap into this rect, whatever its aspect ratio.
  val rect = Rect(
    paddingW.toInt(),
    paddingH.toInt(),
    (size.width + paddingW).toInt(),
    (size.height + paddingH).toInt()
  )

  canvas.drawBitmap(showImage, null, rect, null)

  return rect
}

fun renderShowTitle(titleLayout: StaticLayout, showRect: Rect, canvas: Canvas, paddingW: Float): Int {
  val height = titleLayout.height
  // Moves the origin to the left padding and TEXT_PADDING_Y below the image, and leaves it there
  // for the later helpers.
  canvas.translate(paddingW, showRect.bottom.toFloat() + TEXT_PADDING_Y)
  titleLayout.draw(canvas)

  return height
}

@Suppress("DEPRECATION")
fun renderShowUploader(
  context: Context,
  showUploader: String,
  maxTitleSize: Int,
  titleHeight: Int,
  canvas: Canvas
): Int {
  val dmSansRegular = Typeface.createFromAsset(context.assets, "fonts/DMSans_400Regular.ttf")
  val uploaderTextSizePx: Float =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, UPLOADER_FONT_SIZE, Resources.getSystem().displayMetrics
    )
  val uploaderTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
  uploaderTextPaint.color = UPLOADER_TEXT_COLOUR
  uploaderTextPaint.typeface = dmSansRegular
  uploaderTextPaint.textAlign = Paint.Align.LEFT
  uploaderTextPaint.textSize = uploaderTextSizePx
  // The uploader layout sets no line cap or ellipsis, so a long name wraps. Its full height is
  // returned and used to place the logo.
  val uploaderLayout: Layout =
    StaticLayout(
      showUploader,
      uploaderTextPaint,
      maxTitleSize,
      Layout.Alignment.ALIGN_NORMAL,
      1f,
      0f,
      false
    )
  val height = uploaderLayout.height
  // The translation is relative to the title's top, so it steps past the title height plus the
  // gap.
  canvas.translate(0f, titleHeight.toFloat() + TEXT_PADDING_Y)
  uploaderLayout.draw(canvas)

  return height
}
