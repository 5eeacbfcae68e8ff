/*
 * Checks how GameData.inflactBean turns a Properties config into a GameData. Absent keys fall back
 * to fixed defaults, and present keys overwrite their fields. The appid value arrives packed by
 * ZipString and is unpacked. A null config gives null, and a non-numeric value for a numeric key
 * throws NumberFormatException out of the call.
 */
package com.fenterex.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.ZipString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    /**
     * Every test goes through this helper so the call gets the Robolectric application as its
     * Context alongside the Properties.
     */
    private GameData inflate(Properties p) {
        return GameData.inflactBean(RuntimeEnvironment.getApplication(), p);
    }

    @Test
    public void missingKeysTakeTheConfigDefaults() {
        // An empty Properties object hits every default at once: some flags default to 1 and
        // others to 0, text ids default to empty text, and gameId stays null.
        GameData data = inflate(new Properties());
        assertEquals(1, data.getUsesdk());
        assertEquals(1, data.getIsFixed());
        assertEquals(1, data.getUseSQExit());
        assertEquals(0, data.getIsSplashShow());
        assertEquals(0, data.getUsePlatformExit());
        assertEquals("", data.getAppid());
        assertEquals("", data.getRefer());
        assertNull(data.getGameId());
    }

    @Test
    public void keysFillTheirFieldsAndEncodedIdsAreUnpacked() {
        Properties p = new Properties();
        p.setProperty("usesdk", "0");
        // appid is stored packed by json2ZipString, and the plain "app-7" expected below shows
        // that inflating unpacks it.
        p.setProperty("appid", ZipString.json2ZipString("app-7"));
        p.setProperty("isLandScape", "1");
        p.setProperty("logDebug", "1");
        // The key useSDKExit feeds getUseSQExit, so key and getter names differ here; 0 overrides
        // that field's default of 1.
        p.setProperty("useSDKExit", "0");
        p.setProperty("usePlatformExit", "1");
        GameData data = inflate(p);
        assertEquals(0, data.getUsesdk());
        assertEquals("app-7", data.getAppid());
        assertEquals(1, data.getLandScape());
        assertEquals(1, data.getDebug());
        assertEquals(0, data.getUseSQExit());
        assertEquals(1, data.getUsePlatformExit());
    }

    @Test
    public void noConfigGivesNoGameData() {
        assertNull(inflate(null));
    }

    @Test(expected = NumberFormatException.class)
    public void aNumericKeyThatIsNoNumberIsNotCaught() {
        Properties p = new Properties();
        // isSplashShow is parsed as a number, so "yes" makes the parse throw, and the test expects
        // the exception to escape uncaught.
        p.setProperty("isSplashShow", "yes");
        inflate(p);
    }
}
