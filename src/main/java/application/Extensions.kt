@file:JvmName("ApplicationExtensions")

package application

// The extension forms under which Kotlin callers use the statics of
// StringUtilsKt, NumberFormatKt and ApplicationStepKt.

fun String.removeSpaces(): String = StringUtilsKt.removeSpaces(this)

fun String.toIntOrNegativeOne(): Int = StringUtilsKt.toIntOrNegativeOne(this)

fun Long.formatLong(): String = NumberFormatKt.formatLong(this)

fun ApplicationStep.isTerminalStep(): Boolean = ApplicationStepKt.isTerminalStep(this)
