/*
 * Completion callback for report uploads; it ignores resultMsg and always logs the same success
 * line.
 */
package com.fenterex.lib.core;

import com.fenterex.lib.network.HttpCallback;
import com.fenterex.lib.utils.Logger;

class ReportCallbackImpl implements HttpCallback {

    final GameCore gameCore;

    ReportCallbackImpl(GameCore gameCore) {
        this.gameCore = gameCore;
    }

    @Override
    public void callback(String resultMsg) {
        Logger.d("事件信息上传服务器成功!");
    }
}
