package ir.garlenia.live.convertor

/**
 * Maps 0, 1 and 2 to department labels; any other level gets the fallback text.
 */
fun getTicketDepartment(level:Int): String {
    return when (level) {
        0 -> "مالی"
        1 -> "کاربری"
        2 -> "سایر"
        else -> "اولویت بررسی: نامشخص"
    }
}
