/*
 * get returns the first quirk of that class or a subclass, in list order, or null.
 */
package impl

/** The device's quirks, looked up by class. */
open class Quirks(private val quirks: List<Any>) {
    fun <T> get(type: Class<T>): T? = quirks.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
