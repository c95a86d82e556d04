/*
 * Shows the group-joining screen, with the user's member ID as text or as a QR code, a tab switch
 * between the two, and buttons to continue or to send the ID. onViewCreated binds the fragment,
 * the start flag from getInstance and the isQR observable to the layout, which calls changeTab and
 * onBeatCompleted. Sending opens a bottom sheet whose buttons share one listener. That listener
 * builds the request text from the user's name and invite ID and passes it to the chosen messaging
 * or mail app, or to shareAppDl when that app is not installed.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentParticipationGroupBinding;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

/**
 * グループ参加のFragment
 */

public class ParticipationGroupFragment extends BaseMapsFragment {

    //プライベート変数
    private final ObservableBoolean isQR = new ObservableBoolean();
    private FragmentParticipationGroupBinding mBinding;

    /** ボトムシートの共有ボタン処理 */
    private View.OnClickListener mOnBottomSheetButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //自分のメンバー情報を取得
            MemberModel myMemberModel = getBaseAppCompatActivity().getInfoStatusModel().getUserInfo();
            String subject;
            String message;
            //メールの件名と本文
            subject = myMemberModel.getNameUser() + "さんから「みまもりマップ」のグループ参加リクエストが届いています";
            message = myMemberModel.getNameUser() + "さんから「みまもりマップ」のグループ参加リクエストが届いています。\n\n以下の手順でみまもりマップアプリから"
                    + myMemberModel.getNameUser() + "さんを招待してグループメンバーへの登録を行ってください。【STEP1】\n"
                    + myMemberModel.getNameUser() + "さんのメンバーID[" + myMemberModel.getInviteIdUser()
                    + "]を長押ししてコピーしてください。" + getString(R.string.teach_id_mail);
            // The clicked button's ID picks the target app; IDs that are not listed do nothing.
            switch (view.getId()) {
                // SNSリクエストボタン
                case R.id.buttonLine:
                    if (isShareAppInstall("jp.naver.line.android")) {
                        // This text is put into a URI, so line breaks are written as %0D%0A, an
                        // encoded carriage return and line feed, instead of \n.
                        String lineText = myMemberModel.getNameUser() + "さんから「みまもりマップ」のグループ参加リクエストが届いています。%0D%0A%0D%0A【STEP1】%0D%0A"
                                + myMemberModel.getNameUser() + "さんのメンバーID[" + myMemberModel.getInviteIdUser()
                                + "]でをコピーしてください。%0D%0A" + getString(R.string.teach_id_mail_line);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // ACTION_VIEW on this URI passes the prepared text to the app that handles
                        // the scheme.
                        intent.setData(Uri.parse("line://msg/text/" + lineText));
                        startActivity(intent);
                    } else {
                        shareAppDl("jp.naver.line.android");
                    }
                    break;
                case R.id.buttonGMail:
                    if (isShareAppInstall("com.google.android.gm")) {
                        // ACTION_SENDTO with an empty mailto: URI, together with setPackage, sends
                        // the subject and body built above to that one mail app.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                        intent.setPackage("com.google.android.gm");
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                        startActivity(intent);
                    } else {
                        shareAppDl("com.google.android.gm");
                    }
                    break;
                case R.id.buttonCarrierMail:
                    String packageName = null;
                    // The tag on the clicked view chooses the mail app package; a tag that matches
                    // no case leaves packageName null.
                    switch ((String) view.getTag()) {
                        case "44010":
                            packageName = "jp.co.nttdocomo.carriermail";
                            break;
                        case "44020":
                            packageName = "jp.norvemex.mb.mail";
                            break;
                        default:
                            break;
                    }

                    if (isShareAppInstall(packageName)) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                        intent.setPackage(packageName);
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                        startActivity(intent);
                    } else {
                        shareAppDl(packageName);
                    }
                    break;
                case R.id.buttonOther:
                    //メール
                    CommonUtils.sendTeachIdMail(getActivity(), myMemberModel.getNameUser(), myMemberModel.getInviteIdUser());
                    break;
                default:
                    break;
            }
        }
    };

    //インスタンス
    public static ParticipationGroupFragment getInstance(boolean isStart) {
        // onViewCreated reads isStart back under the same key.
        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_KEY_IS_START", isStart);
        ParticipationGroupFragment participationGroupFragment = new ParticipationGroupFragment();
        participationGroupFragment.setArguments(args);
        return participationGroupFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isStart = getArguments().getBoolean("BUNDLE_KEY_IS_START");
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_group_participation);
        // The navigation control is hidden when the screen is opened as the start screen.
        setNavigationVisible(!isStart);
        mBinding = (FragmentParticipationGroupBinding) getViewDataBinding();
        mBinding.setFragment(this);
        mBinding.setIsStart(isStart);
        // The QR tab is selected each time the view is created, so the screen always opens on the
        // code.
        isQR.set(true);
        mBinding.setIsQR(isQR);
        //自分のmember idを添付
        mBinding.setMemberId(getMapsActivity().getInfoStatusModel().getUserInfo().getInviteIdUser());
        // The QR code encodes the same invite ID that is bound as text above.
        mBinding.qrImage.setImageBitmap(CommonUtils.createQrCode(getMapsActivity(), (getMapsActivity().getInfoStatusModel().getUserInfo().getInviteIdUser())));
    }

    /**
     * QRからメンバーIDにチェンジ
     *
     * @param view
     */
    public void changeTab(View view) {
        //今どっちのタブが選択されているか
        isQR.set(view.getId() == R.id.tabQR);
        //変更するタブのIDを取る
        switch (view.getId()) {
            case R.id.tabQR:
                break;
            case R.id.tabId:
                break;
        }
    }

    /**
     * ボタンが押下されたときの処理
     */
    public void onBeatCompleted(View view) {
        // startButton resets the back stack before asking the activity controller to check the
        // member guide. teachButton opens the bottom sheet wired to
        // mOnBottomSheetButtonClickListener.
        switch (view.getId()) {
            case R.id.startButton:
                // 確認画面へ遷移
                resetPopBackStack();
                getMapsActivity().getMapsActivityController().checkMemberGuide(true);
                break;
            case R.id.teachButton:
                //自分の名前とID入れて、LINE・メール・その他のアプリで送る（ボトムシートで選ぶ）
                showSendMessageBottomSheet("メンバーIDを送る", mOnBottomSheetButtonClickListener);
                break;
            default:
                break;
        }
    }

    @Override
    int getContentLayoutResID() {
        // Layout resource that the base class uses for this screen's content.
        return R.layout.fragment_participation_group;
    }
}
