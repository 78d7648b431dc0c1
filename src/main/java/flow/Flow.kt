/*
 * collect drives values into a FlowCollector's suspending emit.
 */
package flow

interface Flow<T> {
    suspend fun collect(collector: FlowCollector<T>)
}

fun interface FlowCollector<T> {
    suspend fun emit(value: T)
}
