/*
 * Runs the step where the user enters a six-digit verification code and sends it to the server.
 * Step8Verification keeps one single-character field per digit, joins them into inputCode and
 * moves focus between fields as digits are typed or deleted. SmsReceiverEffect can fill all six
 * fields from a received SMS code. checkCode emits the code over the socket and, in the reply
 * listener, sets the module-level verifyState or onErrorCode flags. The next composition reads
 * those flags to move to Step9Sync or show the error Alert.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.Gson
import ir.garlenia.live.Composed.Alert
import ir.garlenia.live.Composed.ImageBlink
import ir.garlenia.live.Composed.MiniTimer
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.PrimaryButton
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.function.getDeviceName
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Tool
import ir.garlenia.live.model.viewModel.SmsViewModel
import ir.garlenia.live.model.viewModel.UserViewModel
import org.json.JSONObject

/**
 * Module-level state shared by the composable and the socket listener in checkCode; the listener
 * sets it true on a reply without remember_token, and the Alert's reset action sets it back to
 * false.
 */
var onErrorCode = mutableStateOf(false)
/**
 * Set true only by checkCode after a successful reply; nothing shown here resets it, so once true
 * every later composition of Step8Verification moves on to Step9Sync.
 */
val verifyState = mutableStateOf(false)
var receiveVerify = mutableStateOf(false)

@Composable
fun Step8Verification() {
    // A user who already holds a remember_token skips this step; the route change is made directly
    // during composition.
    if (Environment.user.value.remember_token != null) {
        Environment.readyRouteState.value = ReadyRouteState.Step9Sync
    }
    val userViewModel: UserViewModel = hiltViewModel()
    // Reading verifyState here subscribes this composable to it, so a successful reply written by
    // the socket listener triggers recomposition and the route change.
    if (verifyState.value) {
        Environment.readyRouteState.value = ReadyRouteState.Step9Sync
    }
    val kb = LocalSoftwareKeyboardController.current
    // Passed unchanged to MiniTimer.
    val codeLifeTime = 63L
    // Six entries, one per field; onValueChange trims each entry to at most one character.
    val otpDigits = remember { mutableStateListOf<TextFieldValue>().apply { repeat(6) { add(TextFieldValue("")) } } }
    val focusRequesters = remember { List(6) { FocusRequester() } }
    // Empty fields add nothing, so fields "1", "", "3", "4", "5", "6" give "13456".
    val inputCode by remember {
        derivedStateOf { otpDigits.joinToString("", transform = { it.text }) }
    }
    // True unless exactly six characters are present; in the example above length 5 makes it true,
    // which disables the button and blocks submission.
    val invalidCode by remember { derivedStateOf { inputCode.isEmpty() or (inputCode.length != 6) } }
    // Accepts only a six-character all-digit code; null or any other value is ignored. The code
    // fills the fields but is not submitted, and editable stays unchanged.
    SmsReceiverEffect { code ->
        code?.takeIf { it.length == 6 }?.takeIf { it.all { c -> c.isDigit() } }?.let { otp ->
            otp.forEachIndexed { i, ch ->
                if (i < 6) otpDigits[i] = otpDigits[i].copy(text = ch.toString())
            }
            // Focus goes to the last field and the keyboard closes, so the user only has to
            // confirm.
            focusRequesters.last().requestFocus()
            kb?.hide()
        }
    }
    // Controls the clear icon below the fields; set after each edit to whether any digit is
    // present, and set true again by the Alert's reset action.
    var editable by remember { mutableStateOf(false) }
    val step8Title = "کد فعالسازی"
    val step8Subtitle = "کد فعالسازی را وارد کنید ، تعداد دفعات ارسال کد محدود است،لطفا دقت نماید"
    val step8ErrorCode = "کد فعالسازی" to "کد وارد شده اشتباه است"
    val step8ErrorLimit = "محدودیت" to "تعداد دفعات ارسال کد محدود است"
    val step8ErrorSending = "عدم ارسال کد" to "درصورتی که موفق به دریافت کد نشده اید،منتظر تماس پشتیبانی باشید"
    // Passed to Alert in this order: wrong code, sending limit, code not received.
    val errors = listOf(step8ErrorCode, step8ErrorLimit, step8ErrorSending)
    val resetCode = "اصلاح کد"
    val backButton = "بازگشت"
    val acceptVerify = "بررسی کد"
    val step8TitleAction = listOf(Tool(R.drawable.close, "حذف اطلاعات"), Tool(R.drawable.check, "تایید و ادامه"))
    val step8TitleActionExecute = {}
    // Forces left-to-right layout so field 0 is leftmost and focus moves left to right even under
    // a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            PageTitle(PageTitleData(R.drawable.code, step8Title, tooltipTitle = step8Title, tooltipText = step8Subtitle))
            // OTP Fields
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Builds the six fields; index decides where focus moves, which IME action is
                // shown and which slot in otpDigits is written.
                for (index in 0 until 6) {
                    OutlinedTextField(
                        value = otpDigits[index],
                        onValueChange = { newValue ->
                            when {
                                // The empty case must come first: all() on an empty string returns
                                // true, and last() would then throw. Clearing a field moves focus
                                // back one field.
                                newValue.text.isEmpty() -> {
                                    otpDigits[index] = TextFieldValue("")
                                    if (index > 0) focusRequesters[index - 1].requestFocus()
                                }

                                // Pasting or typing a second digit keeps only the last one: typing
                                // 7 into a field holding 3 gives "37", which is stored as "7"
                                // before focus moves on. Input with any non-digit matches no
                                // branch, so the field keeps its old value.
                                newValue.text.all { it.isDigit() } -> {
                                    otpDigits[index] = newValue.copy(text = newValue.text.last().toString())
                                    if (index < 5) {
                                        focusRequesters[index + 1].requestFocus()
                                    } else {
                                        kb?.hide()
                                    }
                                }
                            }
                            editable = inputCode.isNotEmpty()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 2.dp, vertical = 0.dp)
                            .focusRequester(focusRequesters[index])
                            .onKeyEvent { event ->
                                if (event.key == Key.Backspace && event.type == KeyEventType.KeyDown) {
                                    // Backspace on an already empty field moves focus back and
                                    // clears the previous field. Every Backspace key-down returns
                                    // true to mark the event as handled; other keys return false.
                                    if (otpDigits[index].text.isEmpty() && index > 0) {
                                        focusRequesters[index - 1].requestFocus()
                                        otpDigits[index - 1] = TextFieldValue("")
                                    }
                                    true
                                } else false
                            },
                        textStyle = TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 15.sp, textAlign = TextAlign.Center),
                        isError = invalidCode && otpDigits[index].text.isEmpty() && (inputCode.length < 6),
                        visualTransformation = VisualTransformation { text ->
                            if (text.text.isNotEmpty()) {
                                TransformedText(
                                    AnnotatedString(text.text),
                                    object : OffsetMapping {
                                        // Each field holds at most one character, so any offset is
                                        // mapped to 0 or 1 in both directions.
                                        override fun originalToTransformed(offset: Int): Int = if (offset == 0) 0 else 1
                                        override fun transformedToOriginal(offset: Int): Int = if (offset == 0) 0 else 1
                                    }
                                )
                            } else {
                                // Empty text uses the identity mapping, since only offset 0
                                // exists.
                                TransformedText(AnnotatedString(""), OffsetMapping.Identity)
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = if (index == 5) ImeAction.Done else ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                kb?.hide()
                                if (!invalidCode) {
                                    // Done appears only on the last field; it submits only when
                                    // all six digits are present.
                                    checkCode(inputCode, userViewModel)
                                }
                            },
                            onNext = {
                                if (index < 5) {
                                    // Next moves focus one field to the right on fields 0 to 4.
                                    focusRequesters[index + 1].requestFocus()
                                }
                            }
                        ),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = MaterialTheme.colorScheme.primary,
                            errorTextColor = MaterialTheme.colorScheme.error,
                            focusedBorderColor = MaterialTheme.colorScheme.primary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
                            errorBorderColor = MaterialTheme.colorScheme.error
                        )
                    )
                    // Five spacers separate the six fields.
                    if (index < 5) {
                        Spacer(modifier = Modifier.width(2.dp))
                    }
                }
            }
            if (editable) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                    ImageBlink(R.drawable.close, 25.dp, 3000, {
                        // Clears every digit, returns focus to the first field and hides the clear
                        // icon again.
                        otpDigits.forEachIndexed { index, textFieldValue -> otpDigits[index] = TextFieldValue("") }
                        focusRequesters[0].requestFocus()
                        editable = false
                    }, 0, MaterialTheme.colorScheme.primary)
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                MiniTimer(codeLifeTime, "تلاش مجدد", {})
            }
            // Shown while onErrorCode is true; the first action clears the flag and the fields, so
            // the user can type a new code.
            Alert(
                onErrorCode.value, errors, resetCode, backButton,
                {
                    onErrorCode.value = false
                    otpDigits.forEachIndexed { index, textFieldValue -> otpDigits[index] = TextFieldValue("") }
                    focusRequesters[0].requestFocus()
                    // Unlike the clear icon, this reset leaves the clear icon visible.
                    editable = true
                }, {})
            // The weighted spacer takes the remaining height, pushing the button to the bottom of
            // the column.
            Spacer(Modifier.weight(1f))
            PrimaryButton(
                acceptVerify,
                R.drawable.check,
                !invalidCode,
                false,
                helps = listOf("ورود کد دریافتی" to "کد دریافتی را با دقت وارد کنید"),
                fun() {
                    kb?.hide()
                    // invalidCode is checked again here, although the button's enabled flag also
                    // depends on it.
                    if (!invalidCode) {
                        checkCode(inputCode, userViewModel)
                    }
                })
        }
    }
}

/**
 * Sends the code together with login_cell and the device name, then listens on an event name built
 * from the same two values. The reply decides whether verifyState or onErrorCode is set.
 */
fun checkCode(inputCode: String, userViewModel: UserViewModel) {
    // Spaces become underscores because the name goes into the query string and the event name,
    // for example "Pixel 7" becomes "Pixel_7".
    var deviceName = getDeviceName().replace(" ","_")
    // The server checks the typed code: its reply carries a remember_token only for the right one.
    Environment.socket.emit("authentication", "?code=$inputCode&cell=${Environment.login_cell}&name=$deviceName")
    // Replaces the listener of an earlier check, so each reply is handled once.
    Environment.socket.off("user.authentication.$deviceName.${Environment.login_cell}")
    // The handler runs on the socket's callback and writes Compose state, which recomposes
    // Step8Verification.
    Environment.socket.on("user.authentication.$deviceName.${Environment.login_cell}") { args ->
        val user = Gson().fromJson((args[0] as JSONObject).toString(), User::class.java)
        if (user.remember_token != null) {
            Environment.user.value = user
            // Stores the verified user through the view model after it becomes the current
            // Environment user.
            userViewModel.insert(Environment.user.value)
            verifyState.value = true
        } else {
            onErrorCode.value = true
        }
    }
}

/**
 * Connects SmsViewModel's otpCode flow to a callback and reports RECEIVE_SMS to the view model
 * only when that permission is already granted; no permission request is made here.
 */
@Composable
fun SmsReceiverEffect(onCodeReceived: (String?) -> Unit) {
    val smsViewModel: SmsViewModel = viewModel()
    val context = LocalContext.current

    // Each new value emitted by the view model's flow recomposes this effect.
    val otpCode by smsViewModel.otpCode.collectAsState()

    // Restarts whenever otpCode changes, including its first value, which may be null; the caller
    // filters that out.
    LaunchedEffect(otpCode) {
        onCodeReceived(otpCode)
    }

    // Keyed on Unit, so the permission check runs once when the effect enters composition.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            smsViewModel.onPermissionResult(true)
        }
    }
}

/**
 * Returns the current value; a read inside composition subscribes the caller to later changes.
 */
internal fun isInvalidCode(invalidCode: State<Boolean>): Boolean = invalidCode.value

/**
 * Returns the current joined code held by the given state.
 */
internal fun inputCodeValue(inputCode: State<String>): String = inputCode.value

/**
 * Writes the flag through the state holder, so readers of that state recompose.
 */
internal fun setEditable(editable: MutableState<Boolean>, value: Boolean) {
    editable.value = value
}
