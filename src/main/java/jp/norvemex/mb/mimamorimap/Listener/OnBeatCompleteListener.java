/*
 * Callback interface whose single method receives the View concerned.
 */
package jp.norvemex.mb.mimamorimap.Listener;

import android.view.View;

/**
 * アニメーション完了後に呼ばれるコールバック
 */
public interface OnBeatCompleteListener
{
    void onBeatCompleted(View view);
}
