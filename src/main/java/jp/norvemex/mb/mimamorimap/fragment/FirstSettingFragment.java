/*
 * Runs the first setting screen. The title and preference key come from SettingData. Each change
 * of the switch is written straight to preferences under that key. The next button goes to the
 * profile setting screen: directly when the switch is on, or through a confirmation dialog when it
 * is off.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentFirstSettingBinding;
import jp.norvemex.mb.mimamorimap.model.SettingData;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;

public class FirstSettingFragment extends BaseToolbarFragment {

    private FragmentFirstSettingBinding mBinding;
    private SettingData settingData;

    /**
     * Attaches an empty arguments bundle so the fragment can be recreated from its arguments.
     */
    public static FirstSettingFragment getInstance(){
        Bundle bundle = new Bundle();
        FirstSettingFragment fragment = new FirstSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded before the title is set, because both the title and the preference key come from
        // this object, which getSettingData also returns.
        settingData = SettingData.getSettingData();
        setToolbarTitle(savedInstanceState , settingData.getTitle());
        // The cast holds because fragment_first_setting is in the data-binding list of
        // setContentLayout.
        mBinding = (FragmentFirstSettingBinding)getViewDataBinding();
        mBinding.setFragment(this);
        mBinding.settingSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_first_setting;
    }

    public SettingData getSettingData(){
        return settingData;
    }

    /**
     * Every toggle is saved at once, including the programmatic setChecked(true) made from the
     * dialog.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            PrefUtils.putBoolean(getContext(), settingData.getSwitchKey(), checked);
        }
    };

    /**
     * Both choices open the profile setting screen. The first turns the switch on, and the
     * listener stores true. The second explicitly stores false, so the key is written even if the
     * switch was never touched.
     */
    public void showDialog(){
        getBaseAppCompatActivity().getDialogManager().showDialog(R.string.dialog_title_confirm,
                R.string.dialog_message_first_setting_location_off_message,
                true,
                R.string.dialog_button_next_on,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mBinding.settingSwitch.setChecked(true);
                        showFragment(R.id.activity_layout_fragment , new ProfileSettingFragment());
                    }
                }, R.string.dialog_button_next_off, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showFragment(R.id.activity_layout_fragment , new ProfileSettingFragment());
                        PrefUtils.putBoolean(getContext(), settingData.getSwitchKey(), false);
                    }
                }, R.color.dialog_gray);
    }

    public void onBeatButtonClick(View view){
        int id = view.getId();
        switch (id){
            // Only the next button's id is handled; clicks from any other view are ignored.
            case R.id.fragment_first_setting_button_prev:
                if(!mBinding.settingSwitch.isChecked())
                    showDialog();
                else
                    showFragment(R.id.activity_layout_fragment, new ProfileSettingFragment());
                break;
        }
    }
}
