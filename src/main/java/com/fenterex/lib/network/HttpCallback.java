/*
 * Receives the response text of a request that succeeded.
 */
package com.fenterex.lib.network;

public interface HttpCallback {
  void callback(String res);
}
