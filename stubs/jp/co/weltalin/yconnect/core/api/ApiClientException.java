/*
 * Stand-in for YConnect's jp.co.weltalin.yconnect.core.api.ApiClientException (YConnect is not
 * served by Maven Central; see stubs/jp/co/weltalin/yconnect/YConnectExplicit.java): an API call
 * (or token request) that the server refused. The description is the message, as in
 * IdTokenException beside it.
 */
package jp.co.weltalin.yconnect.core.api;

public class ApiClientException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String error;

    public ApiClientException(String error, String errorDescription) {
        super(errorDescription);
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public boolean isInvalidToken() {
        return "invalid_token".equals(error);
    }
}
