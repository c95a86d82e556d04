package jp.norvemex.mb.mimamorimap.Listener;

import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;

/**
 * InfoBindingへの情報ステータスModel取得コールバック
 */
public interface GetNewInfoStatusCallback
{
    /**
     * 情報ステータスModel取得完了時に呼ばれるメソッド
     * @param infoStatusModel 取得した情報ステータスModel
     */
    void onGetInfoStatus(InfoStatusModel infoStatusModel);
}
