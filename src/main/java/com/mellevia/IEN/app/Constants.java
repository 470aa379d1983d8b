package com.mellevia.IEN.app;

import android.text.TextUtils;

import com.mellevia.IEN.api.RetrofitHelper;

import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * Server paths and the server's error messages.
 */
public class Constants {

    /** A path on the server of that type; a full address is kept as it is. */
    public static String GetFullPath(String path, RetrofitHelper.RequestType type) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://")))
            return path;
        String base = RetrofitHelper.getBaseUrl(type);
        if (path == null)
            return base;
        if (base.endsWith("/") && path.startsWith("/"))
            return base + path.substring(1);
        if (!base.endsWith("/") && !path.startsWith("/"))
            return base + "/" + path;
        return base + path;
    }

    /** Shows the "message" of an error answer; true when one was shown. */
    public static boolean ShowErrorMsgIfExist(ResponseBody errorBody) {
        String message = ErrorMsgIfExist(errorBody);
        if (TextUtils.isEmpty(message))
            return false;
        MainApplication.Toast(message);
        return true;
    }

    /** The "message" of an error answer, or null. */
    public static String ErrorMsgIfExist(ResponseBody errorBody) {
        if (errorBody == null)
            return null;
        try {
            return new JSONObject(errorBody.string()).optString("message", null);
        } catch (Exception e) {
            return null;
        }
    }
}
