/*
 * Carries the full generic type List<SessionInfo> so JSON parsing can rebuild typed lists.
 */
package com.fenterex.lib.utils;

import com.google.gson.reflect.TypeToken;
import com.fenterex.lib.account.SessionInfo;

import java.util.List;

final class SessionListTypeToken extends TypeToken<List<SessionInfo>> {
}
