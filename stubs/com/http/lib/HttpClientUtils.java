// Stand-in for the HTTP library: a GET built from url, path and query params, run through okhttp.
package com.http.lib;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private String path = "";
    private Map<String, Object> params;

    private HttpClientUtils(String url) {
        this.url = url;
    }

    public static HttpClientUtils doGet(String url) {
        return new HttpClientUtils(url);
    }

    public HttpClientUtils setRequestPath(String path) {
        this.path = path;
        return this;
    }

    public HttpClientUtils setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    /** Runs the request in the background. */
    public void execute(final StringCallback callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url + path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        final Request request = new Request.Builder().url(httpUrl.build()).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        callback.onSuccess(request, body);
                    } else {
                        callback.onError(request, new HttpException(response.code(), response.message(), null));
                    }
                } catch (IOException e) {
                    callback.onError(request, new HttpException(-1, e.getMessage(), e));
                } finally {
                    response.close();
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(request, new HttpException(-1, e.getMessage(), e));
                callback.onFinish();
            }
        });
    }
}
