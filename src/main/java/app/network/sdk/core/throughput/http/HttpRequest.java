/*
 * Holds the URL, method, timeouts, headers and optional body of one request. ApiKeyAuthenticator
 * reads these fields to configure its connection.
 */
package app.network.sdk.core.throughput.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request as SpmsTools builds it. A timeout of 0 waits without limit.
 */
public class HttpRequest {
    public final String url;
    public final String method;
    public final int connectTimeout;
    public final int readTimeout;
    public byte[] body;
    /**
     * LinkedHashMap keeps headers in the order they were added. Adding a name again replaces its
     * value.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(String url, String method, int connectTimeout, int readTimeout) {
        this.url = url;
        this.method = method;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
