/*
 * Base callback for OkHttpUtils requests. It reads the whole response body as a string, attempts
 * to parse it as JSON and read its status field, and returns the raw string. Subclasses still
 * supply onError and onResponse.
 */
package com.solvovik.httpasyncimageloader;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误回调的处理类
 **/
public abstract class CallbackUtil extends Callback {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // An OkHttp body can be read only once, so this string is the value later passed to
        // onResponse.
        String stringResponse = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(stringResponse);
            jsonObject.optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringResponse;
    }
}
