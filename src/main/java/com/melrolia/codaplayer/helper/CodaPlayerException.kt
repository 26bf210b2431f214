package com.melrolia.codaplayer.helper

class CodaPlayerException(message: String) : Exception(message)
