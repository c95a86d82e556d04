/*
 * Request body for sending the push token; it has only setters, so nothing in this class reads the
 * two fields back.
 */
package jp.norvemex.mb.mimamorimap.model.apibody;

/**
 * Description            プッシュ通知トークン送信 リクエストデータ クラス
 */
public class GCMTokenSendBody {

    /**
     * ユーザID
     */
    private String idUser;

    /**
     * デバイストークン
     */
    private String deviceToken;

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
