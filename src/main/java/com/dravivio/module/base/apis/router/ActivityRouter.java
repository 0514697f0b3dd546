/*
 * Central navigation helper that turns route addresses into Intents through the router library,
 * copies string extras onto them, and starts them for a result when the context is an Activity.
 * Cross-module objects are reached through getRouterService. That method returns a dynamic proxy
 * which passes each IRouterService call to the services in the static routerServices list, in
 * registration order. Other static helpers build explicit or implicit intents for system settings,
 * SMS, PDF viewing and an external app, and some of them catch launch failures to show a toast.
 * startMainActivity trims the activity stack around the main route before relaunching it.
 */
package com.dravivio.module.base.apis.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dravivio.module.base.util.ActivityManagerUtil;
import com.dravivio.module.base.util.SmLogger;
import com.dravivio.module.base.util.SmToast;
import com.dravivio.module.base.util.StringUtil;
import com.chenenyu.router.Router;
import com.chenenyu.router.template.RouteTable;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 路由模块
 */

public class ActivityRouter {

    /**
     * Lazily created singleton; its only instance state is the routerMap set from outside.
     */
    private static ActivityRouter router;
    /**
     * Stored and returned exactly as given; nothing in this class reads it.
     */
    private Map<String, Class<?>> routerMap;
    /**
     * Static and shared by every caller; list order decides which service answers first in the
     * proxy handler.
     */
    private static List<IRouterService> routerServices = new ArrayList<>();
    public static String UER_URL = "http://docs.example/ticket_user.html";
    public static String PRIVACY_URL = "http://docs.example/ticket_privacy.html";

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ActivityRouter getInstance() {
        if (router == null) {
            synchronized (ActivityRouter.class) {
                if (router == null) {
                    router = new ActivityRouter();
                }
            }

        }
        return router;
    }

    private ActivityRouter() {

    }

    public void setRouterMap(Map<String, Class<?>> map) {
        this.routerMap = map;
    }

    public Map<String, Class<?>> getRouterMap() {
        return routerMap;
    }

    /**
     * 注册提供fragment等对象的服务接口，避免多层依赖
     */
    public static void registerFragmentService(SimpleIRouterService service){
        // There is no duplicate check, so a service added twice is invoked twice for void methods,
        // and remove drops only the first matching entry.
        routerServices.add(service);
    }

    public static void unRegisterFragmentService(SimpleIRouterService service){
        routerServices.remove(service);
    }

    /**
     * Built once on first request and then reused; the handler reads routerServices on every call,
     * so services registered later are still consulted.
     */
    private static IRouterService iMainRouterService;

    // 获取特定页面方法
    public static IRouterService getRouterService() {
        if (iMainRouterService == null) {
            iMainRouterService = (IRouterService) Proxy.newProxyInstance(IRouterService.class.getClassLoader(),
                    new Class[]{IRouterService.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            String retType = method.getReturnType().getName();
                            for (IRouterService service : routerServices) {
                                try {
                                    // Only methods declared by the service's own class are found,
                                    // so a subclass that inherits a method without overriding it
                                    // throws NoSuchMethodException here and is skipped by the
                                    // generic catch below.
                                    Method declaredMethod = service.getClass().getDeclaredMethod(method.getName(), method.getParameterTypes());
                                    Object result = declaredMethod.invoke(service, args);
                                    // A Fragment result ends the search; a null result, as
                                    // SimpleIRouterService gives, moves on to the next service.
                                    if (result instanceof Fragment) {
                                        return result;
                                    }
                                    // For a method returning primitive boolean, the first service
                                    // that declares it decides the answer, whatever that answer
                                    // is.
                                    if (boolean.class.getName().equals(retType)) {
                                        return result;
                                    }
                                    // Reached only for other return types, for example Boolean:
                                    // true stops the search, while false or null keep looping. A
                                    // void method yields null, so every declaring service is
                                    // invoked in turn.
                                    if (result instanceof Boolean && (boolean) result) {
                                        return true;
                                    }
                                } catch (InvocationTargetException e) {
                                    // An exception thrown inside the service method is rethrown
                                    // unwrapped to the proxy caller and stops the loop.
                                    throw e.getCause();
                                } catch (Exception e) {
                                    SmLogger.d("find fragment." + service.getClass().getName()+"has no method:"
                                            +method.getName());
                                }
                            }
                            // Fallbacks when no service answered: a new empty Fragment for methods
                            // declared to return Fragment, false for boolean, otherwise null.
                            if (TextUtils.equals(retType, Fragment.class.getName())) {
                                return new Fragment();
                            }
                            if (boolean.class.getName().equals(retType)) {
                                return false;
                            }
                            return null;
                        }
                    });
        }

        return iMainRouterService;
    }

    public static void handleRouteTable(RouteTable routerTable){
        Router.handleRouteTable(routerTable);
    }


    public static Intent getIntent(Context context, String url) {
        // Builds the route Intent with no request code and no extras.
        return Router.build(url).getIntent(context);
    }

    /**
     * 默认不携带加载参数
     */
    public static void startActivity(Context context, String url) {
        // Request code 0 is passed on, so an Activity context still goes through
        // startActivityForResult in the full overload.
        startActivity(context, url, 0);
    }

    public static void startActivity(Context context, String url, int requestCode) {
        startActivity(context, url, null, false, requestCode);
    }

    public static void startActivity(Context context, String url, Map<String, String> params, boolean newTask, int requestCode) {
        // A null intent ends the call without launching anything.
        Intent it = Router.build(url).requestCode(requestCode).getIntent(context);
        if (it == null) {
            return;
        }
        // The flag is never added automatically; a caller starting from a non-Activity context has
        // to ask for it.
        if (newTask) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        putExtra2Intent(params, it);
        // An Activity context starts for a result so requestCode reaches onActivityResult; any
        // other context falls back to a plain start.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(it, requestCode);
        } else {
            context.startActivity(it);
        }
    }

    /**
     * A null map does nothing, and keys whose value is null or empty are skipped, e.g. {id=7,
     * name=""} adds only id.
     */
    private static void putExtra2Intent(Map<String, String> params, Intent it) {
        if (params != null) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    it.putExtra(key, value);
                }
            }
        }
    }

    /**
     * Parses query pairs from the given string, then rebuilds them as a VIEW intent on a fixed
     * custom scheme, with the app's package name as host and path conversation/chatroom. Empty
     * values are dropped, e.g. id=5&name= keeps only id=5. It returns false only when parsing
     * yields no map.
     */
    private static boolean checkActivity(Context context, String intent, Map<String, String> map, boolean newTask) {
        Map<String, String> mMap = StringUtil.urlRequest(intent);
        if (mMap == null) {
            return false;
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("chatroom");
        for (String key : mMap.keySet()) {
            String value = mMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(key, value);
            }
        }
        Intent it = new Intent("android.intent.action.VIEW", builder.build());
        // Launch errors are only printed, so the method returns true even when no activity
        // started.
        try {
            if (newTask) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            putExtra2Intent(map, it);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public static void startWebViewActivity(Context context, String title, String url) {
        startWebViewActivity(context, title, url, 0);
    }

    /**
     * Sends raw content under the DATA key instead of an address, and launches the web view route
     * directly through go().
     */
    public static void startWebViewActivityWithContent(Context context, String title, String content, int requestCode) {
        Router.build(RouterUrl.WEBVIEW_ACTIVITY).with(RouterParams.WebView.DATA, content)
                .with(RouterParams.WebView.TITLE, title).requestCode(requestCode).go(context);
    }

    public static void startWebViewActivity(Context context, String title, String url, int requestCode) {
        Router.build(RouterUrl.WEBVIEW_ACTIVITY).with(RouterParams.WebView.URL, url)
                .with(RouterParams.WebView.TITLE, title).requestCode(requestCode).go(context);
    }


    public static void goToLoginActivity(Context context) {
        startActivity(context, RouterUrl.ACTIVITY_LOGIN_MAIN);
    }

    /**
     * Joins pairs in the map's iteration order without encoding, e.g. {a=1, b=2} gives "a=1&b=2";
     * a null value is written as the text null.
     */
    public static String getQueryString(Map<String, String> params) {
        Set<String> set = params.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : set) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        // An empty map leaves the builder empty, so "" is returned.
        if (sb.length() == 0) {
            return "";
        }
        // Cuts off the trailing & added after the last pair.
        return sb.toString().substring(0, sb.length() - 1);
    }


    /**
     * Targets the settings component explicitly; only SecurityException is caught and shown as a
     * toast, and other launch errors reach the caller.
     */
    public static void startSystemSettingActivity(Context context) {
        Intent intent = new Intent();
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            Toast.makeText(context, "请手动打开设置页面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the launcher activity of a fixed external package in a new task; any failure, such as
     * the package being absent, shows a toast instead.
     */
    public static void openWeChat(Context context) {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (Exception e) {
            SmToast.showToast(context, "您未安装微信");
        }
    }

    public static Intent getMainActivityByPackageName(Context context) {
        // Route to the main screen with type=calendar appended as a query parameter.
        return Router.build(RouterUrl.MAIN_FRAGMENT_ACTIVITY + "?type=calendar").getIntent(context);
    }


    public static void startMainActivity(final Activity activity, final boolean login) {
        // The route table callback receives the router's registered map, which is used to check
        // whether the main route exists before trimming the activity stack.
        Router.handleRouteTable(new RouteTable() {
            @Override
            public void handle(Map<String, Class<?>> map) {
                Class<?> mainClass = map.get(RouterUrl.MAIN_FRAGMENT_ACTIVITY);

                if (mainClass != null) {
                    // With the main route present, every activity except those of the caller's
                    // class is popped; otherwise the whole stack is cleared.
                    ActivityManagerUtil.getScreenManager().popAllActivityExceptOne(activity.getClass());
                } else {
                    ActivityManagerUtil.getScreenManager().popAllActivity();

                }
                Intent intent = getMainActivityByPackageName(activity);
                if (intent != null) {
                    // The login flag reaches the main screen under RouterParams.MainView.LOGIN.
                    intent.putExtra(RouterParams.MainView.LOGIN, login);
                    // setFlags replaces any flags already on the intent with CLEAR_TOP alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                // The caller is finished even when no intent could be built.
                activity.finish();
            }
        });
    }

    /**
     * 打开短信编辑页面
     */
    public static void startSMSEditActivity(Context context, String smsNumber, String smsContent) {

        // The number goes into the smsto: URI as given and the text travels in the sms_body extra;
        // a missing handler or other launch error shows a toast.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber));
        sendIntent.putExtra("sms_body", smsContent);
        try {
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(context, "短信页面打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开pdf文件
     */
    public static void openPdfFileIntent(Context mContext, String filePath) {

        Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);

        // From Android N on, file URIs cannot be shared between apps, so a content URI is built
        // from a FileProvider whose authority is the package name plus ".SmPdfFileProvider". That
        // provider must be declared for this path. The read-permission grant lets the viewer open
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUrl = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".SmPdfFileProvider", new File(filePath));
            openPdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openPdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(contentUrl, "application/pdf");
        } else {
            // Older versions accept a plain file URI, so no provider or permission grant is used.
            openPdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openPdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
            openPdfIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");
        }

        // Only the launch is guarded; a viewer that cannot be started is logged and reported with
        // a toast.
        try {
            mContext.startActivity(openPdfIntent);
        } catch (Exception e) {
            e.printStackTrace();
            SmToast.showToastRight(mContext, "文件打开失败");
        }
    }


}
