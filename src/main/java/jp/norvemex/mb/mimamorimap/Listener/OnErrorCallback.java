package jp.norvemex.mb.mimamorimap.Listener;

/**
 * エラー表示用CallbackInterface
 */
public interface OnErrorCallback
{
    /**
     * キャンセル時のコールバック
     */
    void onCancelCallback();

    /**
     * 再試行時のコールバック
     */
    void onRetryCallback();
}
