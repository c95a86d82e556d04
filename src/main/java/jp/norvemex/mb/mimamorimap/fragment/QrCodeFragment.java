/*
 * Shows the user's own invite ID as a QR code and offers a button that mails the ID to others.
 * onViewCreated sets the title, shows back navigation and renders the code, and the layout calls
 * onBeatCompleted for the button.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentQrCodeBinding;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

/**
 * 自分のメンバーIDのQRコード表示画面
 */

public class QrCodeFragment extends BaseMapsFragment{

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //toolbarset
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_qr_code);
        //back visible
        setNavigationVisible(true);
        FragmentQrCodeBinding fragmentQrCodeBinding = (FragmentQrCodeBinding) getViewDataBinding();
        fragmentQrCodeBinding.setFragment(this);
        // The QR bitmap is built from the same invite ID that onBeatCompleted mails.
        fragmentQrCodeBinding.qrImage.setImageBitmap(CommonUtils.createQrCode(getMapsActivity(), (getMapsActivity().getInfoStatusModel().getUserInfo().getInviteIdUser())));
    }

    public void onBeatCompleted(View view){
        // Only buttonRequest does anything; other views are ignored.
        switch (view.getId()){
            case R.id.buttonRequest:
                //自分のメンバー情報を取得
                final MemberModel memberModel = getBaseAppCompatActivity().getInfoStatusModel().getUserInfo();
                //自分の名前とID入れて、メールする
                CommonUtils.sendTeachIdMail(getActivity(),memberModel.getNameUser(),memberModel.getInviteIdUser());
                break;
            default:
                break;
        }
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_qr_code;
    }
}
