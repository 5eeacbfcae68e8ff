/*
 * Captures the generic type List of LSUser so Gson can turn the saved account JSON back into a
 * typed list.
 */
package com.fenterex.lib.utils;

import com.google.gson.reflect.TypeToken;
import com.fenterex.lib.model.login.LSUser;

import java.util.List;

final class UserListTypeToken extends TypeToken<List<LSUser>> {
}
