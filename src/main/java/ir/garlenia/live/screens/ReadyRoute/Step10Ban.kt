/*
 * Shows the blocked-account step of the ready route as a right-to-left page: a titled header, a
 * scrolling list of possible block reasons each marked by a pulsing error-tinted icon, and a
 * bottom button that files a support ticket. Each time it composes it reads Environment.user, and
 * if ban is false it sets Environment.readyRouteState to Step11Active so the route moves on. The
 * button's action builds a Ticket and sends it through TicketViewModel with a callback that sets
 * onFinish. onFinish then drives the button icon and doneState and blocks repeat sends, while
 * onDone swaps the label and hint text.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import ir.garlenia.live.R
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.TextImportant
import ir.garlenia.live.Composed.TextSecondary
import ir.garlenia.live.Composed.TextShadow
import ir.garlenia.live.Composed.WaitingButton
import ir.garlenia.live.Composed.WaitingButtonData
import ir.garlenia.live.application.Environment
import ir.garlenia.live.function.toBoolean
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.viewmodel.TicketViewModel
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun Step10Ban(){
    // hiltViewModel returns the TicketViewModel held by the current ViewModel store owner, so
    // recompositions reuse one instance; that instance is handed to Ticket.send when the button is
    // pressed.
    val ticketViewModel:TicketViewModel = hiltViewModel()
    // Remembered so the reasons list keeps its scroll offset across recompositions.
    val scroll = rememberScrollState()
    val infiniteTransition = rememberInfiniteTransition()
    // Held in state so onDone can switch the button label and the hint to the sent wording.
    var action by remember { mutableStateOf("ارسال تیکت پشتیبانی") }
    var todo by remember { mutableStateOf("جهت بررسی حساب کاربری درخواست ارسال نمایید.") }


    // Goes from 1.0 to 0.3 in 1000 ms and, because the repeat mode is Reverse, back again, giving
    // a two-second pulse; every reason icon reads this one value, so all icons fade in step.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1.0f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    ticketViewModel.viewModelScope.launch {
        delay(3000)

    }

    // Move on to the next step once the account is no longer banned
    if (!Environment.user.value.ban.toBoolean()) {
        // The write happens during composition, so the ban check runs again every time this
        // composable recomposes rather than once.
        Environment.readyRouteState.value = ReadyRouteState.Step11Active
    }


    // Starts false and becomes true from either the send callback or onDone; it chooses the mail
    // or alarm drawable, is passed as doneState, and stops the action from sending a second
    // ticket.
    var onFinish by remember { mutableStateOf(false) }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Forces right-to-left layout for this subtree, so Arrangement.Start places titles, icons
        // and text from the right edge to suit the Persian text.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Column(

                verticalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {

                // weight(1f) gives this column all height left over after the bottom box, which
                // keeps the button pinned at the bottom while the content above fills the rest.
                Column(Modifier.padding(16.dp).weight(1.0f),horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(
                        Modifier.padding(bottom = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        PageTitle(
                            PageTitleData(
                                title= "حساب کاربری مسدود است",
                                icon = R.drawable.disable,
                                tooltipTitle = "حساب کاربری مسدود است",
                                tooltipText = "به علت بروز یکی از دلایل زیر حساب کاربری شما مسدود شده است،از طریق ارسال تیکت پگیری نمایید.",
                                )
                        )
                    }

                    // Scrolling is applied to this inner column only, so the reasons list scrolls
                    // while the page title row above it stays in place.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 5.dp, top = 30.dp)
                            .verticalScroll(scroll)


                    ) {
                        TextSecondary("یک از موارد زیر رخ داده است")
                        Spacer(Modifier.height(10.dp))
                        // Rebuilt on every recomposition; the list order is the display order,
                        // giving eleven rows.
                        val ban = listOf("نقض قوانین و مقررات پلتفرم",
                            "فعالیت مشکوک یا غیرعادی",
                            "تخلفات امنیتی",
                            "شکایت کاربران دیگر",
                            "عدم رعایت سیاست‌های پرداخت",
                            "فعالیت‌های تبلیغاتی غیرمجاز",
                            "حساب غیرفعال برای مدت طولانی",
                            "استفاده از اطلاعات جعلی",
                            "نقض حریم خصوصی دیگران",
                            "تخلفات مرتبط با کپی رایت",
                            "تغییر کاربری برنامه"
                            )


                        // One row per reason: a 20 dp close icon tinted with the theme's error
                        // color and faded by the shared alpha, then the reason text through
                        // TextShadow.
                        ban.forEach {


                            Row(Modifier.fillMaxWidth().padding(top = 3.dp),verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                                Image(
                                    painter = painterResource(id = R.drawable.close),
                                    contentDescription = "Loading",
                                    modifier = Modifier
                                        .alpha(alpha)
                                        .size(20.dp),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.error)
                                )
                                TextShadow(it)

                            }
                        }


                    }

                }

                // BottomCenter alignment keeps the hint text and the button centred at the foot of
                // the page under the weighted column.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp), contentAlignment = Alignment.BottomCenter){
                    Column(horizontalAlignment = Alignment.CenterHorizontally){
                        TextImportant(todo)
                        // validated is fixed to true here, so nothing on this screen gates the
                        // button; helpRules is passed as heading-to-explanation pairs, and the
                        // label comes from the action state so it updates after onDone.
                        WaitingButton(WaitingButtonData(
                            text = action,
                            drawableId = if (!onFinish) R.drawable.mail else R.drawable.alarm,
                            validated = true,
                            helpRules = listOf(
                            "درخواست پشتیبانی" to " موارد خواسته شده را وارد کنید تا گزینه ارسال فعال شود",
                            "اولویت" to "تعیین اولویت بررسی درخواست",
                            "دپارتمان" to "دپارتمان بررسی کننده درخواست",
                            "عنوان" to "عنوان درخواست از 5 تا 20 کاراکتر",
                            "شرح" to "شرح و توضیحات درخواست از 10 تا 255 کاراکتر"
                        ),
                            onDoneToast = "عملیات با موفقیت انجام شد",
                            action = {
                                val ticket = Ticket(
                                    id = UUID.randomUUID(),
                                    user_id = Environment.user.value.id,
                                    resolver_id = null,
                                    respondent = null,
                                    level = 1,
                                    title = "بررسی حساب کاربری  ${Environment.user.value.cell}",
                                    description = "حساب کاربری مسدود شده است لطفا پیگیری و مراتب را به اطلاع کاربر برسانید.",
                                    created_at = null,
                                    updated_at = null
                                )

                                if (!onFinish){

                                    // Each press builds a new Ticket with a random UUID, level 1,
                                    // the user's id, and the user's cell number in the title, but
                                    // send is called only while onFinish is false; the lambda
                                    // given to send sets onFinish to true, which flips doneState
                                    // and the drawable on the next recomposition.
                                    ticket.send(ticketViewModel,{ onFinish = true }, Environment.user.value)
                                }

                            },
                            onDone = remember {
                                {
                                    // Runs once the send callback has set onFinish, switching
                                    // the button and the hint to the sent wording.
                                    onFinish = true
                                    // remember keeps a single lambda instance across
                                    // recompositions; it still updates the screen because the
                                    // delegated vars it writes point at the remembered
                                    // MutableState holders, so the new label and hint appear on
                                    // the next recomposition.
                                    action = "درخواست ثبت شد"
                                    todo = "درخواست ارسال شده است لطفا منتظر بمانید."
                                }
                            },
                            doneState = onFinish,
                            retryText = "ارسال مجدد تیکت",
                            redoMode = true
                        )
                        )
                    }

                }
            }
        }
    }
}
