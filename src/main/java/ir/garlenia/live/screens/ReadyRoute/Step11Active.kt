/*
 * Shows a paged rules-acceptance screen and moves the ready route on only after the user is active
 * and a server reply has arrived. Step11Active watches the user view model and either shows a
 * spinner, advances Environment.readyRouteState, or draws Activation. Activation pages through the
 * rules list with a local index, and on the last page its confirm button calls
 * userActivateChannel. That function emits an activate event over the shared socket and listens
 * for a status reply that updates the user. The top-level onReceiveFlag links that reply back to
 * Step11Active's decision.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.Gson
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.PrimaryButton
import ir.garlenia.live.Composed.TextTertiary
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.function.toBoolean
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.viewModel.UserViewModel
import org.json.JSONObject

/**
 * A top-level state object created once and shared by every composition, so the suppression covers
 * building it outside remember. It starts false, and the socket listener in userActivateChannel
 * sets it to true.
 */
@SuppressLint("UnrememberedMutableState")
val onReceiveFlag = mutableStateOf(false)
@Composable
fun Step11Active(){
    val userViewModel = hiltViewModel<UserViewModel>()
    // Each new Execute value emitted by the view model recomposes this function.
    val userState by userViewModel.userState.collectAsState()
    // remember hands back the same global object, and reading change.value during composition
    // subscribes to it, so the listener's write triggers a recomposition.
    val change = remember { onReceiveFlag }
    // Run shows only a spinner, and a Result whose data is null draws nothing. Any other Execute
    // state also draws nothing.
    when(userState){
        is Execute.Run -> CircularProgressIndicator()
        is Execute.Result -> {
            (userState as Execute.Result<User?>).data?.also {
                // Both conditions must hold: a user who is already active but whose reply has not
                // yet set the flag still sees Activation. For example, active true and flag false
                // leads to the rules pages.
                if (it.active.toBoolean() && change.value){
                    // This branch draws no UI and only switches the shared route state for
                    // whatever observes it.
                    Environment.readyRouteState.value = ReadyRouteState.Ready
                }else{
                    // Receives the user instance from this Result, and the confirm button's
                    // activation request uses that user's token and cell.
                    Activation(it, userViewModel)
                }
            }
        }
        else -> {}
    }
}
@Composable
fun Activation(user: User, userViewModel: UserViewModel){
    // Index into rules, kept between 0 and rules.size - 1 by every change below. It is remembered
    // per composition, so it starts at 0 again whenever Activation re-enters composition.
    val currentRule = remember { mutableStateOf(0) }
    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)) {
        // Forcing right-to-left makes Start the right-hand side, so Previous (arrow_right) sits on
        // the right and Next sits on the left.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Main Content Container with Padding
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .padding(16.dp).clickable(onClick = {
                        // Tapping the card moves to the next rule
                        if (currentRule.value < rules.size - 1) {
                            // The bound check makes a tap on the last page do nothing, so
                            // acceptance happens only through the confirm button.
                            currentRule.value = currentRule.value + 1
                        }
                    }),
                verticalArrangement = Arrangement.SpaceBetween
            ) {


                // Page Title Section (Scalable)
                Column(modifier = Modifier.weight(1f)) {
                    // Title Data
                    val pageTitleData = PageTitleData(
                        title = "قوانین و مقررات برنامه",
                        icon = R.drawable.text,
                        tooltipTitle = "قوانین و مقررات برنامه",
                        tooltipText = "با توجه به بروز رسانی امکانات برنامه موافقت نامه کاربری نیز بروز رسانی می شود،لطفا در مطالعه آن کوشا باشید",
                    )

                    // Display Page Title
                    PageTitle(pageTitleData)
                    // Separates the title from the scrollable rule text.
                    Spacer(Modifier.height(20.dp))

                    // Scrollable Text Section
                    Column(
                        modifier =
                        Modifier
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState())
                    ) {

                        // Current rule text
                        TextTertiary(rules[currentRule.value],
                            modifier = Modifier
                                .height(200.dp)
                                .padding(5.dp))
                        // Page Number Indicator (End)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Page counter is 1-based; index 0 with the ten rules below shows
                            // "1/10".
                            TextTertiary("${currentRule.value + 1}/${rules.size}")
                        }
                    }
                }

                // Buttons Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets this box take the spare width, so the Next or confirm box
                    // stays pinned to the far end even when Previous is hidden.
                    Box(contentAlignment = Alignment.CenterStart, modifier = Modifier.weight(1f)){
                        // Previous Button
                        if (currentRule.value > 0) {
                            // Appears only from index 1 on, so the decrement can never go below 0.
                            PrimaryButton(
                                text = "قبلی",
                                drawableId = R.drawable.arrow_right,
                                onClick = { currentRule.value = currentRule.value - 1 }
                            )
                        }
                    }
                    Box(contentAlignment = Alignment.CenterEnd){
                        // Next or Submit Button
                        if (currentRule.value < rules.size - 1) {
                            // Shown on every page but the last; the guard above keeps the
                            // increment within rules.
                            PrimaryButton(
                                text = "بعدی",
                                drawableId = R.drawable.arrow_left,
                                onClick = { currentRule.value = currentRule.value + 1 }
                            )
                        } else {
                            // Shown only on the last page. Every tap calls userActivateChannel
                            // again, emitting another activate event.
                            PrimaryButton(
                                text = "تایید",
                                drawableId = R.drawable.check,
                                isBlink = true,
                                onClick = { userActivateChannel(user, userViewModel) }
                            )
                        }
                    }
                }
            }
        }
    }


}

/**
 * Does nothing when remember_token is null or empty: nothing is emitted and no listener is
 * registered.
 */
fun userActivateChannel(
    user: User,
    userViewModel: UserViewModel
){
    // Saved so it can be copied onto the user parsed from the reply.
    val token = user.remember_token
    if (!user.remember_token.isNullOrEmpty()){
        // The token is the only payload of the activate event.
        Environment.socket.emit("activate", user.remember_token)
        // The listener is keyed by cell, so only replies for this user's channel update state. It
        // replaces the one an earlier tap left, so each reply updates the user once.
        Environment.socket.off("status.${user.cell}")
        Environment.socket.on("status.${user.cell}"){
            // Expects the first event argument to be a JSONObject; any other type makes the cast
            // throw inside the listener.
            val json = (it[0] as JSONObject).toString()
            // Gson maps the reply's fields onto a fresh User by name.
            val resultUser = Gson().fromJson(json, User::class.java)
            // Set before the update so that Step11Active sees the flag as true when the new user
            // state arrives and can advance if the user is active.
            onReceiveFlag.value = true
            // Copying the token back means the stored user can emit again, whatever the reply
            // contained for that field.
            resultUser.remember_token = token
            // Passes the merged user to the view model, whose userState drives the decision in
            // Step11Active.
            userViewModel.updateUser(resultUser)
        }
    }
}
/**
 * Page texts shown in order by Activation; the size of this list bounds the index, the counter and
 * the switch to the confirm button. The list must not be empty, since Activation reads rules[0] on
 * first draw.
 */
val rules = listOf(
    "استفاده از این سرویس به معنای پذیرش کامل تمامی شرایط و مقررات می‌باشد. \n" +
            "با کلیک بر روی دکمه تأیید، شما به عنوان کاربر تمامی مفاد این توافقنامه را مطالعه \n" +
            "و قبول کرده‌اید که مطابق با این شرایط از خدمات استفاده خواهید کرد.",

    "ارائه اطلاعات صحیح و به‌روز از مسئولیت‌های اصلی شما به عنوان کاربر این سرویس است.\n" +
            "این شامل اطلاعات هویتی، اطلاعات تماس و هر داده دیگری که در فرآیند استفاده از سرویس ارائه می‌دهید می‌شود.\n" +
            "در صورت تغییر هر یک از این اطلاعات، موظف هستید در اسرع وقت نسبت به به‌روزرسانی آنها اقدام نمایید.",

    "هرگونه استفاده نادرست از سرویس ممنوع است. این شامل فعالیت‌هایی مانند کلاهبرداری،\n" +
            "انتشار محتوای غیرقانونی، نقض حقوق دیگران یا هر اقدام دیگری که ممکن است به سرویس\n" +
            "یا دیگر کاربران آسیب برساند می‌شود. در صورت مشاهده چنین مواردی، حساب کاربری مربوطه\n" +
            "بدون اخطار قبلی مسدود خواهد شد.",

    "حریم خصوصی شما برای ما اهمیت ویژه‌ای دارد. ما از اطلاعات شخصی شما تنها برای\n" +
            "ارائه خدمات بهتر، بهبود کیفیت سرویس و در مواردی که قانوناً ملزم باشیم استفاده می‌کنیم.\n" +
            "تمامی داده‌ها با استفاده از آخرین استانداردهای امنیتی محافظت می‌شوند.",

    "حفظ امنیت حساب کاربری بر عهده خود شماست. این شامل انتخاب رمز عبور قوی،\n" +
            "عدم افشای اطلاعات ورود به دیگران و اطمینان از خروج از حساب در دستگاه‌های عمومی می‌شود.\n" +
            "در صورت مشاهده هرگونه فعالیت غیرعادی در حساب خود، بلافاصله به پشتیبانی اطلاع دهید.",

    "ما از داده‌های شما با مسئولیت کامل و طبق قوانین مربوطه استفاده می‌کنیم.\n" +
            "این داده‌ها ممکن است شامل اطلاعات حساب، الگوی استفاده از سرویس و در برخی موارد\n" +
            "موقعیت جغرافیایی شما (تنها در صورت نیاز سرویس) باشد. این اطلاعات بدون رضایت\n" +
            "صریح شما با اشخاص ثالث به اشتراک گذاشته نخواهد شد.",

    "انجام هرگونه فعالیتی که ممکن است تجربه دیگر کاربران را مختل کند ممنوع است.\n" +
            "این شامل ارسال محتوای توهین‌آمیز، انتشار اطلاعات نادرست، ایجاد مزاحمت برای دیگران\n" +
            "یا استفاده از روش‌های غیرمعمول برای دسترسی به سرویس می‌شود.",

    "شما این اختیار را دارید که در هر زمان دسترسی به حساب کاربری خود را محدود یا\n" +
            "کاملاً غیرفعال کنید. همچنین می‌توانید درخواست حذف داده‌های خود را ارائه دهید.\n" +
            "توجه داشته باشید که غیرفعال کردن حساب به معنای قطع دسترسی به تمامی خدمات می‌باشد.",

    "این شرایط ممکن است در آینده به دلایلی مانند تغییر قوانین یا بهبود خدمات به‌روزرسانی شوند.\n" +
            "در چنین مواردی، حداقل یک هفته قبل از طریق روش‌های مناسب مانند اطلاع‌رسانی درون برنامه‌ای،\n" +
            "ایمیل یا انتشار در وبسایت به شما اطلاع داده خواهد شد.",
    "در صورت نقض هر یک از این شرایط، بسته به نوع و شدت تخلف، ممکن است با اقداماتی\n" +
            "مانند اخطار رسمی، محدودیت موقت دسترسی، مسدودیت دائم حساب یا در موارد شدید،\n" +
            "پیگرد قانونی مواجه شوید. تصمیم‌گیری در این مورد بر عهده تیم بررسی تخلفات خواهد بود."
)
