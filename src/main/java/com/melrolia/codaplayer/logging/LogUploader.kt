package com.melrolia.codaplayer.logging

interface LogUploader {
    fun upload(logs: List<Map<String, Any?>>, completion: (Boolean, Exception?) -> Unit)
}
