/*
 * Plain holder for one saved account, with a getter and setter pair for each field and no other
 * logic. No setter checks its input and every field starts null, so readers must expect null for
 * anything never set.
 */
package com.fenterex.lib.model.login;

/**
 * A saved account, kept as JSON in the account list by UserStore.
 */
public class LSUser {
    private String account;
    private String password;
    private String uid;
    private String token;
    private String nick;
    private String phone;
    private String idcard;
    /**
     * Money is kept as text, so no parsing or rounding happens here.
     */
    private String money;
    /**
     * Stored as given, like the other fields.
     */
    private String appname;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
