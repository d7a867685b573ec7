/*
 * OkHttp interceptor that forwards each request and inspects replies that come from the API host.
 * It reads the reply body as a BaseRep envelope. When the result code is "501", it posts the
 * stored refresh token to the API root, takes that reply's whole body as a new token, and sends
 * the original request again with a "token" header. The body is read once into a string, so the
 * response is rebuilt from that string before it is parsed.
 */
package com.qk.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evlevia.sosjj.common.SysPar;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().url().toString();

        Response response = chain.proceed(request);

        ResponseBody body = response.body();

        // Replies with no body, or from any other URL, are returned exactly as received.
        if (body != null && !TextUtils.isEmpty(url) && url.startsWith("http://api.example/")){
            String string = body.string();
            // the body was consumed above, so hand a fresh copy to the caller
            response = response.newBuilder().body(ResponseBody.create(body.contentType(), string)).build();
            BaseRep baseRep = null;
            try {
                baseRep = new Gson().fromJson(string, BaseRep.class);
            } catch (JsonParseException e) {
                // not a JSON envelope: nothing to refresh, the reply goes on as it came
            }
            // "501" is the only code that starts a refresh. Any other code, or a reply that is not
            // an envelope, returns the rebuilt response.
            if (baseRep != null && "501".equals(baseRep.getResultcode())){
                String json = "{refreshToken:\""+SysPar.hlyRefreshToken+"\"}";
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                // newBuilder keeps the original headers and replaces only the URL and method.
                // Because the call goes through chain.proceed, later interceptors also see it.
                Response resp = chain.proceed(request.newBuilder()
                        .url("http://api.example/")
                        .post(requestBody)
                        .build());
                String token = resp.body().string();
                // addHeader appends to any existing token header rather than replacing it. Method
                // and body are copied so the original request is repeated.
                response = chain.proceed(request.newBuilder()
                        .addHeader("token", token)
                        .method(request.method(), request.body())
                        .build());
            }
        }

        // Either the rebuilt first response or, after a refresh, the retried one.
        return response;
    }
}
