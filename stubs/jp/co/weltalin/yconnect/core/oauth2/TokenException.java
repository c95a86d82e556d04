/*
 * Stand-in for YConnect's jp.co.weltalin.yconnect.core.oauth2.TokenException (YConnect is not
 * served by Maven Central; see stubs/jp/co/weltalin/yconnect/YConnectExplicit.java): a token
 * request that the server refused. The description is the message, as in IdTokenException beside
 * it.
 */
package jp.co.weltalin.yconnect.core.oauth2;

public class TokenException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String error;

    public TokenException(String error, String errorDescription) {
        super(errorDescription);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
