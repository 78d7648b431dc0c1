/*
 * Forwards emissions to a downstream FlowCollector and refuses them once releaseIntercepted has
 * run.
 */
package collectors

import flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** Hands each emitted value to the downstream collector until the collection is released. */
class SafeCollector<T>(private val collector: FlowCollector<T>, val collectContext: CoroutineContext) :
    FlowCollector<T> {
    private var released = false

    override suspend fun emit(value: T) {
        // After release, emit throws IllegalStateException instead of reaching the collector.
        check(!released) { "Flow collection has ended; emission is not allowed" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
