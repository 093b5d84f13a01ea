package ir.garlenia.live.function

/**
 * A count of seconds as minutes and seconds, "mm:ss".
 */
fun Long.toTimeFormat(): String = "%02d:%02d".format(this / 60, this % 60)
