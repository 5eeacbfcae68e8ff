/*
 * Exercises login, registration, auto-login and the web pages of the example game, mostly through
 * LoginRegisterActivity as opened by openScreen from the intent the SDK started, with views found
 * by resource name. Results are read from game.received, whose entries look like login(code,
 * token), from toasts, LoginPrefs and UserStore, and from the server's accounts map, which holds
 * each registered account's password. Many tests begin with registerAndEnter, so received already
 * holds the init and login entries and later counts start from two.
 */
package com.fenterex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenterex.example.ExampleHost;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.utils.UserStore;
import com.fenterex.lib.views.activitys.WebViewActivity;
import com.fenterex.lib.views.weidgets.FastLogDialog;
import com.fenterex.lib.views.weidgets.LSTransDialog;
import com.fenterex.lib.views.weidgets.ProgressWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    @Test
    public void oneClickRegisterEntersTheGame() throws Exception {
        String account = registerAndEnter();
        // The login callback carries the token LoginPrefs stored, and the screen finishes to hand
        // control back to the game.
        assertEquals("login(0, " + LoginPrefs.getToken(game) + ")", last());
        assertTrue(screen.isFinishing());
        assertTrue(LSCore.getInstance().isLogin());
        assertTrue(server.accounts.containsKey(account));
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        String account = registerAndEnter();
        // Logout reports logout() and empties the stored token; the next login click here opens
        // the screen again.
        game.logout.performClick();
        assertEquals("logout()", last());
        assertFalse(LSCore.getInstance().isLogin());
        assertEquals("", LoginPrefs.getToken(game));

        game.login.performClick();
        openScreen(game);
        // The account field is prefilled with the last account, so only the password needs typing.
        assertEquals(account, text("edit_login_account"));
        ((EditText) view(screen, "edit_login_pwd")).setText("000000x");
        click("btn_login");
        // A wrong password shows a toast and sends no new callback: last() is still the logout()
        // from before.
        waitFor(() -> "密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("logout()", last());

        ((EditText) view(screen, "edit_login_pwd")).setText(server.accounts.get(account).get("pwd").getAsString());
        click("btn_login");
        waitFor(() -> last().startsWith("login("));
        assertEquals("login(0, " + LoginPrefs.getToken(game) + ")", last());
        // A successful password login leaves auto-login enabled in LoginPrefs.
        assertTrue(LoginPrefs.isAutoLogin(game));
    }

    @Test
    public void emptyFieldsAndBackOnTheLoginView() throws Exception {
        startGame();
        game.login.performClick();
        openScreen(game);
        ((EditText) view(screen, "edit_login_account")).setText("");
        // With the account cleared the empty check fails before any request, so the toast is there
        // without waiting.
        click("btn_login");
        assertEquals("帐号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // Back on the login view cancels: the callback carries code 205 and the screen finishes.
        screen.onBackPressed();
        assertEquals("login(205, 取消登录)", last());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRegisterViewChecksLengthTogglesAndGoesBack() throws Exception {
        startGame();
        game.login.performClick();
        openScreen(game);
        click("btn_login_go_register");
        EditText pwd = (EditText) view(screen, "edit_pwd");
        pwd.setText("12345");
        click("btn_register");
        // Five characters are below the six-to-twenty range, so registration is refused with a
        // toast.
        assertEquals("请输入6~20位的字母或数字作为密码", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) view(screen, "ls_checkbox_pwd")).setChecked(true);
        // The show-password box switches the field to HideReturnsTransformationMethod, so the text
        // is shown in plain.
        assertTrue(pwd.getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        // Back on the register view sends no callback, leaving only init in received; the register
        // view's own back button then returns to the login view.
        screen.onBackPressed();
        assertEquals(1, game.received.size());
        click("btn_register_back_login");
        assertTrue(view(screen, "btn_login").isShown());
    }

    @Test
    public void autoLoginLogsInAfterThreeSecondsOrChangesAccount() throws Exception {
        registerAndEnter();
        game.login.performClick();
        // With auto-login on, the login click shows FastLogDialog instead of the screen, and after
        // its delay it logs in, making the third callback after init and the first login.
        Dialog fast = ShadowDialog.getLatestDialog();
        assertTrue(fast instanceof FastLogDialog);
        waitFor(() -> game.received.size() == 3);
        assertEquals("login(0, " + LoginPrefs.getToken(game) + ")", last());

        game.login.performClick();
        fast = ShadowDialog.getLatestDialog();
        // Changing account closes the dialog and starts the screen; the 4000 ms pump outlasts the
        // delay and the count stays at three, so the cancelled auto-login never fires.
        fast.findViewById(ResUtils.getId(game, "btn_fastlogin_change_account")).performClick();
        assertFalse(fast.isShowing());
        openScreen(game);
        ExampleHost.runUntil(() -> false, 4000);
        assertEquals(3, game.received.size());
    }

    @Test
    public void autoLoginWithARefusedPasswordForgetsItAndOpensTheLoginScreen() throws Exception {
        String account = registerAndEnter();
        // Changing the server's password makes the stored one fail during auto-login.
        server.accounts.get(account).addProperty("pwd", "changed");
        game.login.performClick();
        waitFor(() -> game.received.size() == 3);
        // The failure arrives as a login callback with code -1; the stored password is then empty
        // both in LoginPrefs and in the saved user, while the account is kept.
        assertEquals("login(-1, 密码错误!)", last());
        assertEquals("", LoginPrefs.getLoginPwd(game));
        LSUser saved = UserStore.readUsers(game).get(0);
        assertEquals(account, saved.getAccount());
        assertEquals("", saved.getPassword());
        // The login screen is started later than the failure callback, hence the wait before
        // openScreen.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        openScreen(game);
    }

    @Test
    public void savedAccountsDropDownPicksAndDeletes() throws Exception {
        String first = registerAndEnter();
        game.logout.performClick();
        game.login.performClick();
        openScreen(game);
        // A second one-click register from the screen creates another account, whose name is read
        // from the success view by removing the label prefix.
        click("btn_login_go_register");
        click("btn_register");
        waitFor(() -> view(screen, "btn_enter_game") != null);
        String second = text("text_account_info").replace("帐号：", "");
        click("btn_enter_game");
        waitFor(() -> last().startsWith("login(0"));
        game.logout.performClick();

        game.login.performClick();
        openScreen(game);
        // The arrow opens a PopupWindow whose ListView adapter lists the saved users, newest
        // first.
        click("ls_img_account_more");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // newest first
        assertEquals(second, ((LSUser) list.getAdapter().getItem(0)).getAccount());
        // Rows are built through the adapter directly; clicking a row's name fills both fields
        // with that user's account and password.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(ResUtils.getId(game, "fg_name")).performClick();
        assertEquals(first, text("edit_login_account"));
        assertEquals(server.accounts.get(first).get("pwd").getAsString(), text("edit_login_pwd"));

        // deleting the last logged-in account refills the fields with the other one
        list.getAdapter().getView(0, null, list).findViewById(ResUtils.getId(game, "fg_delete")).performClick();
        assertEquals(1, UserStore.readUsers(game).size());
        assertEquals(first, UserStore.readUsers(game).get(0).getAccount());
        assertEquals(first, text("edit_login_account"));
    }

    @Test
    public void forgotPasswordHelpAndTermsOpenTheirPages() throws Exception {
        startGame();
        game.login.performClick();
        openScreen(game);
        ((EditText) view(screen, "edit_login_account")).setText("100001");
        click("text_login_forgot_pwd");
        Intent page = shadowOf(screen).getNextStartedActivity();
        // The forgot-password link appends the typed account to the page URL as the account query
        // parameter.
        assertEquals(server.base() + "/page/forgetpwd?account=100001", page.getStringExtra("key_url"));
        click("img_qa");
        assertEquals(server.base() + "/page/help", shadowOf(screen).getNextStartedActivity().getStringExtra("key_url"));
        click("btn_login_go_register");
        click("text_register_protocol");
        assertEquals(server.base() + "/page/server_desc", shadowOf(screen).getNextStartedActivity().getStringExtra("key_url"));

        // The captured intent is replayed into a real WebViewActivity to test the page screen
        // itself.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        ProgressWebView webView = (ProgressWebView) view(web, "webview_common");
        assertEquals(page.getStringExtra("key_url"), shadowOf(webView).getLastLoadedUrl());
        View back = view(web, "img_webview_back");
        // With one history entry onPageFinished hides the back control; once a second entry is
        // pushed it becomes visible.
        shadowOf(webView).pushEntryToHistory(page.getStringExtra("key_url"));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertEquals(View.GONE, back.getVisibility());
        shadowOf(webView).pushEntryToHistory(server.base() + "/page/next");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertEquals(View.VISIBLE, back.getVisibility());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "next");
        assertEquals("next", ((TextView) view(web, "text_webview_title")).getText().toString());
        // Back with history goes back in the WebView instead of finishing the activity.
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // the page asks: home, then close
        Object bridge = shadowOf(webView).getJavascriptInterface("lssdk");
        webView.loadUrl(server.base() + "/page/other");
        bridge.getClass().getMethod("backToHome").invoke(bridge);
        ExampleHost.runUntil(() -> false, 100);
        back.performClick();
        // After backToHome the back control reloads the first URL rather than going back from
        // /page/other.
        assertEquals(page.getStringExtra("key_url"), shadowOf(webView).getLastLoadedUrl());
        bridge.getClass().getMethod("closeWeb").invoke(bridge);
        ExampleHost.runUntil(() -> false, 100);
        // closeWeb finishes the activity.
        assertTrue(web.isFinishing());
    }

    @Test
    public void theLoginAnswersUrlConfigShowsNoticesRealNameAndFloatMenuPages() throws Exception {
        // These settings add URL config to the login answer: a login notice dialog, a real-name
        // page started on the game, and the float menu's page URLs in ApiUrls.
        useSettings("src/test/resources/settings/notices.json");
        registerAndEnter();
        LSTransDialog notice = (LSTransDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        ProgressWebView page = (ProgressWebView) notice.findViewById(ResUtils.getId(game, "webview_common"));
        assertEquals(server.base() + "/page/login_notice", shadowOf(page).getLastLoadedUrl());
        Intent realName = shadowOf(game).getNextStartedActivity();
        assertEquals("实名制认证", realName.getStringExtra("key_title"));
        assertEquals(server.base() + "/page/id_card", realName.getStringExtra("key_url"));
        assertEquals(server.base() + "/page/my", ApiUrls.myCenterUrl);
        assertEquals(server.base() + "/page/gift", ApiUrls.giftCenterUrl);
        assertEquals(server.base() + "/page/more", ApiUrls.moreUrl);
    }
}
