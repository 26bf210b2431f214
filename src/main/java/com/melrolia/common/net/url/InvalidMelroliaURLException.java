package com.melrolia.common.net.url;

/**
 * Thrown when a URL matches none of the Melrolia endpoints.
 */
public class InvalidMelroliaURLException extends RuntimeException {
}
