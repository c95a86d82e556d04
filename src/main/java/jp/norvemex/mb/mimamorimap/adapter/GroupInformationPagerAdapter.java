/*
 * Tab pager inside MapsActivity with two titled pages. Page views are created lazily and cached
 * per position, so swiping back reuses the same view and its loaded data. Only page 0 fetches
 * group notifications when first created. A page selection refetches for any cached page that is
 * still loading or showing a network error. Requests use the current group ID from MapsActivity's
 * group manager.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.InformationDataModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import jp.norvemex.mb.mimamorimap.view.GroupInformationView;

public class GroupInformationPagerAdapter extends PagerAdapter {

	/**
	 * Cache indexed by page position. destroyItem only detaches a view from the container, so
	 * instantiateItem re-adds the same cached instance.
	 */
	private GroupInformationView[] informationViews = new GroupInformationView[3];
	private MapsActivity mMapsActivity;
	private ViewPager mViewPager;
	private String[] mTitleArray;

	public GroupInformationPagerAdapter(MapsActivity activity, ViewPager viewPager) {
		mMapsActivity = activity;
		mViewPager = viewPager;
		// Field initializers run before the constructor body, so mOnPageChangeListener is already
		// set here even though it is declared further down.
		mViewPager.addOnPageChangeListener(mOnPageChangeListener);

		mTitleArray = new String[]{
				getString(R.string.tab_title_information),
				getString(R.string.tab_title_invite)
		};
	}

	public String getString(int id) {
		return mMapsActivity.getString(id);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	@Override
	public int getCount() {
		// Page count follows the title array, so there are two pages.
		return mTitleArray.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitleArray[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// A view is built only on the first instantiation of its position, and only position 0
		// starts loading at once.
		if (informationViews[position] == null) {
			informationViews[position] = new GroupInformationView(mMapsActivity, null);

			if (position == 0) {
				getGroupNotification(informationViews[position], position);
			}
		}

		container.addView(informationViews[position]);
		return informationViews[position];
	}

	private void getGroupNotification(final GroupInformationView groupInformationView, final int position) {
		groupInformationView.progressVisibility(View.VISIBLE);
		// The page index plus one is sent with the request, so page 0 asks for 1.
		RestUtils.getGroupNotification(mMapsActivity,
				mMapsActivity.getMapsActivityController().getGroupManager().getCurrentGroupId(),
				position + 1, new AsyncOkHttpClient.Callback() {
					@Override
					public void onSuccess(Response response, String json) {
						groupInformationView.progressVisibility(View.GONE);
						InformationDataModel informationDataModel = new Gson().fromJson(json, InformationDataModel.class);
						groupInformationView.setInformationDataModel(informationDataModel);
					}

					@Override
					public void onFailure(Response response, ResponseModel responseModel, Throwable exception) {
						// Hides progress and sets the network-error empty text, which
						// onPageSelected detects through isErrorEmpty in order to retry.
						groupInformationView.progressVisibility(View.GONE);
						groupInformationView.setEmptyText(R.string.empty_message_network_error);
					}
				});
	}

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
		}

		@Override
		public void onPageSelected(int position) {
			// Pages never instantiated are skipped, because their cache entry is still null.
			if (informationViews[position] != null &&
					(informationViews[position].isProgressShown() || informationViews[position].isErrorEmpty())) {
				getGroupNotification(informationViews[position], position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};


}
