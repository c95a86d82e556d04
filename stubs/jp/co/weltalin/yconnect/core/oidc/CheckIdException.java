/*
 * Stand-in for YConnect's jp.co.weltalin.yconnect.core.oidc.CheckIdException (YConnect is not
 * served by Maven Central; see stubs/jp/co/weltalin/yconnect/YConnectExplicit.java): an ID token
 * that fails its check. The description is the message, as in IdTokenException beside it.
 */
package jp.co.weltalin.yconnect.core.oidc;

public class CheckIdException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String error;

    public CheckIdException(String error, String errorDescription) {
        super(errorDescription);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
