/*
 * Renders a design-time preview of WaitingButton in its initial state. It passes WaitingButtonData
 * a label, the mail icon, an enabled flag, five help-rule title and text pairs, no-op action and
 * done callbacks, a success toast text, retry text and redo mode switched on.
 */
package ir.garlenia.live.Composed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import ir.garlenia.live.R

// --- Preview ---
@Preview(name = "WaitingButton - Initial", showBackground = true)
@Composable
fun WaitingButtonPreview() {
    // Delegated with "by", so finished is a plain Boolean read once here; nothing sets it, so the
    // task always shows as unfinished.
    val finished by remember { mutableStateOf(false) }
    // This derivedStateOf reads no other state, so it never recomputes, and the enabled flag
    // passed below is always true.
    val buttonEnabled = remember { derivedStateOf { true } }

    WaitingButton(
        waitingButtonData = WaitingButtonData(
            "ارسال تیکت پشتیبانی",
            R.drawable.mail,
            buttonEnabled.value,
            helpRules = listOf<Pair<String, String>>(
                "درخواست پشتیبانی" to " موارد خواسته شده را وارد کنید تا گزینه ارسال فعال شود",
                "اولویت" to "تعیین اولویت بررسی درخواست",
                "دپارتمان" to "دپارتمان بررسی کننده درخواست",
                "عنوان" to "عنوان درخواست از 5 تا 20 کاراکتر",
                "شرح" to "شرح و توضیحات درخواست از 10 تا 255 کاراکتر"
            ),
            action = {},
            onDone = {},
            doneState = finished,
            onDoneToast = "عملیات با موفقیت انجام شد",
            retryText = "ارسال مجدد تیکت",
            redoMode = true
        )



    )

}
