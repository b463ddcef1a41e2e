/*
 * Wraps each emitted value in a OneShot and pushes it through a MutableSharedFlow that replays up
 * to capacity values; a collector receives a value only when its wrapper's consume() returns
 * false.
 */
package app.channel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ChannelFlow<T>(capacity: Int) : MutableFlow<T> {
    private val sharedFlow = MutableSharedFlow<OneShot<T>>(capacity)

    override suspend fun emit(value: T) {
        sharedFlow.emit(OneShot(value))
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        sharedFlow.collect {
            if (!it.consume())
                collector.emit(it.value)
        }
    }
}
