/*
 * Converts an Int flag to Boolean: zero is false, any other value true.
 */
package ir.garlenia.live.function

fun Int.toBoolean() = this != 0
