/*
 * Posts an object, turned into JSON by Gson, to the sign URL from Constants and reports whether
 * the reply's "result" is true. The reply handlers write one class-wide flag, and isSuccess
 * returns that flag, so every call shares it.
 */
package com.ixvenor.shimaohotel.utils;

import com.ixvenor.shimaohotel.config.Constants;

import com.google.gson.Gson;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateSignUtil {
    private static String url = Constants.SIGN_URL;
    /**
     * Shared by all calls and written only by the onError and onResponse handlers below; it starts
     * false.
     */
    private static boolean result = false;

    public static boolean isSuccess(Object parmes){
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(parmes))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request clears the flag, the same as a reply whose result is
                        // false.
                        result = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a value that prints exactly as "true" sets the flag; any other
                            // value, a missing "result" key or an unparsable reply clears it.
                            result = jsonObject.get("result").toString().equals("true");
                        } catch (JSONException e1) {
                            result = false;
                            e1.printStackTrace();
                        }
                    }
                });
        // Returns the flag as it stands when execute returns, which is whatever a handler last
        // wrote to it.
        return result;
    }
}
