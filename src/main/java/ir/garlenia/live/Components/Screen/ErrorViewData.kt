/*
 * Holds what an error screen shows and its single action callback; defaults supply a retry label
 * plus close and refresh drawables.
 */
package ir.garlenia.live.Components.Screen

import androidx.annotation.DrawableRes
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.R

data class ErrorViewData(
    val header: String,
    val todo : String,
    val action : () -> Unit,
    val actionName: String = "تلاش مجدد",
    val duration: Long = 15,
    val messages: List<String>? = null,
    val pageTitleData: PageTitleData,
    @DrawableRes val rightDrawableId: Int = R.drawable.close,
    @DrawableRes val actionDrawableID: Int = R.drawable.refresh
)
