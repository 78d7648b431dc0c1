/*
 * Declares how a future hands out its Completer. result starts null and stays null until something
 * sets it.
 */
package concurrent

/** Attaches the completer through which a future's result is set; returns a tag for the future. */
interface Resolver<T> {
    fun attachCompleter(completer: Completer<T>): Any?
}

/** The handle a future's result is set through. */
class Completer<T> {
    var result: T? = null
}
