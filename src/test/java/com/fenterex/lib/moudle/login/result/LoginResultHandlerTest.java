/*
 * Drives LoginResultHandler against the Robolectric application, with an LSListener that records
 * every call. A refused answer toasts the server's message and leaves the user logged out without
 * any listener call. An unparseable answer reports login(-2, ...) to the listener.
 * processLoginData saves the user to UserStore, stores the token in LoginPrefs, marks CoreData as
 * logged in and, unless told otherwise, starts FloatWindowService. setUp runs before each test
 * because CoreData is a shared singleton whose context and listener the handler reads.
 */
package com.fenterex.lib.moudle.login.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.moudle.login.view.popview.FloatWindowService;
import com.fenterex.lib.utils.UserStore;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginResultHandlerTest {

    /**
     * Each listener call is recorded as its method name, plus "(first, second)" when it has
     * arguments; only the first two arguments are shown.
     */
    private final List<String> calls = new ArrayList<String>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CoreData.getInstance().setContext(app);
        // A dynamic proxy stands in for LSListener so every callback the handler makes lands in
        // calls; the boolean that add returns is ignored for void methods.
        CoreData.getInstance().setListener((LSListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LSListener.class}, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : "(" + a[0] + ", " + a[1] + ")"))));
        // skipFloatWindow is static and shared across tests, so it is reset here; the last test
        // checks that the handler leaves it false.
        RuntimeFlags.skipFloatWindow = false;
    }

    @Test
    public void aRefusedLoginShowsTheMessageAndStaysLoggedOut() {
        ProgressDialog pd = new ProgressDialog(Robolectric.setupActivity(android.app.Activity.class));
        pd.show();
        // Code 1 with a msg counts as a refusal, so the msg text becomes the toast and the passed
        // dialog is dismissed.
        LoginResultHandler.handleLoginResponse(app, "{\"code\":1,\"msg\":\"密码错误!\"}", "100001", "x", null, pd, false);
        assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
        assertFalse(CoreData.getInstance().isLogin());
        assertFalse(pd.isShowing());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void anUnreadableAnswerReportsALoginException() {
        // Text that is not JSON is reported as login code -2 with a fixed message, and that is the
        // only listener call.
        LoginResultHandler.handleLoginResponse(app, "not json", "100001", "x", null, null, false);
        assertEquals("[login(-2, 登录异常)]", calls.toString());
    }

    @Test
    public void aGivenPasswordIsSavedAndStartsTheFloatButton() throws Exception {
        // The typed password "typed" wins over the answer's pwd "server", uid 100001 becomes the
        // stored uid while "acc" stays the account, and the final false lets the float service
        // start.
        LoginResultHandler.processLoginData(app, "{\"uid\":100001,\"token\":\"t1\",\"pwd\":\"server\"}", "acc", "typed", false);
        LSUser user = UserStore.readUsers(app).get(0);
        assertEquals("acc", user.getAccount());
        assertEquals("100001", user.getUid());
        assertEquals("typed", user.getPassword());
        assertEquals("t1", LoginPrefs.getToken(app));
        assertTrue(CoreData.getInstance().isLogin());
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutAPasswordTheAnswersPasswordIsKeptAndNoFloatButtonStarts() throws Exception {
        // With an empty account and password, the uid 100002 stands in for the account and the
        // answer's pwd is kept; passing true suppresses the float service without touching
        // skipFloatWindow.
        LoginResultHandler.processLoginData(app, "{\"uid\":100002,\"token\":\"t2\",\"pwd\":\"server\"}", "", "", true);
        LSUser user = UserStore.readUsers(app).get(0);
        assertEquals("100002", user.getAccount());
        assertEquals("server", user.getPassword());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(RuntimeFlags.skipFloatWindow);
    }
}
