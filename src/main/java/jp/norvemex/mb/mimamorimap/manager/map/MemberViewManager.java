/*
 * Runs the horizontal member strip and the member info window on the map screen. The constructor
 * finds both views in the activity's layout and seeds the strip with only the user's own info
 * until setMemberModels supplies the real list. Tapping a card reads its MemberModel from the view
 * tag and works out the disaster flag. It then opens the info window, and on success moves the map
 * camera to that member and highlights the card. hideInfoWindow clears the highlight and the
 * window together so the two stay in step.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.adapter.MapsMemberAdapter;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.view.InfoWindow;

public class MemberViewManager extends BaseManager {

    private InfoWindow mInfoWindow;
    private RecyclerView mRecyclerView;
    private MapsMemberAdapter mMapsMemberAdapter;

    public MemberViewManager(MapsActivity mapsActivity) {
        super(mapsActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mapsActivity,
                LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView = (RecyclerView) mapsActivity.findViewById(R.id.maps_recycler_view);
        mRecyclerView.setLayoutManager(layoutManager);
        // A single-entry list holding the user's own info gives the strip something to show before
        // any member list arrives.
        List<MemberModel> dummy = new ArrayList<>();
        MemberModel userInfo = mapsActivity.getInfoStatusModel().getUserInfo();
        dummy.add(userInfo);
        mMapsMemberAdapter = new MapsMemberAdapter(mapsActivity, dummy, mOnClickListener);

        mRecyclerView.setAdapter(mMapsMemberAdapter);

        mInfoWindow = (InfoWindow) mapsActivity.findViewById(R.id.activity_maps_info_window);
        mInfoWindow.setMapsActivity(mapsActivity);
    }

    public boolean isShowing() {
        return mInfoWindow.isShowing();
    }

    public boolean showInfoWindow(MemberModel memberModel, boolean isSos, boolean isSosMap){
        return mInfoWindow.showInfoWindow(memberModel, isSos, isSosMap);
    }

    public void hideInfoWindow() {
        // The selection is reset before hiding, so no card stays highlighted for a window that is
        // closed.
        mMapsMemberAdapter.resetSelectedPosition();
        mInfoWindow.hide();
    }

    public void setMemberModels(List<MemberModel> memberModels) {
        mMapsMemberAdapter.setMemberModels(memberModels);

        GroupModel currentGroupModel = getCurrentGroupModel();
        boolean isDisasterGroup;
        // Without a current group, the user-level disaster list decides whether the strip shows
        // disaster state; otherwise the group's own list does.
        if (currentGroupModel == null) {//free User
            isDisasterGroup = !CommonUtils.isListEmpty(getInfoStatus().getUsersDisasters());
        } else {
            isDisasterGroup = !CommonUtils.isListEmpty(currentGroupModel.getGroupsDisasters());
        }
        mMapsMemberAdapter.setIsDisaster(isDisasterGroup);

        List<GroupModel> groupList = getInfoStatus().getGroupList();
        if (!CommonUtils.isListEmpty(groupList)) {
            for (GroupModel group : groupList) {
                if (group.isNowInvited() == 0) {
                    break;
                }
            }
        }

        mMapsMemberAdapter.setIsSosMap(isSosMap());
        // Re-attaching the same adapter makes the RecyclerView drop its current item views and
        // rebind them with the new list and flags.
        mRecyclerView.setAdapter(mMapsMemberAdapter);
    }

    public void setSelectedPosition(MemberModel member) {
        mMapsMemberAdapter.setSelectedPosition(member);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every card's tag must hold a MemberModel: any other object fails the cast, and a
            // null tag fails on the next line.
            MemberModel memberModel = (MemberModel) v.getTag();

            InfoStatusModel statusModel = getMapsActivity().getInfoStatusModel();
            // A member with no safety entries of its own is given the status model's list. This
            // changes the member object itself, so the list is still there on later taps.
            if (CommonUtils.isListEmpty(memberModel.getUsersSafetys())
                    && !CommonUtils.isListEmpty(statusModel.getUsersSafetys())) {
                memberModel.setUsersSafetys(statusModel.getUsersSafetys());
            }
            boolean isDisasterGroup;
            // Unlike setMemberModels, the SOS map uses the user-level disaster list even when a
            // group is selected.
            if (isSosMap() || getCurrentGroupModel() == null) {
                isDisasterGroup = !CommonUtils.isListEmpty(getInfoStatus().getUsersDisasters());
            } else {
                isDisasterGroup = !CommonUtils.isListEmpty(getCurrentGroupModel().getGroupsDisasters());
            }

            // The camera moves and the card is highlighted only if the window actually opened;
            // otherwise the strip's selection is cleared.
            if (showInfoWindow(memberModel, isDisasterGroup, isSosMap())) {
                getMapsActivity().getGoogleMapController().moveCamera(memberModel.getIdUser());
                setSelectedPosition(memberModel);
            } else {
                setSelectedPosition(null);
            }
        }
    };
}
