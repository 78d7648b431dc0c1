/*
 * Throws IllegalStateException carrying message when expression is false; note that the message is
 * passed first.
 */
package util

object Preconditions {
    fun checkState(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
