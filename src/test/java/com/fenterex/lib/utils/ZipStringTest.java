/*
 * Round-trips JSON holding non-ASCII text through ZipString and checks that the packed form is
 * Base64 of a zip with one entry named "0".
 */
package com.fenterex.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipStringTest {

    @Test
    public void packsTextIntoABase64ZipEntryAndBack() throws Exception {
        String json = "[{\"account\":\"100001\",\"password\":\"密码123\"}]";
        String packed = ZipString.json2ZipString(json);
        assertNotEquals(json, packed);
        // a real zip with one entry named "0"
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(packed)));
        assertEquals("0", zip.getNextEntry().getName());
        assertEquals(json, ZipString.zipString2Json(packed));
    }
}
