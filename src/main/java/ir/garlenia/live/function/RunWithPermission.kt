/*
 * Runs grantAction once a runtime permission is held, asking the user first when it is missing.
 * The initial check sets shouldRequest, whose effect launches the system request. A refusal sets
 * checkAfterRequest, whose effect shows a settings alert or calls deniedAction. Each flag is reset
 * by the effect it drives, so it can fire again.
 */
package ir.garlenia.live.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ir.garlenia.live.Composed.Alert

@Composable
fun RunWithPermission(
    context: Context,
    permission: String,
    permissionTitle: String,
    grantAction: () -> Unit,
    deniedAction: () -> Unit = { Toast.makeText(context, "مجوز لازم داده نشد", Toast.LENGTH_SHORT).show() },
) {
    // Set only by the initial check and cleared right after the request is launched.
    var shouldRequest by remember { mutableStateOf(false) }
    var checkAfterRequest by remember { mutableStateOf(false) }
    // Shows the settings alert; set only by the post-request check and cleared by either alert
    // button.
    var alert by remember { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = remember(grantAction) {
            { isGranted ->
                // Only a refused request needs the follow-up check
                if (isGranted) grantAction() else checkAfterRequest = true
            }
        },
    )

    // Initial check
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when this call enters composition, so an already granted
        // permission calls grantAction straight away with no dialog.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            grantAction()
        } else {
            shouldRequest = true
        }
    }

    // Launch permission request when needed
    LaunchedEffect(shouldRequest) {
        if (shouldRequest) {
            launcher.launch(permission)
            shouldRequest = false
        }
    }

    Alert(
        alert,
        listOf(
            permissionTitle to "مجوز توسط کاربر تایید نشده است",
            "تنظیمات" to "برای ادامه، لطفاً مجوز را از قسمت تنظیمات فعال کنید."
        ),
        "تنظیمات", "انصراف",
        {
            alert = false
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI opens the details screen of this app rather than a list of apps.
                data = Uri.fromParts("package", context.packageName, null)
                // Needed because the context passed in may not be an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        },
        remember { { alert = false } },
    )

    // Post-permission-request handler
    LaunchedEffect(checkAfterRequest) {
        if (checkAfterRequest) {
            val activity = context as? Activity
            // After a refusal, false here usually means the system will no longer show the dialog,
            // so only the settings screen can grant it; a context that is not an Activity goes to
            // deniedAction.
            if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                alert = true
            } else {
                deniedAction()
            }
            // Reset so a later refusal can set it to true again and re-trigger this effect.
            checkAfterRequest = false
        }
    }
}
