/*
 * Header name-to-value map that keeps a reference to its owning HttpResponse.
 */
package com.fenterex.lib.net.response;

import java.util.HashMap;

class HeaderMap extends HashMap<String, String> {
    final HttpResponse response;

    HeaderMap(HttpResponse httpResponse) {
        super();
        response = httpResponse;
    }
}
