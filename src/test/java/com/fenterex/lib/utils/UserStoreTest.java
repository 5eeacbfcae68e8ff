/*
 * Checks UserStore's saved-account list. Reading gives null before anything is saved. Saving an
 * account already present replaces its password in place instead of adding a second entry. Removal
 * is by account, and the file lives under the app's files directory rather than on external
 * storage.
 */
package com.fenterex.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.fenterex.lib.model.login.LSUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    private LSUser user(String account, String pwd) {
        LSUser u = new LSUser();
        u.setAccount(account);
        u.setPassword(pwd);
        return u;
    }

    @Test
    public void savesReplacesThePasswordOfAKnownAccountAndRemoves() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context ctx = RuntimeEnvironment.getApplication();
        // With no file yet, reading gives null rather than an empty list.
        assertNull(UserStore.readUsers(ctx));
        UserStore.saveUser(ctx, user("100001", "a"));
        UserStore.saveUser(ctx, user("100002", "b"));
        // Saving the same account again keeps the list at two, and that account's password becomes
        // c in its original first position.
        UserStore.saveUser(ctx, user("100001", "c"));
        assertEquals(2, UserStore.readUsers(ctx).size());
        assertEquals("c", UserStore.readUsers(ctx).get(0).getPassword());
        // Removal matches on the account name alone.
        UserStore.removeUser(ctx, "100001");
        assertEquals(1, UserStore.readUsers(ctx).size());
        assertEquals("100002", UserStore.readUsers(ctx).get(0).getAccount());
        // the saved passwords stay in the app's own files, off shared storage
        assertTrue(new File(ctx.getFilesDir(), "LKSY/lkfile.lk").isFile());
        // Storage is reported as mounted, yet nothing is written to external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "LKSY").exists());
    }
}
