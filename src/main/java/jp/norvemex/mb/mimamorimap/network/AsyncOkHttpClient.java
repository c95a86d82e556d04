package jp.norvemex.mb.mimamorimap.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

/**
 * this is a Async HTTP client
 */
public class AsyncOkHttpClient {
    /**
     * Milliseconds, so 10000 gives a ten second limit, used for both the connect and the read
     * timeout.
     */
    private static final int TIME_OUT = 10000;
    private static OkHttpClient sOkHttpClient = null;

    private AsyncOkHttpClient() {
    }

    /**
     * get OkHttpClient
     */
    private static OkHttpClient getOkHttpClient() {
        // The client and its timeouts are set up on the first request only; every later call
        // reuses the same instance.
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
            sOkHttpClient.setConnectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
            sOkHttpClient.setReadTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        }
        return sOkHttpClient;
    }

    /**
     * HTTP access by GET method
     *
     * @param url get method url
     * @param callback AsyncOkHttpClient.Callback
     */
    public static void get(String url, final Callback callback) {
        get(url, callback, null, null);
    }

    /**
     * HTTP access by GET method
     *
     * @param url        get method url
     * @param callback   AsyncOkHttpClient.Callback
     * @param parameters add the parameters to url
     */
    public static void get(String url, final Callback callback, HashMap<String, String> parameters) {

        get(url, callback, null, parameters);

    }

    /**
     * HTTP access by GET method
     *
     * @param url        get method url
     * @param callback   AsyncOkHttpClient.Callback
     * @param headers    header
     * @param parameters add the parameters to url
     */
    public static void get(String url, final Callback callback, Headers headers, HashMap<String, String> parameters) {

        Request.Builder builder = new Request.Builder();
        builder.url(createUrl(url, parameters)).get();
        // With null headers the builder keeps its default empty header set.
        if (headers != null) {
            builder.headers(headers);
        }
        execute(builder.build(), callback);
    }

    /**
     * HTTP access by POST method
     *
     * @param url       POST method url
     * @param headers   header
     * @param body      post message
     * @param callback  AsyncOkHttpClient.Callback
     */
    public static void post(String url, Headers headers, RequestBody body, final Callback callback) {

        Request.Builder builder = new Request.Builder();
        builder.url(url).headers(headers).post(body);

        execute(builder.build(), callback);
    }

    /**
     * create url by parameters
     */
    private static String createUrl(String url, HashMap<String, String> parameters) {

        // Null or empty parameters return url unchanged. Otherwise each entry is appended as
        // key=value& without encoding, in HashMap iteration order; for example url /p with {a=1}
        // becomes /p?a=1&, trailing ampersand included.
        if (parameters != null && !parameters.isEmpty()) {
            String paramsUrl = url + "?";
            Iterator iter = parameters.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                paramsUrl += key + "=" + val + "&";
            }
            DebugUtils.logInfo("★url", paramsUrl);
            return paramsUrl;
        }
        return url;
    }

    /**
     * send http request
     */
    private static void execute(Request request, final Callback callback) {
        if (!request.url().toString().startsWith("https://")) {
            DebugUtils.logInfo("AsyncOkHttpClient # failure http url　★ ", "request : " + request);
            if (callback != null) {
                callback.onFailure(null, null, null);
            }
            return;
        }
        DebugUtils.logDebug("AsyncOkHttpClient # execute　★ ", "request : "+ request);

        AsyncOkHttpClient.getOkHttpClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            // Created per call and bound to the main looper, so every Callback method below runs
            // on the main thread rather than on OkHttp's worker thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());

            @Override
            public void onFailure(final Request request, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugUtils.logInfo("AsyncOkHttpClient # onFailure　★ ", "request : " + request + "\n e : " + e);
                        if (callback != null) {
                            callback.onFailure(null, null, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                final String content;
                try {
                    // The whole body is read on the worker thread; if reading fails, the failure
                    // path is taken with that IOException, so onFailure receives the exception and
                    // no response.
                    content = response.body().string();
                } catch (final IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                // For a status outside 200-299 the body is parsed as ResponseModel; a body that is
                // not valid JSON for it reaches onFailure with the response but a null model.
                if (!response.isSuccessful()) {
                    try {
                        ResponseModel responseModel = new Gson().fromJson(content, ResponseModel.class);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DebugUtils.logInfo("AsyncOkHttpClient # onResponse　★　not isSuccessful!", "response : " + response + "\n responseModel : " + responseModel);
                                if (callback != null) {
                                    callback.onFailure(response, responseModel, null);
                                }
                            }
                        });
                    } catch (JsonSyntaxException finalE) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DebugUtils.logInfo("AsyncOkHttpClient # onResponse　★　not isSuccessful! JsonSyntaxException", "response : " + response);
                                if (callback != null) {
                                    callback.onFailure(response, null, null);
                                }
                            }
                        });
                    }
                } else {
                    // The raw body string is passed on unparsed; turning it into a model is left
                    // to the callback.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DebugUtils.logInfo("AsyncOkHttpClient # onResponse　★　isSuccessful!", "response : " + response + "\n content : " + content);
                            if (callback != null) {
                                callback.onSuccess(response, content);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * onFailure arguments by case: a non-https url gives all nulls, an I/O error gives only the
     * exception, and an error status gives the response plus the parsed model or null; error is
     * non-null only for I/O errors.
     */
    public interface Callback {
        void onSuccess(Response response, String result);

        void onFailure(Response response, ResponseModel responseModel, Throwable error);
    }

    /**
     * Adds onNetworkDisconnect with the same three arguments as onFailure.
     */
    public interface HttpCallback extends Callback {
        void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable error);
    }

    /**
     * Same extra method as HttpCallback, plus getType returning an int the implementer chooses.
     */
    public interface TypeCallback extends Callback {
        int getType();
        void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable error);
    }
}
