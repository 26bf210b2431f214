package com.melrolia.codaplayer.downloads

/**
 * Thrown when a licence is asked for a stream that carries no DASH DRM info.
 */
class InvalidDrmStreamException : Exception("The stream has no DASH DRM info")
