/*
 * Grid of round icon images drawn from resource IDs, each cell a square sized from the screen
 * width. A single selected index is kept. Tapping an icon moves the selection and rebinds every
 * item, so only one icon is highlighted. getSelectPositionId reports the selected index as text.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.utils.DisplayUtils;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;
import jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView;

public class IconSelectAdapter extends RecyclerView.Adapter<IconSelectAdapter.ViewHolder> {

	private static final int LAYOUT_PADDING = 32;
	private static final int PADDING = 5;
	private int[] mIdArray;
	private Context mContext;
	/**
	 * -1 means nothing is selected; the constructor replaces it with the caller's position.
	 */
	private int mSelectPosition = -1;
	private int mIconSize;

	public IconSelectAdapter(Context context, int[] idArray, int selectPosition) {
		mIdArray = idArray;
		mContext = context;
		int interval = DisplayUtils.pixelFormat(mContext, LAYOUT_PADDING);
		// Each icon is a quarter of the screen width minus the converted padding. For example,
		// with a 1080 px screen and a padding of 96 px, the size is (1080 - 96) / 4 = 246 px.
		mIconSize = (DisplayUtils.getDisplayWidthPixels(context) - interval) / 4;
		mSelectPosition = selectPosition;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RoundEdgeImageView imageView = new RoundEdgeImageView(mContext, null);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(mIconSize, mIconSize));
		imageView.setPadding(PADDING, PADDING, PADDING, PADDING);

		return new ViewHolder(imageView);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {

		RoundEdgeImageView imageView = (RoundEdgeImageView) viewHolder.itemView;

		// The selected item gets blue with the true flag; all others get light gray with false.
		if (mSelectPosition == position) {
			ImageUtils.showRoundImage(mIdArray[position], imageView,
					ContextCompat.getColor(mContext, R.color.blue), true);
		} else {
			ImageUtils.showRoundImage(mIdArray[position], imageView,
					ContextCompat.getColor(mContext, R.color.colorLightGray), false);
		}

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectPosition(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mIdArray.length;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public void setSelectPosition(int position) {
		this.mSelectPosition = position;
		// A full data change rebinds all items, clearing the highlight from the previously
		// selected one.
		notifyDataSetChanged();
	}

	public String getSelectPositionId() {
		// Returns the index, not the resource ID. For example, position 2 gives "2", and -1 gives
		// null.
		if (mSelectPosition < 0) {
			return null;
		}

		return Integer.toString(mSelectPosition);
	}
}
