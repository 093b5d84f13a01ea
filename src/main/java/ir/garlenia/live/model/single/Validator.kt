/*
 * Checks one text field against the rule picked by the enum constant and supplies the hint shown
 * for that rule. validate sends each constant to its private check, and getValidationMessage
 * returns the matching message, which is empty for NON. The checks keep no state, so either method
 * can be called in any order.
 */
package ir.garlenia.live.model.single

import android.util.Patterns

enum class Validator {
    MOBILE,
    EMAIL,
    USERNAME,
    PASSWORD,
    NON,
    FID // فقط برای بررسی طول کارکتر

    ;

    /**
     * Every constant has a branch. NON accepts any input, and FID checks only the length.
     */
    fun validate(input: String): Boolean {
        return when (this) {
            MOBILE -> isValidMobile(input)
            EMAIL -> isValidEmail(input)
            USERNAME -> isValidUsername(input)
            PASSWORD -> isValidPassword(input)
            NON -> {
                none(input)
            }
            FID -> {
                fid(input)
            }
        }
    }

    fun getValidationMessage(): String {
        return when (this) {
            MOBILE -> "شماره موبایل باید با 09 شروع شود و 11 رقمی باشد"
            EMAIL -> "لطفا یک ایمیل معتبر وارد کنید"
            USERNAME -> "نام کاربری باید بین 6 تا12  حرف (فارسی/انگلیسی) و بدون فاصله باشد"
            PASSWORD -> "رمز عبور باید حداقل 8 کاراکتر داشته باشد"
            NON -> ""
            FID -> "کد باید حداقل 4 کاراکتر داشته باشد"
        }
    }

    // توابع کمکی

    private fun fid(input: String) : Boolean {
            // "1234" passes. "123" and the empty string fail.
            if (input.length >= 4) {
                return true
        }
        return false
    }

    private fun none(input: String): Boolean {
        return true
    }

    /**
     * "09123456789" passes. A 10-digit number or one starting with "08" fails.
     */
    private fun isValidMobile(input: String): Boolean {
        // Exactly 11 digits starting with "09".
        return input.isNotEmpty() && input.length == 11 && input.all { it.isDigit() } && input.startsWith("09")
    }

    /**
     * Uses Android's built-in email pattern, and the whole input must match it.
     */
    private fun isValidEmail(input: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(input).matches()
    }

    private fun isValidUsername(input: String): Boolean {
        // تعریف الگوی Regex برای کاراکترهای مجاز
        val usernamePattern = Regex("^[a-zA-Z\\u0600-\\u06FF\\u200C ]{6,12}\$")

        // بررسی اولین و آخرین کاراکتر (نباید فاصله باشند)
        val hasInvalidEdgeSpaces = input.startsWith(" ") || input.endsWith(" ")

        // بررسی تطابق رشته با الگوی Regex
        return usernamePattern.matches(input) && !hasInvalidEdgeSpaces
    }

    /**
     * Checks length only, with no required character classes.
     */
    private fun isValidPassword(input: String): Boolean {
        return input.length >= 8
    }
}
