/*
 * Hosts a data-bound notification list, a progress indicator and an empty-message text that share
 * one area. setInformationDataModel first switches to the empty state, then installs a
 * RecyclerView adapter and hides the empty text when the model has notifications. setEmptyText
 * hides progress and shows a message. Callers can use isProgressShown and isErrorEmpty to learn
 * which state is on screen.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.InformationAdapter;
import jp.norvemex.mb.mimamorimap.databinding.ViewGroupInformationBinding;
import jp.norvemex.mb.mimamorimap.model.InformationDataModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

/**
 * 地図画面/ 家族共有をView
 */
public class GroupInformationView extends LinearLayout {

    // View.
    private ViewGroupInformationBinding mBinding;

    /**
     * Constructor.
     * @param context コンテキスト
     * @param attrs AttributeSet.
     */
    public GroupInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true adds the layout as a child of this LinearLayout, so
        // the binding's views live inside this view.
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_group_information, this, true);
    }

    /**
     * 通知一覧情報セット.
     * @param model 通知一覧情報
     */
    public void setInformationDataModel(InformationDataModel model) {
        // アダプター設定.
        setEmptyText(R.string.empty_message);
        // The empty message is already showing at this point, so a null model or an empty
        // notification list leaves it visible with progress hidden; only a filled list installs a
        // new adapter and hides the text.
        if (model == null || CommonUtils.isListEmpty(model.getNotificationList())) {
            return;
        }
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(new InformationAdapter(getContext(), model));
        setEmptyVisibility(View.GONE);
    }

    /**
     * プログレスバー状態を切替.
     * @param visibility 切替フラグ
     */
    public void progressVisibility(int visibility) {
        mBinding.progress.setVisibility(visibility);
    }

    /**
     * エンプティ表示/非表示切替.
     * @param visibility 表示/非表示切替
     */
    public void setEmptyVisibility(int visibility) {
        mBinding.emptyText.setVisibility(visibility);
    }

    /**
     * Shows the given string resource as the empty message and always hides the progress bar,
     * since both states occupy the same area.
     */
    public void setEmptyText(int resId) {
        progressVisibility(View.GONE);
        setEmptyVisibility(View.VISIBLE);
        mBinding.emptyText.setText(resId);
    }

    /**
     * True only when the empty text equals the network error string, so it depends on setEmptyText
     * having been called with that resource.
     */
    public boolean isErrorEmpty() {
        return TextUtils.equals(mBinding.emptyText.getText(),
                getContext().getString(R.string.empty_message_network_error));
    }

    public boolean isProgressShown() {
        return mBinding.progress.getVisibility() == View.VISIBLE;
    }
}
