/*
 * Keeps the log buffer as a JSON array of string-keyed maps in a single file at path, converted
 * with Moshi. restore returns null when the file is missing or reading throws an IOException. save
 * serialises the whole list and writes it through AtomicFile, so a failed write leaves the earlier
 * contents in place.
 */
package com.melrolia.codaplayer.logging

import android.util.AtomicFile
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.ParameterizedType
import timber.log.Timber

class FileBasedLogPersister(
    moshi: Moshi,
    private val path: String
) : LogPersister {
    /**
     * Describes List<Map<String, Object>> so Moshi can build an adapter for the generic element
     * type.
     */
    val logEventDataType: ParameterizedType =
        Types.newParameterizedType(
            MutableList::class.java,
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Object::class.java
            )
        )
    private val jsonAdapter = moshi.adapter<List<Map<String, Any?>>>(logEventDataType)

    override fun restore(): List<Map<String, Any?>>? {
        try {
            val file = File(path)
            if (file.exists()) {
                val jsonString = File(path).readText()
                return jsonAdapter.fromJson(jsonString)
            }
        } catch (e: IOException) {
            Timber.tag("CODAERROR").e(e, "FileBasedLogPersister.restore threw exception")
        }
        return null
    }

    override fun save(logs: List<Map<String, Any?>>) {
        val jsonString = jsonAdapter.toJson(logs)
        val file = File(path)
        // Creates any missing parent directories before AtomicFile starts writing.
        file.parentFile?.mkdirs()
        val atomicFile = AtomicFile(file)
        var outputStream: FileOutputStream? = null
        try {
            outputStream = atomicFile.startWrite()
            outputStream.write(jsonString.toByteArray())
            atomicFile.finishWrite(outputStream)
        } catch (e: IOException) {
            Timber.tag("CODAERROR").e(e, "FileBasedLogPersister.save threw exception")
            // startWrite can throw before a stream exists, and then there is nothing to roll back.
            if (outputStream != null) {
                atomicFile.failWrite(outputStream)
            }
        }
    }
}
