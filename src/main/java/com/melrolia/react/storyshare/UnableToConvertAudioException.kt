package com.melrolia.react.storyshare

/**
 * Thrown when the audio can't be converted; deliberately not an IOException, which callers catch apart.
 */
class UnableToConvertAudioException(message: String) : Exception(message)
