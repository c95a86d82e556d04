package jp.norvemex.mb.mimamorimap.Listener;

import android.location.Location;

/**
 * 位置情報を取得するためのコールバック
 */
public interface OnLocationCallback
{
    /**
     * 位置情報を取得できた時に呼ばれるメソッド
     * @param location 取得した位置情報
     */
    void callback(Location location);
}
