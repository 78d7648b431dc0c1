/*
 * Hides how a value of T is built behind one call that takes no arguments.
 */
package reflect

interface ObjectConstructor<T> {
    fun construct(): T
}
