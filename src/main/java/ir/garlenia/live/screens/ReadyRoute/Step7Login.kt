/*
 * Runs the login step where the user types a mobile number, which is sent over the app socket to
 * request a verification code. Both the keyboard's Done action and the primary button lead to
 * verifyCodeChannel; Done first checks the RECEIVE_SMS permission and requests it when it is
 * missing. verifyCodeChannel emits the number and, when the reply arrives, stores it in
 * Environment.verify and sets the file-level receivedCode flag. That flag makes Step7Login
 * recompose and handle the reply. A code of "-1" shows an alert; any other code saves the number
 * and the code and moves the route to Step8Verification.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.Gson
import ir.garlenia.live.Composed.Alert
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.PrimaryButtonWithPermission
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Validator
import ir.garlenia.live.model.single.Verify
import ir.garlenia.live.model.viewModel.SocketViewModel
import org.json.JSONObject

/**
 * This state lives at the top level so the socket callback, which runs outside composition, can
 * reach it. Because Step7Login reads it during composition, setting it to true triggers a
 * recomposition. Every branch that handles a reply resets it to false; a flag left true would run
 * the handling again on each later recomposition.
 */
val receivedCode = mutableStateOf(false)

@Composable
fun Step7Login() {
    // A stored remember_token sends the route straight to verification. The write happens during
    // composition and the function does not return here, so the rest of this pass still composes
    // the screen.
    if(Environment.user.value.remember_token != null){
        Environment.readyRouteState.value = ReadyRouteState.Step8Verification
    }
    val socketViewModel: SocketViewModel = hiltViewModel()
    // cell keeps the number that was actually submitted, while inputMobile follows the typing. The
    // reply handlers read cell, so edits made after submitting do not change the number that is
    // saved or sent for support.
    var cell   by remember {mutableStateOf("")}
    var inputMobile by remember { mutableStateOf("") }
    val kb = LocalSoftwareKeyboardController.current
    var supportingText by remember { mutableStateOf("") }
    var showAlertPermission by remember { mutableStateOf(false) }
    // This is true when the last reply carried code -1. It is recomputed on each recomposition
    // from Environment.verify.
    val error = Environment.verify.value.code.toString() == "-1"
    val context = LocalContext.current
    // This launcher is only used from the Done path when RECEIVE_SMS is not yet granted. A grant
    // submits the typed number exactly as the already-granted path does. A denial only sets
    // showAlertPermission.
    val requestSmsPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ){
            isGranted ->
        if(isGranted){
            cell = inputMobile
            verifyCodeChannel(cell)
        }else {
            showAlertPermission = true
        }
    }
    // The reply is handled here rather than in the socket callback. The branches update compose
    // state and the route, and the Alert is a composable.
    if(receivedCode.value){
        if(Environment.verify.value.code.toString() =="-1"){
            // The confirm lambda asks the server for support using the submitted cell and clears
            // the flag. The dismiss lambda only clears the flag.
            Alert(
                error,
                listOf(
                    Pair("شماره مسدود","کد وارد شده اشتباه است"),
                    Pair("محدودیت","تعداد دفعات ارسال کد محدود است"),
                    Pair("عدم ارسال کد"
                        ,"درصورتی که موفق به دریافت کد نشده اید،منتظر تماس پشتیبانی باشید")
                ),
                "تایید",
                "انصراف",
                {
                    socketViewModel.requestVerifySupport(User(cell = cell))
                    receivedCode.value = false
                },
                {
                    receivedCode.value = false
                }
            )
        }else {
            // For example, a reply code of 1234 stores login_code as "1234" together with the
            // submitted cell. Step8Verification can then read both values from Environment.
            Environment.login_cell = cell
            Environment.login_code = Environment.verify.value.code.toString()
            Environment.readyRouteState.value = ReadyRouteState.Step8Verification
            receivedCode.value = false
        }
    }
    // The layout is forced to right-to-left so the Persian labels and the field align in reading
    // order.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl){
        Column (
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.background)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                PageTitle(
                    PageTitleData(
                        R.drawable.account,
                        stringResource(R.string.LoginTitle),
                        tooltipTitle = "ورود به حساب کاربری",
                        tooltipText = "شماره تلفن همراه خود را بصورت صحیح وارد کنید",
                    )
                )
            }
            OutlinedTextField(
                value = inputMobile,
                onValueChange={
                    inputMobile = it
                },
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth(),
                readOnly = false,
                textStyle = MaterialTheme.typography.displayMedium.merge(textAlign = TextAlign.Center),
                label = {
                    Text(text = "شماره همراه")
                },
                trailingIcon = {
                    IconButton(
                        onClick = { inputMobile = "" }
                    ) {
                        // The clear icon is drawn only when there is text. The IconButton itself
                        // is always present and clicking it just empties the field.
                        if(inputMobile != ""){
                            Icon(
                                painter = painterResource(R.drawable.close),
                                contentDescription = "حذف لیست",
                                modifier = Modifier.size(30.dp)
                            )
                        }
                    }
                },
                supportingText = {
                    Text(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        text = supportingText,
                        style = MaterialTheme.typography.bodySmall

                    )
                },
                isError = false,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        if(Validator.MOBILE.validate(inputMobile)){
                            // The keyboard is hidden before either submitting or opening the
                            // system permission dialog.
                            kb?.hide()
                            // Ask for the SMS permission first if it has not been granted yet
                            if(ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.RECEIVE_SMS)==
                                PackageManager.PERMISSION_GRANTED
                            ){
                                cell = inputMobile
                                verifyCodeChannel(cell)
                            }else{
                                requestSmsPermissionLauncher.launch(
                                    Manifest.permission.RECEIVE_SMS
                                )
                            }
                        }
                    }
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.primary,
                ),
                singleLine = true
            )
            Spacer(Modifier.height(5.dp))
            // The validation result of the current input is passed in, so the button's state
            // follows each keystroke. The first lambda submits the number the same way as the
            // keyboard's Done action. The second lambda sets showAlertPermission.
            PrimaryButtonWithPermission(
                "درخواست ورود",
                "android.permission.RECEIVE_SMS",
                "مجوز دریافت پیامک",
                R.drawable.mail,
                Validator.MOBILE.validate(inputMobile),
                false,
                listOf(
                    Pair("ورود شماره همراه","شماره همراه را به فرمت صحیح وارد کنید")
                ),
                {
                    cell = inputMobile
                    verifyCodeChannel(cell)
                },
                {
                    showAlertPermission = true
                },
                context = context
            )
        }
    }
}
// Sends the cell number and listens once for the server's verification reply on its own channel
fun verifyCodeChannel(cell:String){
    // The reply channel name is built from the number, so the reply for cell X arrives on
    // "verify.X". The listener is registered right after the emit, inside the same call.
    Environment.socket.emit("verify",cell)
    Environment.socket.on("verify.$cell"){ data->
        val receiveString = (data[0] as JSONObject).toString()
        Environment.verify.value = Gson().fromJson(receiveString,Verify::class.java)
        // Environment.verify is assigned before the flag is raised. The recomposition triggered by
        // the flag therefore reads the new code.
        receivedCode.value = true
        Log.e("live",Environment.verify.value.code.toString())
        // Removing the listener inside its own callback makes it fire once per submission. Each
        // new submission registers a fresh listener for that number.
        Environment.socket.off("verify.$cell")
    }
}
