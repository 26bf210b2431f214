/*
 * Width and height of the video frame that ShareableVideoMaker passes to the video encoder.
 */
@file:JvmName("ShareableVideoMakerKt")

package com.melrolia.react.storyshare

internal const val VIDEO_WIDTH = 720

internal const val VIDEO_HEIGHT = 1080
