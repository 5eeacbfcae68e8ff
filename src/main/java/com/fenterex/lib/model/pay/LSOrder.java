/*
 * Carries one payment request: the server, role, order, amount and pass-through data set by the
 * game, plus the device, network, time, game id and refer that ReportParams captures when the
 * order is constructed. Because ReportParams does not implement Serializable, Java serialization
 * skips those inherited fields and, on deserialization, runs ReportParams() again, refilling them
 * from CoreData at that time.
 */
package com.fenterex.lib.model.pay;

import com.fenterex.lib.model.ReportParams;
import com.fenterex.lib.utils.Logger;

import java.io.Serializable;

/**
 * 支付信息
 */
public class LSOrder extends ReportParams implements Serializable {

    private String dpid;//平台方分配的游戏id
    private String dsid;//游戏中服务器id
    private String dsname;//游戏中服务器名称
    private String drid;//游戏中当前角色id
    private String drname;//游戏中当前角色名称
    private int drLevel;//游戏中当前角色等级
    private String doid;//平台方订单标识
    private String dosn;
    private String dext;//透传参数
    private String uid;
    /**
     * Kept as a float, so a decimal amount is stored as the nearest binary value.
     */
    private float dmoney;//支付金额
    private int dradio;
    private String dunit;//货币单位
    private String gamesign;

    /**
     * Every accessor here is a plain field read or write, except setDosn, which also logs.
     */
    public String getDpid() {
        return dpid;
    }


    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDsid() {
        return dsid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getDoid() {
        return doid;
    }

    public String getDosn() {
        return dosn;
    }

    public int getDrLevel() {
        return drLevel;
    }

    public void setDrLevel(int drLevel) {
        this.drLevel = drLevel;
    }

    public void setDoid(String doid) {
        this.doid = doid;
    }

    /**
     * Logs each value set, including null, at debug level before storing it.
     */
    public void setDosn(String dosn) {
        Logger.d("设置了支付的osn=" + dosn);
        this.dosn = dosn;
    }

    public String getDext() {
        return dext;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    public float getDmoney() {
        return dmoney;
    }

    public void setDmoney(float dmoney) {
        this.dmoney = dmoney;
    }

    public void setDradio(int dradio) {
        this.dradio = dradio;
    }

    public int getDradio() {
        return dradio;
    }

    public String getDunit() {
        return dunit;
    }

    public void setDunit(String dunit) {
        this.dunit = dunit;
    }

    public String getGamesign() {
        return gamesign;
    }

    public void setGamesign(String gamesign) {
        this.gamesign = gamesign;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
