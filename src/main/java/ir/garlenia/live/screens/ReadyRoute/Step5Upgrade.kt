/*
 * Decides whether the ready route shows its upgrade step by comparing the installed version code
 * with the build number held in Environment.status. If the app is current, Step5Upgrade moves
 * Environment.readyRouteState on to Step6Local; otherwise it renders UpgradeView. UpgradeView
 * lists the new features and offers a download button and a continue button. The download button
 * calls downloadApk once and then sets a local flag, which shows a progress row and turns later
 * taps into a toast. Both the skip path and the continue button hand control onward through the
 * same shared route state.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.content.Context
import android.os.Build
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.garlenia.live.R
import ir.garlenia.live.Composed.ImageBlink
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.PrimaryButton
import ir.garlenia.live.Composed.PrimaryButtonWithPermission
import ir.garlenia.live.Composed.TextShadow
import ir.garlenia.live.application.Environment
import ir.garlenia.live.function.downloadApk

@Composable
fun Step5Upgrade() {

    // The remembered value is read only on first composition, so later changes to
    // Environment.status.build are not seen while this composable stays composed.
    val buildNumber = remember { mutableIntStateOf(Environment.status.build) }
    val context = LocalContext.current
    val packageManager = context.packageManager
    // Flags of 0 ask only for basic info about the app's own package, and the lookup runs again on
    // every recomposition.
    val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
    // Example: an installed code of 41 against a build number of 42 fails the check below and
    // shows UpgradeView, while 42 or more skips the step.
    val build = packageInfo.versionCode
    // The installed build is already current, so the upgrade step is skipped
    if (build >= buildNumber.intValue){
        // Setting the shared route state is what moves the route to the next step, and nothing
        // from this step is drawn on that pass.
        Environment.readyRouteState.value = ReadyRouteState.Step6Local
    }else{
        UpgradeView(context)
    }



}

@Composable
fun UpgradeView(context: Context) {
    // Each entry becomes one feature row below, in list order.
    val text = listOf<String>("امکانات جدید اضافه شده است","سرعت برنامه بهینه شده است")
    // False until a download is requested. It is remembered per composition of UpgradeView, so
    // leaving and re-entering the view resets it.
    val start = remember { mutableStateOf(false) }

    // Inside the Rtl provider, Start means the right edge, so the start padding and Start
    // alignments below count from the right.
    Box(modifier =Modifier.fillMaxSize().background(Color.White) ) {
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl
        ) {

            Column(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,

            ) {
                // weight(1f) gives this column all the height left over, which keeps the button
                // row and the final spacer at the bottom.
                Column(
                    modifier = Modifier.padding(16.dp).weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {

                    Row(
                        modifier = Modifier.padding(bottom = 5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        val data = PageTitleData(
                            title = "بروز رسانی برنامه",
                            icon = R.drawable.setting,
                            tooltipText = "نسخه جدید قابل دریافت است برای استفاده از امکانات جدید نسخه جدید را دریافت کنید.",
                        )
                        PageTitle(data)


                    }

                    Column(
                        modifier = Modifier.fillMaxWidth().padding(start = 25.dp, top = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {
                        // Every entry gets the same blinking icon followed by its text.
                        text.forEach {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(top = 3.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically

                            ) {
                                ImageBlink(R.drawable.aggrement, 20.dp)

                                TextShadow(it)
                            }
                        }
                        // Shown only once the download button has set the flag. It reuses the
                        // feature row layout but passes 500 and the error colour to ImageBlink.
                        if (start.value) {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(top = 3.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically

                            ) {
                                ImageBlink(R.drawable.aggrement, 20.dp,500,color = MaterialTheme.colorScheme.error)

                                TextShadow("نسخه جدید در حال دریافت است")
                            }

                        }
                    }

                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top

                ) {
                    // Writing to external storage is requested before the download is allowed to
                    // begin; from Android 10 the DownloadManager needs no such permission, and
                    // asking for it is refused, so INTERNET (always granted) stands in there.
                    PrimaryButtonWithPermission(text = "دریافت ", permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) "android.permission.WRITE_EXTERNAL_STORAGE" else "android.permission.INTERNET", permissionTitle = "مجوز ذخیره و دانلود فایل", drawableId = R.drawable.download, onClick = {
                        if (start.value){
                            // After the first tap, further taps only show this toast, so
                            // downloadApk runs at most once per composition of this view.
                            Toast.makeText(context,"نسخه جدید برنامه در حال دریافت است",Toast.LENGTH_SHORT).show()
                        }else{
                            // The address passed to downloadApk is the two literals joined
                            // together.
                            downloadApk(context,"https://updates.example/api/vi" +
                                    "/apk")
                            // The flag is set after downloadApk returns, and the recomposition
                            // that follows shows the in-progress row.
                            start.value = true
                        }

                    }, context = context)
                    Spacer(Modifier.width(15.dp))
                    // Moves on without waiting for any download, so the user can leave this step
                    // whether or not the download has started.
                    PrimaryButton(text = "ادامه", drawableId = R.drawable.left, onClick = {
                        Environment.readyRouteState.value = ReadyRouteState.Step6Local
                    })

                }
                // Keeps a fixed gap between the buttons and the bottom edge.
                Spacer(Modifier.height(20.dp))
            }
        }
    }

}
