package ir.garlenia.live.convertor

/**
 * Maps 0, 1 and 2 to department labels; any other department gets the fallback text.
 */
fun getTicketDepartment(department:Int): String {
    return when (department) {
        0 -> "مالی"
        1 -> "کاربری"
        2 -> "سایر"
        else -> "اولویت بررسی: نامشخص"
    }
}
