/*
 * Formats timestamp strings as Solar Hijri date and time text through PersianDate. Both variants
 * read their input as UTC and return "-" when parsing fails. The first expects an ISO-like string
 * with a trailing Z, and the second expects "yyyy-MM-dd HH:mm:ss". The numbers are written without
 * zero padding, so a month of 1 shows as 1.
 */
package ir.garlenia.live.model.util

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import saman.zamani.persiandate.PersianDate

fun ConvertGregorianToPersian(gregorianDateString: String): String {


    // Expects three fraction digits and a literal Z, read as UTC; more digits (microseconds) are
    // cut to the first three, the milliseconds.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    // The Z is a quoted literal, so without this line the time would be read in the device's zone.
    inputFormat.timeZone = TimeZone.getTimeZone("UTC")

    val gregorianDate = try {
        // The regex keeps the first three fraction digits, so ".000000Z" becomes ".000Z" and
        // three-digit input stays unchanged. The elvis sends a null result down the same "-" path.
        inputFormat.parse(gregorianDateString.replace(Regex("(\\.\\d{3})\\d+Z$"), "$1Z")) ?: throw ParseException("Invalid date", 0)
    } catch (e: ParseException) {
        return "-"
    }

    val persianDate = PersianDate(gregorianDate.time)


    return "${persianDate.shYear}/${persianDate.shMonth}/${persianDate.shDay} : ${persianDate.hour}:${persianDate.minute}:${persianDate.second}"
}

/**
 * Same output for strings like "2025-03-23 18:41:58", with no fraction-trimming step.
 */
fun ConvertGregorianToPersian2(gregorianDateString: String): String {


    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    inputFormat.timeZone = TimeZone.getTimeZone("UTC")

    val gregorianDate = try {
        inputFormat.parse(gregorianDateString) ?: throw ParseException("Invalid date", 0)
    } catch (e: ParseException) {
        return "-"
    }

    val persianDate = PersianDate(gregorianDate.time)

    return "${persianDate.shYear}/${persianDate.shMonth}/${persianDate.shDay} : ${persianDate.hour}:${persianDate.minute}:${persianDate.second}"
}


/**
 * Shows the converted sample in a Text. An unparsable sample would display "-".
 */
@Composable
fun MyScreen() {
    // This input has six fraction digits; the first three are read.
    val gregorianDateStr = "2025-03-23T18:41:58.000000Z"
    val persianDate = ConvertGregorianToPersian(gregorianDateStr)

    Text(text = persianDate)
}
