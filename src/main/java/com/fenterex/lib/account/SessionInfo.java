/*
 * Plain holder pairing a token with a uid; both stay null until set, and nothing checks their
 * values.
 */
package com.fenterex.lib.account;

public class SessionInfo {

    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
