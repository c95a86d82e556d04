/*
 * Stand-in for YConnect's jp.co.weltalin.yconnect.core.oauth2.AuthorizationException (YConnect is
 * not served by Maven Central; see stubs/jp/co/weltalin/yconnect/YConnectExplicit.java): an
 * authorization response that carries an error or does not match the request. The description is
 * the message, as in IdTokenException beside it.
 */
package jp.co.weltalin.yconnect.core.oauth2;

public class AuthorizationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String error;

    public AuthorizationException(String error, String errorDescription) {
        super(errorDescription);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
