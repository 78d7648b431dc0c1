/*
 * An exception for failed encoding; its cause defaults to null.
 */
package codec

class EncodeFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)
