/*
 * Plain result of an HTTP call: status code, message, headers and body.
 */
package com.fenterex.lib.net.response;

import java.util.Map;

public class HttpResponse {
    public int      code;
    public String   message;
    public Map<String, String> headers = new HeaderMap(this);
    public String   body;

    /**
     * Only exactly 200 counts as success; 201 or 204 returns false.
     */
    public Boolean isSuccess() {
        if( code == 200 )
            return true;

        return false;
    }
}
