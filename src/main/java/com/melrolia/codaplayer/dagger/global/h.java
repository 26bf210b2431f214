/*
 * Declares an empty final class with no fields or methods.
 */
package com.melrolia.codaplayer.dagger.global;

public final class h {

}
