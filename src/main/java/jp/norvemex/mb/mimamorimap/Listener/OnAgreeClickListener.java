package jp.norvemex.mb.mimamorimap.Listener;

/**
 *
 * 同意ボタン押下時のコールバック
 *
 */
public interface OnAgreeClickListener
{
    /**
     * Dialog結果によって処理をするメソッド定義
     */
    void onAgree();
}
