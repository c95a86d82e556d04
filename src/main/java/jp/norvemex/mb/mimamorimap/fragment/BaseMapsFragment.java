/*
 * Provides the base for screens shown over MapsActivity in its overlay container. When the view is
 * created it hides the action bar, locks the drawer and makes the container clickable. When the
 * view is destroyed it undoes these steps and hides the soft keyboard, unless an activity is
 * finishing. It also reads the current group and the user's own group version through the
 * activity's controller.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.manager.map.GoogleMapController;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;

public class BaseMapsFragment extends BaseToolbarFragment {

    private MapsActivity mMapsActivity;
    /**
     * The single container id used by the one-argument showFragment and restartFragment, and by
     * the clickable toggling on create and destroy.
     */
    private static int FRAGMENT_LAYOUT_ID = R.id.activity_maps_group_create_info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast in onCreate, so this fragment must be hosted by a MapsActivity.
        mMapsActivity = (MapsActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideActionBar();
        mMapsActivity.lockDrawer(true);
        getActivity().findViewById(FRAGMENT_LAYOUT_ID).setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If either activity reference is finishing, the restore steps are skipped, because the
        // views they touch are being torn down.
        if(mMapsActivity != null
                && !mMapsActivity.isFinishing()
                && getActivity() != null
                && !getActivity().isFinishing()){
            showActionBar();
            mMapsActivity.lockDrawer(false);
            mMapsActivity.findViewById(FRAGMENT_LAYOUT_ID).setClickable(false);

            //フラグメントが破棄されたときにsoftkeyboardを非表示
            if(getBaseAppCompatActivity().getCurrentFocus() != null)
                ((InputMethodManager) mMapsActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mMapsActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showFragment(Fragment fragment){
        super.showFragment(FRAGMENT_LAYOUT_ID , fragment);
    }

    public void restartFragment(Fragment fragment){
        restartFragment(FRAGMENT_LAYOUT_ID , fragment);
    }

    /**
     * 現在のグループ情報を取得
     */
    public GroupModel getCurrentGroup(){
        // Returns null while the activity has no controller yet.
        return mMapsActivity.getMapsActivityController() != null ? mMapsActivity.getMapsActivityController().getCurrentGroupModel() : null;
    }

    /**
     * 指定したグループ内の、自身のグループユーザーバージョンを取得
     */
    public Long getSelfGroupsUserVersion(GroupModel groupModel){
        // A null argument means the current group. The members are scanned for the signed-in
        // user's id. For example, if that user is the second member, the second member's version
        // is returned. If the list is null or no member matches, the result is null.
        List<MemberModel> list = groupModel == null ? getCurrentGroup().getUsersList() : groupModel.getUsersList();
        if(list == null)
            return null;
        for(MemberModel member : list){
            if(TextUtils.equals(member.getIdUser() , getBaseAppCompatActivity().getInfoStatusModel().getUserInfo().getIdUser()))
                return member.getGroupsUserVersion();
        }
        return null;
    }

    public MapsActivity getMapsActivity(){
        return mMapsActivity;
    }

    @Override
    int getContentLayoutResID() {
        // A placeholder content id. The screens in this package that extend this class override it
        // with their own layout.
        return 0;
    }

    public GoogleMapController getGoogleMapController(){
        return mMapsActivity.getGoogleMapController();
    }
}
