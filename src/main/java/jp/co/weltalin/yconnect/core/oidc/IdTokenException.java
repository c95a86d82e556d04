package jp.co.weltalin.yconnect.core.oidc;

/**
 * IDトークン検証時の例外クラス。
 *
 */
public class IdTokenException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * エラーコード
     */
    private String error = "";

    /**
     * エラーの説明。
     */
    private String errorDescription = "";

    /**
     * コンストラクタ。
     */
    public IdTokenException() {
    }

    /**
     * コンストラクタ。
     * @param error error
     * @param errorDescription errorDescription
     */
    public IdTokenException(String error, String errorDescription) {
        // The description also becomes the exception message, so getMessage() and
        // getErrorDescription() return the same text.
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * コンストラクタ。
     * @param error error
     * @param errorDescription errorDescription
     * @param cause cause
     */
    public IdTokenException(String error, String errorDescription, Throwable cause) {
        super(errorDescription, cause);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * コンストラクタ。
     * @param error error
     * @param cause cause
     */
    public IdTokenException(String error, Throwable cause) {
        // Here the message comes from the cause's toString(), and errorDescription stays as the
        // empty string it was initialised to.
        super(cause);
        this.error = error;
    }

    /**
     * エラーコードを取得する。
     * @return エラーコード
     */
    public String getError() {
        return error;
    }

    /**
     * エラーの説明を取得する。
     * @return エラーの説明
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        // Neither the class name nor the cause appears in this text. A null error or description
        // prints as "null".
        return "error: " + error + " error_description: " + errorDescription;
    }
}
