/*
 * Listens for incoming SMS broadcasts and passes the first six-digit run found in each message
 * body to a listener stored in the companion object. A screen binds a callback with bindListener
 * before the code arrives and unbinds it afterwards. While no listener is bound, extracted codes
 * are dropped.
 */
package ir.garlenia.live.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.util.Log

import java.util.regex.Pattern

class SmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Telephony.Sms.Intents.SMS_RECEIVED_ACTION) {
            for (smsMessage in Telephony.Sms.Intents.getMessagesFromIntent(intent)!!) {
                val message = smsMessage.displayMessageBody
                Log.d(TAG, "Received SMS")

                val code = extractSixDigitCode(message!!)
                if (code != null) {
                    Log.d(TAG, "Extracted OTP")
                    smsListener?.invoke(code)
                }
            }
        }
    }

    /**
     * find() takes the first run of six consecutive digits, so "Code 1234567" yields "123456", and
     * a message with only shorter runs returns null.
     */
    private fun extractSixDigitCode(message: String): String? {
        val pattern = Pattern.compile("(\\d{6})")
        val matcher = pattern.matcher(message)
        return if (matcher.find()) matcher.group(1) else null
    }

    companion object {
        var smsListener: ((String) -> Unit)? = null
        private const val TAG = "SmsBroadcastReceiver"

        fun bindListener(listener: (String) -> Unit) {
            smsListener = listener
        }

        fun unbindListener() {
            smsListener = null
        }
    }
}
