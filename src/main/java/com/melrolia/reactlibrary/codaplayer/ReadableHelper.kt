/*
 * Walks nested Kotlin maps, lists and arrays and rebuilds them as React Native bridge values,
 * dispatching on each value's runtime type. The map and list converters call each other for nested
 * containers, and the private array overload is reached only from map values that are arrays.
 * Every call builds a new native writable, and each nested result is cast back to its writable
 * type so it can be attached.
 */
package com.melrolia.reactlibrary.codaplayer

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import java.io.Serializable

// Converts plain collections into React Native bridge values; unsupported value types are skipped.
@Suppress("UNCHECKED_CAST")
class ReadableHelper private constructor() {
    companion object {
        /**
         * Same dispatch as the list overload, used for map values typed as Array; nothing outside
         * this class can call it.
         */
        private fun asReadableArray(list: Array<Serializable?>): ReadableArray {
            val readableArray = WritableNativeArray()
            for (o in list) {
                when (o) {
                    is String -> {
                        readableArray.pushString(o)
                    }
                    is Int -> {
                        readableArray.pushInt(o)
                    }
                    is Map<*, *> -> {
                        readableArray.pushMap(asReadableMap(o as Map<String, Serializable>) as WritableMap)
                    }
                    is List<*> -> {
                        readableArray.pushArray(asReadableArray(o as List<Serializable>) as WritableArray)
                    }
                    null -> {
                        readableArray.pushNull()
                    }
                }
            }
            return readableArray
        }

        fun asReadableArray(list: List<Serializable?>): ReadableArray {
            val readableArray = WritableNativeArray()
            for (o in list) {
                // Only strings, ints, maps, lists and null are kept, so a Boolean or Double
                // element is dropped and the result can shrink, e.g. ["a", true, 2] becomes ["a",
                // 2].
                when (o) {
                    is String -> {
                        readableArray.pushString(o)
                    }
                    is Int -> {
                        readableArray.pushInt(o)
                    }
                    is Map<*, *> -> {
                        // The recursive call returns a ReadableMap, which is cast back to
                        // WritableMap because pushMap takes the writable type.
                        readableArray.pushMap(asReadableMap(o as Map<String, Serializable>) as WritableMap)
                    }
                    is List<*> -> {
                        readableArray.pushArray(asReadableArray(o as List<Serializable>) as WritableArray)
                    }
                    null -> {
                        readableArray.pushNull()
                    }
                }
            }
            return readableArray
        }

        /**
         * A key whose value has an unhandled type, such as Long or Double, is left out of the
         * result entirely.
         */
        fun asReadableMap(map: Map<String, Serializable?>): ReadableMap {
            val writableMap = WritableNativeMap()
            for ((key, value) in map) {
                when (value) {
                    is String -> {
                        writableMap.putString(key, value)
                    }
                    is Int -> {
                        writableMap.putInt(key, value)
                    }
                    is Float -> {
                        // Writable maps offer no float setter, so floats are widened to double;
                        // 0.1f arrives as about 0.10000000149, not 0.1.
                        writableMap.putDouble(key, value.toDouble())
                    }
                    is Map<*, *> -> {
                        writableMap.putMap(key, asReadableMap(value as Map<String, Serializable?>) as WritableMap)
                    }
                    is List<*> -> {
                        writableMap.putArray(key, asReadableArray(value as List<Serializable?>) as WritableArray)
                    }
                    is Array<*> -> {
                        // Arrays are handled only here, so an array nested inside a list element
                        // is skipped.
                        writableMap.putArray(key, asReadableArray(value as Array<Serializable?>) as WritableArray)
                    }
                    is Boolean -> {
                        writableMap.putBoolean(key, value)
                    }
                    // A null value is stored as an explicit JS null, so the key stays present.
                    null -> {
                        writableMap.putNull(key)
                    }
                }
            }
            return writableMap
        }
    }
}
