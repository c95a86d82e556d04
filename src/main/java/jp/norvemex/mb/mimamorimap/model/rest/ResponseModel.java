package jp.norvemex.mb.mimamorimap.model.rest;

/**
 * Description            エラーレスポンス クラス ({"code": int, "message": string})
 */
public class ResponseModel {

    /**
     * Marks a response the app made itself because the network was not connected; the server
     * never sends it.
     */
    private static final int CODE_NETWORK_DISCONNECT = -1;
    /**
     * This message goes with CODE_NETWORK_DISCONNECT.
     */
    private static final String MESSAGE_NETWORK_DISCONNECT = "Network disconnect";

    /**
     * エラーコード
     */
    private int code;

    /**
     * エラーメッセージ
     */
    private String message;

    /**
     * code is 0 and message is null unless they are filled from a response or by
     * setNetworkDisconnect.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The -1 code lets callers tell a local disconnect apart from server codes.
     */
    public void setNetworkDisconnect() {
        this.code = CODE_NETWORK_DISCONNECT;
        this.message = MESSAGE_NETWORK_DISCONNECT;
    }

    @Override
    public String toString() {
        return "ResponseModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
