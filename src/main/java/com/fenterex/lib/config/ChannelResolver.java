package com.fenterex.lib.config;

import android.content.Context;

import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.zip.comment.util.ReferUtil;

/**
 * 渠道号解析器。
 *
 */
public class ChannelResolver {

    /**
     * 解析渠道号。
     *
     * 渠道号有两种来源：
     * 1. 从 SharedPreferences 读取上次缓存的渠道号
     * 2. 从 ReferUtil 动态获取最新渠道号
     *
     * 优先使用动态获取的渠道号，如果获取失败则使用缓存的。
     *
     * @param context 上下文
     * @return 渠道号
     */
    public static String resolveChannel(Context context) {
        // Read before the fresh lookup, so a failed lookup can still fall back to the last cached
        // value.
        String cachedRefer = LoginPrefs.getRefer(context);
        String freshRefer = ReferUtil.getChannelId(context, "lk_sy_android", "");

        // Null and empty both count as failure. Only a non-empty result overwrites the cache, so
        // this method never caches an empty channel.
        if (null != freshRefer && !"".equals(freshRefer)) {
            LoginPrefs.setRefer(context, freshRefer);
            return freshRefer;
        }
        return cachedRefer;
    }
}
