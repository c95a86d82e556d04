package jp.norvemex.mb.mimamorimap.Listener;

/**
 * WifiOffの場合にWifiOFFアラートを表示する
 */
public interface OnWifiOffListener
{
    /**
     * アラートを表示
     */
    void onWifiOff();
}
