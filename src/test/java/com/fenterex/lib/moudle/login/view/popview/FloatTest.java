/*
 * Exercises the floating button end to end on top of SdkTestBase's simulated game and server.
 * After a login, the recorded FloatWindowService start is replayed and the FloatView is found
 * among the views the window manager holds. Touches, the menu activity and the game's show and
 * hide buttons are then driven against that view. FloatCheckTask is also run by hand to show the
 * button appears only with a token and the game in front. FloatMenuActivity tabs are checked to
 * load their URLs, recolour their labels and reopen on the last chosen tab.
 */
package com.fenterex.lib.moudle.login.view.popview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenterex.example.ExampleHost;
import com.fenterex.lib.SdkTestBase;
import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.views.weidgets.ProgressWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class FloatTest extends SdkTestBase {

    /**
     * Set only when a test builds the service, so the teardown can destroy it.
     */
    private ServiceController<FloatWindowService> service;

    private List<View> windows() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's WindowManager keeps every view added through it, which is where the floating
        // button lives rather than inside any activity.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private boolean buttonShown() {
        return windows().stream().anyMatch(v -> v instanceof FloatView);
    }

    private FloatView button() {
        // Throws if no FloatView is present, so callers first wait until buttonShown holds.
        return (FloatView) windows().stream().filter(v -> v instanceof FloatView).findFirst().get();
    }

    /** Starts the float service the login asked for, as the device would. */
    private void startRecordedService() {
        // The login only asks the system to start the service; Robolectric records that intent,
        // which is checked here and then used to build and start the real service.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
        // The button is removed even when no service was built, because FloatViewManager is a
        // shared instance whose state outlives a single test.
        FloatViewManager.getInstance().destroyFloatView();
    }

    private void touch(View v, int action, float x, float y) {
        // Down time and event time are zero and no meta state is set; only the action and
        // coordinates matter to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void afterLoginTheButtonGrowsInDocksHalfHidesAndATapOpensTheMenu() throws Exception {
        registerAndEnter();
        startRecordedService();
        waitFor(this::buttonShown);
        FloatView button = button();
        // The button is added as an application overlay window, not as part of an activity's
        // layout.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) button.getLayoutParams()).type);
        // The logo animates in from a smaller scale, so a scale of 1 means the grow-in has
        // finished.
        waitFor(() -> button.logoView.getScaleX() == 1f);
        // idle: half hidden toward the docked edge
        waitFor(() -> button.smallLayout.getAlpha() < 1f && button.smallLayout.getTranslationX() != 0f);

        // a drag to the right docks to the right edge
        touch(button.logoView, MotionEvent.ACTION_DOWN, 10, 300);
        touch(button.logoView, MotionEvent.ACTION_MOVE, 250, 300);
        touch(button.logoView, MotionEvent.ACTION_UP, 250, 300);
        // The docked position is read back from the manager, which keeps posX as shared state.
        assertEquals(FloatViewManager.screenWidth, FloatViewManager.getInstance().posX);

        // a tap opens the float menu on my page
        touch(button.logoView, MotionEvent.ACTION_DOWN, 250, 300);
        // A move of 4 by 5 pixels between down and up still counts as a tap rather than a drag, so
        // the menu opens instead of the button redocking.
        touch(button.logoView, MotionEvent.ACTION_UP, 254, 305);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FloatMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(ApiUrls.myCenterUrl, menu.getStringExtra("key_url"));

        // Hiding through the game's button removes the window at once and sets the view's stopped
        // flag.
        game.destroyFloat.performClick();
        assertTrue(!buttonShown());
        assertTrue(button.stopped);
        // the service keeps checking every 500 ms; the button stays away until showFloat
        ExampleHost.runUntil(() -> false, 2000);
        assertTrue(!buttonShown());
        game.showFloat.performClick();
        waitFor(this::buttonShown);
    }

    @Test
    public void theButtonShowsOnlyWithATokenAndTheGameInFront() throws Exception {
        registerAndEnter();
        // The service is created but never started, so no periodic check runs and each check below
        // is triggered by hand.
        service = Robolectric.buildService(FloatWindowService.class).create();
        FloatCheckTask check = new FloatCheckTask(service.get());
        check.run();
        // A short run lets the posted work that adds or removes the window take effect.
        ExampleHost.runUntil(() -> false, 100);
        assertTrue(buttonShown());

        // The token is unchanged but the game is no longer in front, so the next check takes the
        // button away.
        ExampleHost.setInFront(false);
        check.run();
        ExampleHost.runUntil(() -> false, 100);
        assertTrue(!buttonShown());
    }

    @Test
    public void theMenuTabsLoadTheirPagesAndTheChoiceIsRemembered() throws Exception {
        startGame();
        // The menu is built directly with the URL extra a tap would send, so no login is needed.
        Intent intent = new Intent(game, FloatMenuActivity.class).putExtra("key_url", ApiUrls.myCenterUrl);
        FloatMenuActivity menu = Robolectric.buildActivity(FloatMenuActivity.class, intent).setup().get();
        ProgressWebView web = (ProgressWebView) menu.findViewById(ResUtils.getViewId(menu, "webview_common_my"));
        assertEquals(ApiUrls.myCenterUrl, shadowOf(web).getLastLoadedUrl());
        TextView gift = (TextView) menu.findViewById(ResUtils.getViewId(menu, "text_float_menu_gift"));
        menu.findViewById(ResUtils.getViewId(menu, "layout_float_menu_gift")).performClick();
        assertEquals(ApiUrls.giftCenterUrl, shadowOf(web).getLastLoadedUrl());
        // The chosen tab's label turns to the highlight colour and goes back to grey once another
        // tab is chosen.
        assertEquals(Color.parseColor("#FF5A00"), gift.getCurrentTextColor());
        menu.findViewById(ResUtils.getViewId(menu, "layout_float_menu_more")).performClick();
        assertEquals(ApiUrls.moreUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(Color.parseColor("#939393"), gift.getCurrentTextColor());
        // Back closes the menu; the last tab chosen, more, is what the next launch shows.
        pressBack(menu);
        assertTrue(menu.isFinishing());

        // reopened, the menu starts on the remembered tab
        menu = Robolectric.buildActivity(FloatMenuActivity.class, intent).setup().get();
        web = (ProgressWebView) menu.findViewById(ResUtils.getViewId(menu, "webview_common_my"));
        assertEquals(ApiUrls.moreUrl, shadowOf(web).getLastLoadedUrl());
    }
}
