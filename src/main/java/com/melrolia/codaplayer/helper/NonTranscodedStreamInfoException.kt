/*
 * Exception whose fixed message ends with the given cloudcast id.
 */
package com.melrolia.codaplayer.helper

class NonTranscodedStreamInfoException(cloudcastId: String) :
    Exception("Non-transcoded content loaded, requesting transcoded url $cloudcastId")
