/*
 * checkArgument throws IllegalArgumentException, with no message, when the expression is false.
 */
package media

object Assertions {
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}
