/*
 * Builds the dashboard page: a title, an optional help line and a fixed menu of four entries. Each
 * entry only calls navController.navigate with a route that LiveNavHost registers, so the page
 * keeps no state of its own. The column scrolls when the entries don't fit.
 */
package ir.garlenia.live.screens.dashboard

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.SettingMenu
import ir.garlenia.live.Composed.SettingMenuData
import ir.garlenia.live.Composed.TextHelp
import ir.garlenia.live.R
import ir.garlenia.live.useCase.LocalThemeState

/**
 * The home after startup: a menu whose entries open the dashboard's screens by route.
 */
@Composable
fun Dashboard(navController: NavHostController, context: Context) {
    // Remembering the scroll state keeps the scroll position across recompositions.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        PageTitle(
            PageTitleData(
                icon = R.drawable.setting,
                title = "داشبورد",
                tooltipTitle = "داشبورد",
                tooltipText = "هر گزینه صفحه خود را باز می کند",
            )
        )
        // Reads the ThemeState provided above the screens, so switching help in the top row
        // recomposes this page and adds or removes the line.
        if (LocalThemeState.current.isShowHelp()) {
            TextHelp(Pair(R.drawable.help, "برای جستجوی گروه ها، حساب کاربری، نشست ها و تیکت های پشتیبانی گزینه مربوط را لمس کنید"))
        }
        // The menu list is rebuilt on each recomposition; painterResource must run here, inside
        // composition. The routes are search, profile, session and ticket, and each must stay
        // registered in LiveNavHost.
        listOf(
            SettingMenuData("جستجو", painterResource(R.drawable.business), { navController.navigate("search") }, false),
            SettingMenuData("حساب کاربری", painterResource(R.drawable.account), { navController.navigate("profile") }, false),
            SettingMenuData("نشست ها", painterResource(R.drawable.i_o), { navController.navigate("session") }, false),
            SettingMenuData("تیکت های پشتیبانی", painterResource(R.drawable.mail), { navController.navigate("ticket") }, false),
        ).forEach { SettingMenu(it) }
    }
}
