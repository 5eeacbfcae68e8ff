/*
 * Runs InitResponseParser.parseInitResponse on activation answers and checks where each part
 * lands. logintype goes to LoginPrefs, and the hide and red flags go to InitConfig statics. The
 * url block, including its h5 sub-object, goes to ApiUrls statics, with the partner login URL also
 * saved to LoginPrefs. A refused code or non-JSON text reports init(-1) to the LSListener. setUp
 * installs recording listeners on CoreData and SplashInitializer, since the parser reaches both
 * through shared singletons.
 */
package com.fenterex.lib.moudle.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.config.InitConfig;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.ParamsBuilder;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitResponseParserTest {

    /**
     * Listener calls are recorded by name, with only the first argument shown.
     */
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        GameCore.sdkCommonParams = new ParamsBuilder().setContext(activity).build();
        CoreData.getInstance().setListener((LSListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LSListener.class}, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : "(" + a[0] + ")"))));
        // The platform callback is recorded too, and none of the tests expect either of its
        // methods to be reached.
        SplashInitializer.getInstance().setPlatformCallback(new PlatformInitCallback() {
            public void onInitSuccess() {
                calls.add("onInitSuccess");
            }

            public void onInitFailure() {
                calls.add("onInitFailure");
            }
        });
    }

    @Test
    public void anAcceptedActivationAppliesItsConfig() {
        InitResponseParser.parseInitResponse("{\"code\":0,\"msg\":\"ok\",\"data\":{\"logintype\":\"1\","
                + "\"hide\":{\"gift\":1,\"purse\":1},\"red\":{\"gift\":1,\"more\":1,\"mine\":1},"
                + "\"url\":{\"login\":\"L\",\"reg\":\"R\",\"order\":\"O\",\"event\":\"E\",\"quit\":\"Q\",\"partner\":\"P\","
                + "\"h5\":{\"forgetpwd\":\"F\",\"server_desc\":\"S\",\"server_list\":\"H\",\"is_bind_phone\":\"B\"}}}}");
        // logintype "1" is stored as text.
        assertEquals("1", LoginPrefs.getLoginCode(activity));
        assertEquals(1, InitConfig.hideGift);
        assertEquals(1, InitConfig.hidePurse);
        // Under red, gift maps to giftRedDot, more to moreRedDot and mine to mineRedDot.
        assertEquals("1 1 1", InitConfig.giftRedDot + " " + InitConfig.moreRedDot + " " + InitConfig.mineRedDot);
        // order maps to orderAddUrl and quit to quitNoticeUrl, while the other keys map to
        // same-named fields.
        assertEquals("L R O E Q P", String.join(" ", ApiUrls.loginUrl, ApiUrls.regUrl, ApiUrls.orderAddUrl,
                ApiUrls.eventUrl, ApiUrls.quitNoticeUrl, ApiUrls.partnerLoginUrl));
        assertEquals("P", LoginPrefs.getPartnerLoginUrl(activity));
        // Under h5, server_list maps to helpUrl.
        assertEquals("F S H B", String.join(" ", ApiUrls.forgetPwdUrl, ApiUrls.serverDescUrl, ApiUrls.helpUrl,
                ApiUrls.isBindPhoneUrl));
        // An accepted activation reports nothing to the game listener or the platform callback.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aMissingLoginTypeMeansCodeZero() {
        // A stale code is set first so the reset to "0" can be seen.
        LoginPrefs.setLoginCode(activity, "1");
        InitResponseParser.parseInitResponse("{\"code\":0,\"msg\":\"ok\",\"data\":{\"logintype\":null}}");
        assertEquals("0", LoginPrefs.getLoginCode(activity));
    }

    @Test
    public void aRefusedOrUnreadableActivationReportsInitFailure() {
        InitResponseParser.parseInitResponse("{\"code\":3,\"msg\":\"no\"}");
        InitResponseParser.parseInitResponse("<html>bad gateway</html>");
        // A non-zero code and HTML text each give the same init(-1) report, once per call.
        assertEquals("[init(-1), init(-1)]", calls.toString());
    }
}
