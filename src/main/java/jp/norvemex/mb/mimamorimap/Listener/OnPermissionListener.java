package jp.norvemex.mb.mimamorimap.Listener;

/**
 * パーミッション許可状況判定済み（権限許可済み、権限不許可）時のコールバック
 */
public interface OnPermissionListener
{
    /**
     * パーミッションが許可されていた場合に呼ばれるメソッド
     */
    void hasAllowed();

    /**
     * パーミッションが許可されていなかった場合に呼ばれるメソッド
     */
    void notAllowed();
}
