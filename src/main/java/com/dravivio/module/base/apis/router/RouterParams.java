/*
 * Groups the string keys for intent extras by target screen. startMainActivity sets MainView.LOGIN
 * as a boolean extra. The WebView keys carry the HTML content, address and title for the web view
 * route. UserView also holds broadcast action names, and fields that are not final can be
 * reassigned at runtime.
 */
package com.dravivio.module.base.apis.router;

public class RouterParams {

    public static class MainView{
        public static String PAGE_1 = "page1";
        public static String PAGE_2 = "page2";
        public static String LOGIN = "login";

        public static String FROM = "inter_from";
        public static String FROM_NOTIFICATION = "inter_from_notification";
    }

    public static class WebView{
        public static final String DATA = "data";

        public static final String URL = "url";

        public static final String TITLE = "title";

    }

    public static class UserView {
        public static final String USER_ID = "idstr";

        public static String ACTION_CHANGED_CALENDAR_TYPE = "com.galbedex.broadcast.changed.calendar.type";
        public static String ACTION_CHANGED_CALENDAR_ALL_DATA = "com.galbedex.broadcast.changed.calendar.all.data";
        public static String ACTION_USER_REFRESH = "com.galbedex.broadcast.user.refresh";

    }
}
