/*
 * Lists notification entries from an InformationDataModel, each row showing a formatted date and
 * the notification text. The two-argument constructor leaves the info type unset, and such rows
 * are display only. With the three-argument constructor, rows are limited to three lines, show an
 * arrow, and open InformationDetailFragment on tap. That path casts the context to MapsActivity.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.fragment.InformationDetailFragment;
import jp.norvemex.mb.mimamorimap.model.InformationDataModel;
import jp.norvemex.mb.mimamorimap.model.InformationModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {

	private List<InformationModel> mInformationModels;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Only whether this is null is read, never its value; null marks the two-argument constructor.
	 */
	private Integer mInfoType;

	public InformationAdapter(Context context, InformationDataModel model) {
		mContext = context;
		// The list is taken from the model as is, so the item count follows that list.
		mInformationModels = model.getNotificationList();
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public InformationAdapter(Context context, InformationDataModel model, int infoType) {
		mContext = context;
		mInformationModels = model.getNotificationList();
		mLayoutInflater = LayoutInflater.from(mContext);
		mInfoType = infoType;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new ViewHolder(mLayoutInflater.inflate(R.layout.information_item, null));
	}

	@Override
	public int getItemCount() {
		return mInformationModels.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final InformationModel informationModel = mInformationModels.get(position);

		String date = CommonUtils.dateFormat(informationModel.getCreateAt(), Constants.FORMAT_DATE_YYYY);
		// An empty formatted date hides the date view instead of showing blank text.
		if (!TextUtils.isEmpty(date)) {
			holder.date.setText(date);
			holder.date.setVisibility(View.VISIBLE);
		} else {
			holder.date.setVisibility(View.GONE);
		}
		holder.message.setText(informationModel.getTextNotification());

		// mInfoType is fixed per adapter, so every row in one list takes the same branch, and
		// recycled rows never mix clickable and non-clickable setups.
		if (mInfoType != null) {
			holder.message.setMaxLines(3);
			holder.arrow.setVisibility(View.VISIBLE);
			// The tap handler casts the context to MapsActivity and shows the detail fragment in
			// R.id.activity_maps_group_create_info.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MapsActivity)mContext).showFragment(R.id.activity_maps_group_create_info, InformationDetailFragment.getInstance(informationModel));
				}
			});
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView date;
		TextView message;
		View arrow;

		public ViewHolder(View itemView) {
			super(itemView);
			// Views are looked up once per holder and reused on every rebind.
			date = (TextView) itemView.findViewById(R.id.information_item_text_date);
			message = (TextView) itemView.findViewById(R.id.information_item_text_message);
			arrow = itemView.findViewById(R.id.information_item_arrow);
		}

	}
}
