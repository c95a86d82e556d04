/*
 * Sends one HttpRequest through HttpURLConnection and, on a 200 reply, keeps the trimmed body as
 * server info for readServerInfo. Each authenticate call first clears the previous value, so
 * readServerInfo reflects only the latest call. Any exception, including a timeout from the
 * request's limits, counts as failure.
 */
package app.network.sdk.core.throughput.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends the SPMS authentication request; a 200 reply's body is the server info
 * "conKey:port1;port2/ip".
 */
public class ApiKeyAuthenticator {

    /**
     * Set only by a successful authenticate; null after a failure or before any call.
     */
    private String serverInfo;

    /**
     * True on a 200 reply; any failure gives false.
     */
    public boolean authenticate(HttpRequest request) {
        serverInfo = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // setDoOutput must come before getOutputStream. A request with a null body sends none.
            if (request.body != null) {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(request.body);
                outputStream.close();
            }
            // Any status other than 200, including other 2xx codes, is a failure and leaves
            // serverInfo null.
            if (connection.getResponseCode() != 200) {
                return false;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            inputStream.close();
            // Decoded as UTF-8 and trimmed, so surrounding whitespace or a trailing newline is not
            // kept in the value.
            serverInfo = body.toString("UTF-8").trim();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early false returns.
                connection.disconnect();
            }
        }
    }

    /**
     * The server info of the last successful authenticate; null otherwise or when empty.
     */
    public String readServerInfo() {
        // A 200 reply with a blank body leaves an empty string after trim. This maps it to null,
        // so callers test one value.
        return serverInfo == null || serverInfo.isEmpty() ? null : serverInfo;
    }
}
