/*
 * Collects the SDK's server endpoints and web page addresses as public, non-final static fields.
 * Any code can replace a value at run time, and readers always see whatever value is current. Some
 * fields start empty, and the notice map has no entries until something fills it.
 */
package com.fenterex.lib.config;

import java.util.HashMap;

public class ApiUrls {

    /** 应用激活接口 */
    public static String activeUrl = "https://sdk-api.gamesdk.example/active";

    /** 添加订单接口 */
    public static String orderAddUrl = "https://sdk-api.gamesdk.example/order/add";

    /** 用户登录接口 */
    public static String loginUrl = "https://sdk-api.gamesdk.example/user/login";

    /** 用户注册接口 */
    public static String regUrl = "https://sdk-api.gamesdk.example/user/reg";

    /** 用户列表接口 */
    public static String userListUrl = "https://sdk-api.gamesdk.example/user/list";

    /**
     * Created empty, so lookups return null until entries are put in.
     */
    public static HashMap<String, String> noticeUrls = new HashMap<>();

    /** 事件上报接口 */
    public static String eventUrl = "https://sj-api.gamesdk.example/Event";

    public static String quitNoticeUrl = "";

    // ===== Web Page URLs =====

    /** 忘记密码页面 */
    public static String forgetPwdUrl = "https://m.gamesdk.example/forget/forgetpwd";

    /** 手机绑定检测 */
    public static String isBindPhoneUrl = "https://m.gamesdk.example/forget/is_bind_phone";

    /** 服务器描述页面 */
    public static String serverDescUrl = "https://m.gamesdk.example/help/server_desc";

    /** 帮助中心页面 */
    public static String helpUrl = "https://m.gamesdk.example/my/help";

    /** 个人中心页面 */
    public static String myCenterUrl = "https://m.gamesdk.example/my/index";

    /** 礼包中心页面 */
    public static String giftCenterUrl = "https://m.gamesdk.example/gift/index/";

    /** 更多功能页面 */
    public static String moreUrl = "https://m.gamesdk.example/more/index";

    /** 支付地址 */
    public static String payUrl = "https://m.gamesdk.example/order/pay";

    public static String idCardUrl = "";

    // ===== Third-party Login =====

    /** 第三方登录接口 */
    public static String partnerLoginUrl = "https://sdk-api.gamesdk.example/user/partneLogin";

    /**
     * Starts empty and is neither read nor written anywhere else in this class.
     */
    public static String orderNumber = "";

    /**
     * 原样返回传入的地址。
     *
     * @param url 原始 URL
     * @return 原始 URL
     */
    public static String identity(String url) {
        // Returns its argument unchanged, including null. ActivityLauncher.openGiftCenter passes
        // the gift center address through it.
        return url;
    }

}
