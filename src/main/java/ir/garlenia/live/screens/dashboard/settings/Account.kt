/*
 * Shows the account settings page as a scrolling, centered column with a titled header. Once the
 * user loads, a circular image upload control appears for the user's picture. The user comes from
 * UserViewModel's LiveData, which is observed as Compose state so the screen recomposes when the
 * value arrives.
 */
package ir.garlenia.live.screens.dashboard.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.SyncImage
import ir.garlenia.live.R
import ir.garlenia.live.model.single.ImageSetting
import ir.garlenia.live.model.single.Tool
import ir.garlenia.live.model.viewModel.UserViewModel
import androidx.compose.foundation.layout.Spacer

@Composable
fun Account(){
    val vm = hiltViewModel<UserViewModel>()
    // With no initial value, this state is null until the LiveData emits, so the image is guarded
    // below.
    val user = vm.user.observeAsState()
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {

       // The same drawable is the page title icon and the default picture in the image control.
       val icon = R.drawable.account
        val action = listOf(
            Tool(
                drawableId = R.drawable.exit,
                detail = "خروج از حساب کاربری"
            ),
        )

        PageTitle(
            pageTitleData = PageTitleData(
                title = "تنظیمات",
                title2 = "حساب کاربری",
                icon = icon,
                tooltipTitle = "حساب کاربری",
                tooltipText = "حساب کاربری",
            )
        )

        Spacer(Modifier.height(10.dp))

        // Nothing is drawn below the spacer until the user arrives. The later !! reads use the
        // state value checked here.
        if (user.value != null) {
            SyncImage(settings = user.value!!.run {
                // The user id is the image name and remember_token is the token. The width is
                // fixed at 150.
                ImageSetting(
                    default = icon,
                    w = 150,
                    title = "بارگذاری تصویر حساب کاربری",
                    name = user.value!!.id.toString(),
                    shape = CircleShape,
                    token = user.value!!.remember_token.toString(),
                )
            })
        }
    }
}
