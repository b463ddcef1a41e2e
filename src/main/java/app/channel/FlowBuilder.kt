/*
 * Subclasses define how one input e is emitted; buildFlow wraps that in a cold flow whose emitTo
 * work runs on Dispatchers.IO, once per collection.
 */
package app.channel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

abstract class FlowBuilder<T>() {
    protected abstract suspend fun emitTo(collector: FlowCollector<Any>, e: T)

    suspend fun buildFlow(e: T): Flow<Any> {
        val builder = flow<Any> {
            emitTo(this, e)
        }

        return builder.flowOn(Dispatchers.IO)
    }
}
