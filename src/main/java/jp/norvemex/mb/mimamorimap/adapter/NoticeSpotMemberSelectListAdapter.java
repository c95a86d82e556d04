/*
 * Lists members with a name, an icon and a checkbox that is checked when the member appears in a
 * separate selected list. In admin mode, tapping a row or its checkbox adds the member to that
 * list or removes it, through setCheckMember. getSelectedMemberList returns that list directly.
 * setIsAdmin must precede holder creation, since listeners are attached there.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.AdapterItemNotifySpotMemberSelectBinding;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;

public class NoticeSpotMemberSelectListAdapter extends RecyclerView.Adapter<NoticeSpotMemberSelectListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<MemberModel> mAllMemberList;
    private ArrayList<MemberModel> mSelectedMemberList;
    private boolean isAdmin;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AdapterItemNotifySpotMemberSelectBinding mBinding;

        public ViewHolder(View v) {
            super(v);
            mBinding = DataBindingUtil.bind(v);
        }
    }

    public NoticeSpotMemberSelectListAdapter(Context context) {
        this.mContext = context;

        mAllMemberList = new ArrayList<>();
        mSelectedMemberList = new ArrayList<>();
    }

    public void setMemberList(List<MemberModel> allList, List<MemberModel> selectedList){

        // The full list is replaced, but the selected list is only appended to, so entries from
        // earlier calls stay selected.
        mAllMemberList.clear();;
        mAllMemberList.addAll(allList);

        if(selectedList != null){
            mSelectedMemberList.addAll(selectedList);
        }
        notifyDataSetChanged();
    }


    @Override
    public NoticeSpotMemberSelectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_notify_spot_member_select, parent, false);
        final ViewHolder vh = new ViewHolder(v);

        if(!this.isAdmin){
            vh.mBinding.checkbox.setEnabled(false);
        }else {
            vh.mBinding.checkbox.setEnabled(true);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = vh.getAdapterPosition();

                    boolean isChecked = vh.mBinding.checkbox.isChecked();
                    // setChecked then fires the checked-change listener, which calls
                    // setCheckMember again with the same value. On that second pass, adding skips
                    // a member already present.
                    setCheckMember(pos, !isChecked);
                    vh.mBinding.checkbox.setChecked(!isChecked);
                }
            });

            vh.mBinding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = vh.getAdapterPosition();
                    setCheckMember(pos, isChecked);
                }
            });

        }

       return vh;
    }

    @Override
    public void onBindViewHolder(NoticeSpotMemberSelectListAdapter.ViewHolder holder, int position) {

        MemberModel model = mAllMemberList.get(position);

        // GeoFenceUtils.findUserModel decides membership, so a row shows checked exactly when that
        // lookup finds the member.
        boolean isSelected = GeoFenceUtils.findUserModel(model, mSelectedMemberList);

        holder.mBinding.name.setText(model.getNameUser());
        holder.mBinding.checkbox.setChecked(isSelected);
        holder.mBinding.icon.setImageResource(model.getUserIcon(mContext));

    }

    @Override
    public int getItemCount() {
        return mAllMemberList.size();
    }

    public ArrayList<MemberModel> getSelectedMemberList(){
        // Returns the live list, so changes made by the caller alter what rows show and what
        // setCheckMember finds.
        return this.mSelectedMemberList;
    }

    public void setIsAdmin(boolean isAdmin){
        this.isAdmin = isAdmin;
    }

    private void setCheckMember(int position, boolean isCheck){
        MemberModel model = mAllMemberList.get(position);

        if(!isCheck) {

            int index = 0;
            // Matches by getIdUser and removes only the first match by index. It returns at once,
            // so the loop does not continue over a list it just changed. With selected [A, B] and
            // B unchecked, index 1 is removed.
            for(MemberModel selectedMember: mSelectedMemberList){
                if(selectedMember.getIdUser().equals(model.getIdUser())){
                    mSelectedMemberList.remove(index);
                    return;
                }
                index++;
            }
        }else{

            boolean isSelected = GeoFenceUtils.findUserModel(model, mSelectedMemberList);

            if(!isSelected){
                mSelectedMemberList.add(model);
            }
        }
    }
}
