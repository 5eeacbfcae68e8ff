/*
 * Concrete singleton GameCore whose getPlatform builds a CorePlatform, so startup success and
 * failure give the same platform type.
 */
package com.fenterex.lib.core;

import android.content.Context;

import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.platform.CorePlatform;

public class LSCore extends GameCore {

    public static LSCore instance;

    private LSCore() {
    }

    public static LSCore getInstance() {
        if (instance == null) {
            // The second null check, made while holding the lock, stops two threads that both saw
            // null from each building an instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new LSCore();
                }
            }
        }
        return instance;
    }

    /**
     * Declared after getInstance but set when the class loads, so it is non-null before any
     * getInstance call.
     */
    public static byte[] lock = new byte[0];

    @Override
    public ILSApi getPlatform(Context context, GameData gameData, LSListener listener) {
        return new CorePlatform(context,gameData,listener);
    }

}
