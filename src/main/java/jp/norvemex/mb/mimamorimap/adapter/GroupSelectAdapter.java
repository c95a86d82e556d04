/*
 * Lists groups by name for a user ID given at construction. Tapping a row shows a progress dialog
 * and looks up that user. On success it shows a confirmation fragment built from the returned
 * member and the tapped group's ID. On failure it dismisses the progress dialog and returns to the
 * map, clearing the screens above it.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.databinding.GroupSelectItemBinding;
import jp.norvemex.mb.mimamorimap.fragment.InvitationUserConfirmFragment;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class GroupSelectAdapter extends RecyclerView.Adapter<GroupSelectAdapter.ViewHolder> {

	private BaseAppCompatActivity activity;
	private List<GroupModel> mGroupModels;
	private LayoutInflater mLayoutInflater;
	/**
	 * The same user ID is used for every row; only the group ID changes per tap.
	 */
	private String mUserId;

	public GroupSelectAdapter(BaseAppCompatActivity activity, String userId, List<GroupModel> groupModels) {
		this.activity = activity;
		mGroupModels = groupModels;
		mLayoutInflater = LayoutInflater.from(activity);
		mUserId = userId;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		// Inflated without a parent view.
		return new ViewHolder(mLayoutInflater.inflate(R.layout.group_select_item, null));
	}

	@Override
	public int getItemCount() {
		return mGroupModels.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final GroupModel groupModel = mGroupModels.get(position);
		holder.binding.groupName.setText(groupModel.getNameGroup());
		holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group ID comes from the model bound at this position, captured when the row
				// is bound.
				searchMemberCode(mUserId, groupModel.getIdGroup());
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		GroupSelectItemBinding binding;

		public ViewHolder(View itemView) {
			super(itemView);
			binding = DataBindingUtil.bind(itemView);
		}

	}

	public void searchMemberCode(String userId, final String groupId) {
		// The success path replaces content with a fragment without dismissing this dialog here;
		// only the failure path calls dismiss.
		activity.showProgressDialog();

		RestUtils.getInviteUser(activity, userId, new AsyncOkHttpClient.Callback() {
			@Override
			public void onSuccess(Response response, String json) {

				// The parsed member and the tapped group ID go into the fragment placed in
				// R.id.activity_layout_fragment.
				MemberModel memberModel = new Gson().fromJson(
						json, MemberModel.class);
				activity.showFragment(R.id.activity_layout_fragment, InvitationUserConfirmFragment.getInstance(memberModel, groupId));

			}

			@Override
			public void onFailure(Response response, ResponseModel responseModel,
								  Throwable exception) {
				activity.dismiss();
				activity.startActivityAndFinishAndClearTop(MapsActivity.class);
			}
		});
	}
}
