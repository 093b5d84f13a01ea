// Stand-in for the PersianDate library (package saman.zamani.persiandate), which no registry serves:
// only the members the app calls. The calendar work is ICU4J's PersianCalendar.
package saman.zamani.persiandate

import com.ibm.icu.util.PersianCalendar
import java.time.Instant

/** A moment read in the Persian (Jalali) calendar, in the device's time zone. */
class PersianDate(timestamp: Long) {

    /** From an ISO-8601 instant such as 2025-03-23T18:41:58.000Z, the form the servers write dates in. */
    constructor(instant: String) : this(Instant.parse(instant).toEpochMilli())

    private val calendar = PersianCalendar().apply { timeInMillis = timestamp }
    val shYear = calendar.get(PersianCalendar.YEAR)
    val shMonth = calendar.get(PersianCalendar.MONTH) + 1
    val shDay = calendar.get(PersianCalendar.DAY_OF_MONTH)
    val hour = calendar.get(PersianCalendar.HOUR_OF_DAY)
    val minute = calendar.get(PersianCalendar.MINUTE)
    val second = calendar.get(PersianCalendar.SECOND)

    /** The pattern filled in Persian digits: yyyy year, MM month, DD day, HH hour, NN minute. */
    fun getCustomText(pattern: String) = Text(fill(pattern).map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString(""))

    private fun fill(pattern: String): String = Regex("yyyy|MM|dd|DD|HH|mm|NN|ss").replace(pattern) {
        when (it.value) {
            "yyyy" -> shYear.toString().padStart(4, '0')
            "MM" -> shMonth.toString().padStart(2, '0')
            "dd", "DD" -> shDay.toString().padStart(2, '0')
            "HH" -> hour.toString().padStart(2, '0')
            "mm", "NN" -> minute.toString().padStart(2, '0')
            else -> second.toString().padStart(2, '0')
        }
    }

    class Text(private val text: String) {
        /** The same text with Latin digits. */
        fun latin() = text.map { if (it in '۰'..'۹') '0' + (it - '۰') else it }.joinToString("")
        override fun toString() = text
    }
}
