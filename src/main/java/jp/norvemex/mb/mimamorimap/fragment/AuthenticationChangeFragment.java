/*
 * Handles the authentication-change screen. Its button handler compares the device's SIM operator
 * code with the single accepted code. On a match it clears sign-in state and hands control back to
 * the host activity. Otherwise it shows a dialog that closes the activity.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.TermsActivity;
import jp.norvemex.mb.mimamorimap.databinding.FragmentAuthenticationChangeBinding;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class AuthenticationChangeFragment extends BaseToolbarFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState , R.string.toolbar_title_authentication);
        setNavigationVisible(true);
        ((FragmentAuthenticationChangeBinding)getViewDataBinding()).setFragment(this);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_authentication_change;
    }


    /**
     * The host must be a TermsActivity, because the accepted branch casts to it to call checkWifi.
     * The SIM operator code is read again on every click.
     */
    public void onBeatButtonClick(View view){
        final TelephonyManager manager = (TelephonyManager) requireContext().getSystemService(Context.TELEPHONY_SERVICE);
        String net = manager.getSimOperator();
        if(net != null && TextUtils.equals(net , "44020")){
            // Tokens are cleared and the promotion flag is stored before checkWifi runs, so the
            // host continues with both already in place.
            SSOManager.initSSO(getActivity()).resetAllTokens();
            PreferenceUtils.setWantPromotion(getActivity(), true);
            ((TermsActivity)getActivity()).checkWifi();
        }else{
            // Every other operator code ends here. The dialog's button finishes the whole host
            // activity instead of popping this screen.
            showDialog(R.string.authentication_change_carrier_dialog_title, R.string.authentication_change_carrier_dialog_message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            });
        }
    }

}
