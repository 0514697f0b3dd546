package com.dravivio.module.base.error;

import com.dravivio.module.base.R;

/**
 * An error the app reports itself: a code, and its text as a string resource (msgRes) or, when
 * msgRes is 0, as message. The constants are shared; customCode carries a server or HTTP code.
 */
public class SmError {
    public static final SmError ERROR_CUSTOM = new SmError(100, 0, "呀~发生错误了...");
    public static final SmError ERROR_NETWORK = new SmError(101, R.string.sm_error_network, null);
    /**
     * No (more) data; BaseViewModel stops loading more pages on this code.
     */
    public static final SmError ERROR_NO_DATA = new SmError(102, R.string.sm_error_no_data, null);
    public static final SmError ERROR_NETWORK_DATA = new SmError(103, R.string.sm_error_network_data, null);
    public static final SmError ERROR_NO_CONNECT = new SmError(104, R.string.sm_error_no_connect, null);
    public static final SmError ERROR_CACHE = new SmError(105, 0, "");

    /**
     * message and customCode are not final, and the constants above are shared instances, so
     * setting either on a constant changes it for every later user.
     */
    public final int errorCode;
    public final int msgRes;
    public String message;
    public int customCode;

    public SmError(int errorCode, int msgRes, String message) {
        this.errorCode = errorCode;
        this.msgRes = msgRes;
        this.message = message;
    }
}
