/*
 * Shows geofence spots as MenuItemView rows labelled with each spot's name. setSpotList copies the
 * given list into the adapter's own list and redraws. Every row shares the listener from
 * setSpotListListener and carries its position as its tag, so the listener can look up the spot in
 * the list it passed in.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.view.MenuItemView;

public class NoticeSpotAdapter extends RecyclerView.Adapter<NoticeSpotAdapter.ViewHolder> {

    private List<GeoFencePlaceModel> mSpotList;
    private View.OnClickListener mOnClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        MenuItemView menuItemView;

        public ViewHolder(View v) {
            super(v);

            menuItemView = (MenuItemView) v.findViewById(R.id.activity_notice_spot_list_btn);

        }
    }

    public NoticeSpotAdapter() {
        this.mSpotList = new ArrayList<>();
    }

    public void setSpotList(List<GeoFencePlaceModel> spotList){
        // The list is replaced, not merged. An input that CommonUtils.isListEmpty reports as empty
        // leaves the adapter with no rows.
        mSpotList.clear();
        if(!CommonUtils.isListEmpty(spotList)) {
            this.mSpotList.addAll(spotList);
        }
        notifyDataSetChanged();
    }

    public void setSpotListListener(View.OnClickListener listener){
        mOnClickListener = listener;
    }

    @Override
    public NoticeSpotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_view_notify_spot_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(NoticeSpotAdapter.ViewHolder holder, int position) {


        GeoFencePlaceModel model = mSpotList.get(position);
        holder.menuItemView.setText(model.getNameGeoFence());
        holder.menuItemView.setTag(position);
        // Rows bound before setSpotListListener is called keep a null listener until they are
        // rebound, for example by the next setSpotList.
        holder.menuItemView.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mSpotList.size();
    }
}
