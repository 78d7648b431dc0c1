/*
 * Success and failure callbacks, and two future types whose completer is null until one is
 * attached.
 */
package futures

import concurrent.Completer

interface Callback<V> {
    fun onSuccess(result: V)

    fun onFailure(t: Throwable)
}

/** A future whose result is set through its completer. */
class FutureChain {
    var completer: Completer<*>? = null
}

/** A future of a list, whose result is set through its completer. */
class ListFuture {
    var completer: Completer<*>? = null
}
