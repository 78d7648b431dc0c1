/*
 * Declares get, which supplies a value of type T.
 */
package inject

interface Provider<T> {
    fun get(): T
}
