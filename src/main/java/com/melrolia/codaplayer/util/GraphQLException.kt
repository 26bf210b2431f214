/*
 * An Exception subclass that carries only a message string.
 */
package com.melrolia.codaplayer.util

@Suppress("unused")
class GraphQLException(message: String) : Exception(message)
