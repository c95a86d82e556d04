/*
 * Shows members as fixed-size MemberView cells in a RecyclerView. Each cell is tagged with its
 * MemberModel and wired to one shared click listener. The constructor converts the cell size from
 * dp to pixels and stores it in static fields that the static ViewHolder reads, so an adapter must
 * be built before any holder is created. setMemberModels filters and replaces the list.
 * setSelectedPosition and resetSelectedPosition flip the isSelected flag on the current models and
 * redraw every cell.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;
import jp.norvemex.mb.mimamorimap.view.MemberView;

public class MapsMemberAdapter extends RecyclerView.Adapter<MapsMemberAdapter.ViewHolder>  {

    private final static int HEIGHT_DP = 80;
    private final static int WIDTH_DP = 62;
    /**
     * These are static so the static ViewHolder can read them. Each new adapter overwrites the
     * values for every instance, using its own context's density.
     */
    public static int mHeightPx;
    public static int mWidthPx;
    private List<MemberModel> mMemberModels = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private boolean mIsDisaster;
    private boolean mIsSosMap;

    public MapsMemberAdapter(Context context, List<MemberModel> dataSet, View.OnClickListener listener) {
        this.mMemberModels = dataSet;
        this.mContext = context;
        mWidthPx = ImageUtils.dpToPixel(context, WIDTH_DP);
        mHeightPx = ImageUtils.dpToPixel(context, HEIGHT_DP);
        this.mOnClickListener = listener;
    }

    /**
     * Keeps only the members for which CommonUtils.checkIntParam(getIsNowInvited()) is false, in
     * input order. It does not notify the RecyclerView, so the new list appears only after a later
     * notify call such as setSelectedPosition.
     */
    public void setMemberModels(List<MemberModel> memberModels){
        mMemberModels = new ArrayList<>();
        for(MemberModel model : memberModels){
            if(!CommonUtils.checkIntParam(model.getIsNowInvited())) {

                mMemberModels.add(model);

            }

        }
    }

    public void setIsDisaster(boolean isDisaster){
        mIsDisaster = isDisaster;
    }

    public void setIsSosMap(boolean isSosMap) {
        mIsSosMap = isSosMap;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
            v.setLayoutParams(new LinearLayout.LayoutParams(mWidthPx, mHeightPx));
        }

    }

    @Override
    public MapsMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MemberView v = new MemberView(mContext);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MemberView view = (MemberView) holder.itemView;
        view.setMemberModel(mMemberModels.get(position));
        // The tag lets the shared listener recover which member was tapped, since one listener
        // instance serves every cell.
        view.setTag(mMemberModels.get(position));
        view.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        // The constructor stores dataSet as given, so a null list yields zero items here.
        return (mMemberModels == null ? 0 : mMemberModels.size());
    }

    public void setSelectedPosition(MemberModel selectedMemberModel) {
        if(selectedMemberModel == null){
            resetSelectedPosition();

            return;
        }

        // TextUtils.equals also treats two null ids as equal. With ids A, B and C and B selected,
        // only B ends up true, and every model sharing the selected id is marked.
        for(MemberModel model : mMemberModels){
            if( TextUtils.equals(selectedMemberModel.getIdUser(), model.getIdUser())){
                model.setIsSelected(true);
            }else{
                model.setIsSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    public void resetSelectedPosition() {
        for(MemberModel model : mMemberModels){
            model.setIsSelected(false);
        }

        notifyDataSetChanged();
    }
}
