package jp.norvemex.mb.mimamorimap.Listener;

/**
 * ネットワーク接続状態に関するコールバック
 */
public interface OnAccessNetworkStateCallback
{
    /**
     * 再接続の際に処理
     */
    void onAccessNetworkState();

    /**
     * キャンセル処理
     */
    void onCancelNetworkState();
}
