/*
 * Route addresses handed to Router.build by ActivityRouter and the JavaScript bridge to launch
 * main, web view, PDF, login and recharge screens.
 */
package com.dravivio.module.base.apis.router;

public class RouterUrl {
    public static final String MAIN_FRAGMENT_ACTIVITY = "smticket://sm.galbedex.com/main";

    public static final String WEBVIEW_ACTIVITY = "smticket://sm.galbedex.com/webview";

    public static final String ACTIVITY_PDF = "smticket://sm.galbedex.com/pdf";

    // 登录
    public static final String ACTIVITY_LOGIN_MAIN = "smticket://sm.galbedex.com/login/main";
    //充值
    public static final String ACTIVITY_RECHARGE = "smticket://sm.galbedex.com/recharge";
}
