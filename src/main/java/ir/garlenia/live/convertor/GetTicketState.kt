/*
 * Maps ticket state 0 or 1 to its label, else a fallback.
 */
package ir.garlenia.live.convertor

fun getTicketState(state: Int): String {
    return when (state) {
        0 -> "در صف بررسی"
        1 -> "انجام شده"
        else -> {
            "نا مشخص"
        }
    }
}
