/*
 * Shows one member as a round icon with a shortened name. In select mode, the default, the icon is
 * ringed in blue when the member shares location with the group and has a location, and in gray
 * otherwise, and it is marked by the member's selected flag. With select mode off only the plain
 * icon resource is drawn. setSelectMode must be called before setMemberModel, because the mode is
 * only read there.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ViewMemberViewLayoutBinding;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;

public class MemberView extends LinearLayout {

  /**
   * Length passed to abbreviationString for the name label.
   */
  private static final int NAME_LENGTH = 3;

  private MemberModel mMemberModel;
  private boolean mIsSelectMode = true;

  ViewMemberViewLayoutBinding mBinding;

  /**
   * Constructor.
   * @param context Context instance.
   */
  public MemberView(Context context) {
    super(context);
    mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_member_view_layout, this, true);
  }

  public void setMemberModel(MemberModel memberModel) {
    mMemberModel = memberModel;
    mBinding.memberViewTextName.setText(
            CommonUtils.abbreviationString(memberModel.getNameUser(), NAME_LENGTH));

    // With select mode off the icon resource is set directly, skipping the colored ring and the
    // selection marking.
    if( mIsSelectMode == false ) {
      mBinding.memberViewImage.setImageResource( memberModel.getUserIcon( getContext() ) );
      invalidate();
      return;
    }

    boolean isSelected = false;
    // Null-safe check: a missing selected flag counts as unselected instead of failing on
    // unboxing.
    if (memberModel.getIsSelected() != null && memberModel.getIsSelected()) {
      isSelected = true;
    }

    if (memberModel.getIsShareLocationToGroup() != 0
        && !CommonUtils.isListEmpty(memberModel.getUsersLocations())) {
      ImageUtils.showRoundImage(memberModel.getUserIcon(getContext()),
              mBinding.memberViewImage, ContextCompat.getColor(getContext(), R.color.blue), isSelected);
    } else {
      ImageUtils.showRoundImage(memberModel.getUserIcon(getContext()),
              mBinding.memberViewImage, ContextCompat.getColor(getContext(), R.color.gray), isSelected);
    }
    invalidate();
  }

  /**
   * set for SelectMode.
   */
  public void setSelectMode( boolean isSelectMode )
  {
    mIsSelectMode = isSelectMode;
  }
}
