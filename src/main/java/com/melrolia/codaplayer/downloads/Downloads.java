/*
 * Declares an empty final class with no fields or methods.
 */
package com.melrolia.codaplayer.downloads;

public final class Downloads {
}
