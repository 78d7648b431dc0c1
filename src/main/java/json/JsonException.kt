/*
 * An unchecked exception carrying a message.
 */
package json

class JsonException(message: String) : RuntimeException(message)
