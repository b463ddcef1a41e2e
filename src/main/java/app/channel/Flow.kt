@file:JvmName("FlowFunctions")

package app.channel

// The top-level forms under which Kotlin callers use FlowKt's statics.

fun <T> createMutableFlow(capacity: Int = 3): MutableFlow<T> = FlowKt.createMutableFlow(capacity)

fun <T> MutableFlow<T>.asReadOnly(): Flow<T> = FlowKt.asReadOnly(this)
