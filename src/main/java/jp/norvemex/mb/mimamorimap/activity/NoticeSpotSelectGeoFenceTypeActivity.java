/*
 * Lets the user choose whether a geofence fires on entering, on leaving or on both. GeoFenceUtils
 * turns the incoming integer list into one DecisionType to check a radio button, and turns each
 * new choice back into a list. Saving returns the current list under the same extra key. For
 * non-admin users the save button is hidden and every radio button is disabled, so the screen is
 * view-only.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotDecisionTypeEditBinding;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;

public class NoticeSpotSelectGeoFenceTypeActivity extends BaseToolbarAppCompatActivity {
    private static final String TAG="DecisionTypeSelect";
    private ActivityNoticeSpotDecisionTypeEditBinding mBinding;
    /**
     * Replaced on every radio change and returned unchanged on save. If the user saves without
     * touching the radios, the list received from the intent is sent back as it was.
     */
    private ArrayList<Integer> mDecisionTypes;
    private boolean mIsAdmin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationVisible(true);
        this.setToolbarTitle(R.string.geotype_select_title);
        this.mBinding = (ActivityNoticeSpotDecisionTypeEditBinding) getViewDataBinding();
        this.mDecisionTypes = getIntent().getIntegerArrayListExtra("EXTRA_KEY_GEOFENCE_TYPES");
        this.mIsAdmin = getIntent().getBooleanExtra("EXTRA_KEY_IS_ADMIN", false);
        if (!mIsAdmin) {
            this.mBinding.saveButton.setVisibility(View.GONE);
            for (int i = 0; i < mBinding.radioGroup.getChildCount(); i++) {
                (mBinding.radioGroup.getChildAt(i)).setEnabled(false);
            }
        }
        // The switch has no default, so a type outside IN, OUT and INOUT leaves no button checked.
        Enums.DecisionType type = GeoFenceUtils.getDecisionType(mDecisionTypes);
        // The initial check happens before the change listener is attached, so it does not replace
        // mDecisionTypes with a rebuilt list.
        switch (type) {
            case IN:
                mBinding.radioGroup.check(R.id.activity_notice_spot_decision_type_in);
                break;
            case OUT:
                mBinding.radioGroup.check(R.id.activity_notice_spot_decision_type_out);
                break;
            case INOUT:
                mBinding.radioGroup.check(R.id.activity_notice_spot_decision_type_in_out);
                break;
        }
        this.mBinding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "checkedId:" + checkedId);
                switch (checkedId) {
                    case R.id.activity_notice_spot_decision_type_in:
                        mDecisionTypes = GeoFenceUtils.getDecisionListFromType(Enums.DecisionType.IN);
                        break;
                    case R.id.activity_notice_spot_decision_type_out:
                        mBinding.radioGroup.check(R.id.activity_notice_spot_decision_type_out);
                        mDecisionTypes = GeoFenceUtils.getDecisionListFromType(Enums.DecisionType.OUT);
                        break;
                    case R.id.activity_notice_spot_decision_type_in_out:
                        mBinding.radioGroup.check(R.id.activity_notice_spot_decision_type_in_out);
                        mDecisionTypes = GeoFenceUtils.getDecisionListFromType(Enums.DecisionType.INOUT);
                        break;
                }
            }
        });

        this.mBinding.saveButton.setOnBeatCompleteListener(new OnBeatCompleteListener() {
            @Override
            public void onBeatCompleted(View v) {
                Intent intent = new Intent();
                // The result holds whatever list mDecisionTypes points to at this moment,
                // including the original intent list when nothing changed.
                intent.putIntegerArrayListExtra("EXTRA_KEY_GEOFENCE_TYPES", mDecisionTypes);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_notice_spot_decision_type_edit;
    }
}
