/*
 * Shows the list of days for a notice spot, pre-selected from the EXTRA_KEY_GEO_DAYS string list,
 * and sends the adapter's selection back under the same key. Non-admin users can view the list but
 * have no save button.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.NoticeDaySelectListAdapter;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotSelectDayBinding;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import androidx.recyclerview.widget.DividerItemDecoration;

public class NoticeSpotSelectDayActivity extends BaseToolbarAppCompatActivity {
    private ActivityNoticeSpotSelectDayBinding mBinding;
    private List<String> mSelectedDays;
    private NoticeDaySelectListAdapter mNoticeDayAdapter;
    private boolean mIsAdmin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationVisible(true);
        this.setToolbarTitle(R.string.notice_spot_select_day_title);
        this.mBinding = (ActivityNoticeSpotSelectDayBinding) getViewDataBinding();
        this.mSelectedDays = getIntent().getStringArrayListExtra("EXTRA_KEY_GEO_DAYS");
        this.mIsAdmin = getIntent().getBooleanExtra("EXTRA_KEY_IS_ADMIN", false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.mBinding.selectDayList.setLayoutManager(linearLayoutManager);
        // The value 1 is DividerItemDecoration's vertical orientation, which matches the vertical
        // layout manager.
        this.mBinding.selectDayList.addItemDecoration(new DividerItemDecoration(this, 1));
        this.mNoticeDayAdapter = new NoticeDaySelectListAdapter(this, mSelectedDays);
        // The admin flag is passed to the adapter as well as used below to hide the save button.
        mNoticeDayAdapter.setIsAdmin(mIsAdmin);
        this.mBinding.selectDayList.setAdapter(mNoticeDayAdapter);
        if (!mIsAdmin) {
            this.mBinding.spotDaySave.setVisibility(View.GONE);
        }

        this.mBinding.spotDaySave.setOnBeatCompleteListener(new OnBeatCompleteListener() {
            @Override
            public void onBeatCompleted(View v) {
                List<String> selectedDays = mNoticeDayAdapter.getSelectedDaysList();
                // An empty selection is refused with a dialog and no result is set.
                if (CommonUtils.isListEmpty(selectedDays)) {
                    showAlertDialog(R.string.dialog_title_confirm, R.string.notice_spot_select_day_msg);
                } else {
                    Intent intent = new Intent();
                    // The cast requires the adapter to return an ArrayList; any other List type
                    // would throw ClassCastException here.
                    intent.putStringArrayListExtra("EXTRA_KEY_GEO_DAYS", (ArrayList<String>) selectedDays);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_notice_spot_select_day;
    }
}
