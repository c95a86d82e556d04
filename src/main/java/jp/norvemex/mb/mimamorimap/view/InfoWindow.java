/*
 * Pop-up card over the map that shows one member's name and location time and, in disaster mode,
 * area, SOS sharing and SOS status, with buttons for history, SOS detail, SOS edit and location
 * demand. showInfoWindow toggles the card for a member and records it in mCurrentMemberModel,
 * which the button listener later reads to start screens or send requests. Content setters, colors
 * and preferences use the MapsActivity given through setMapsActivity, so that setter should run
 * before content is shown. show and hide run 200 ms scale-and-fade animations when the view is
 * laid out, and mIsHiding keeps hides from overlapping.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.HistoryMapActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.SosMapActivity;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.manager.map.GroupManager;
import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.SafetyModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;

public class InfoWindow extends LinearLayout {

  /**
   * Joins name and date with an ideographic (full-width) space, the same separator setMemberModel
   * concatenates by hand.
   */
  private static final String FORMAT_NAME_AND_DATE = "%s\u3000%s";

  private View view;

  private String TAG = InfoWindow.class.getSimpleName();
  /**
   * Set to true as soon as show starts and to false as soon as hide is called, before any
   * animation finishes, so it reports the requested state rather than the visible one.
   */
  private boolean isShowing = false;
  private TextView mInfoText;
  private TextView mTitleText;
  private View mTitleLayout;
  private View mDisasterLayout;
  private TextView mSosText;
  private MapsActivity mMapsActivity;
  /**
   * Member whose card is open; showInfoWindow compares its user ID to toggle, the button handlers
   * read it, and the end or cancel of the hide animation clears it.
   */
  private MemberModel mCurrentMemberModel = null;
  /**
   * True between the start and the end or cancel of the hide animation, so repeated hide calls do
   * not restart it.
   */
  private boolean mIsHiding;

  private View sosInfoLayout;
  private TextView view_info_window_button_detail_text;
  private BeatRelativeLayout view_info_window_button_detail;
  private View sosEditLayout;
  private TextView view_info_window_button_edit_text;
  private BeatRelativeLayout view_info_window_button_edit;

  public InfoWindow(Context context, AttributeSet attrs ) {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with a parent attaches the layout to this view and returns this view itself, so
    // view and this resolve the same children.
    view = inflater.inflate(R.layout.view_info_window_layout, this);

    mInfoText = _findViewById(R.id.view_info_window_text);
    mTitleText = _findViewById(R.id.view_info_window_text_title);
    mTitleLayout = _findViewById(R.id.view_info_window_layout_title);
    mDisasterLayout = _findViewById(R.id.view_info_window_layout_disaster);
    mSosText = _findViewById(R.id.view_info_window_text_location_share);

    sosInfoLayout = _findViewById(R.id.sosInfoLayout);
    view_info_window_button_detail_text = _findViewById(R.id.view_info_window_button_detail_text);

    view_info_window_button_detail = _findViewById(R.id.view_info_window_button_detail);

    sosEditLayout = _findViewById(R.id.sosEditLayout);
    view_info_window_button_edit_text = _findViewById(R.id.view_info_window_button_edit_text);

    view_info_window_button_edit = _findViewById(R.id.view_info_window_button_edit);

    // Tapping anywhere on the card closes it. With a MapsActivity attached this goes through its
    // controllers, which also hide the help-user marker's window; without one the card hides
    // itself.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMapsActivity != null) {
          // MapsActivity管理の場合
          mMapsActivity.getMapsActivityController().hideInfoWindow();
          mMapsActivity.getGoogleMapController().hideHelpUserMarkerInfoWindow();
        } else {
          // MapsActivityが管理していない場合
          hide();
        }
      }
    });
  }

  /**
   * The generic return type lets callers assign the result to TextView, View or BeatRelativeLayout
   * fields without casts.
   */
  protected <T extends View> T _findViewById(int id) {
    return view.findViewById(id);
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // PUBLIC/PROTECTED/PRIVATE METHOD
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * setter for MapsActivity.
   * @param mapsActivity MapsActivity
   */
  public void setMapsActivity( final MapsActivity mapsActivity )
  {
    mMapsActivity = mapsActivity;
  }

  /**
   * Is showing.
   * @return isShowing
   */
  public boolean isShowing() {
    return isShowing;
  }

  /**
   * 情報窓表示.
   * @param memberModel 表示対象メンバーモデル
   * @param isDisaster 被災モードフラグ
   * @param isParent 親フラグ
   * @return 表示処理実行結果. 何も処理されなかったらFALSE
   */

  public boolean showInfoWindow( final MemberModel memberModel, final boolean isDisaster,
                                 final boolean isParent )
  {
    // Selecting the same member again closes the card. The model is cleared first so that a later
    // call shows it fresh, and false tells the caller nothing was shown. memberModel must not be
    // null here, because its ID is read.
    if( mCurrentMemberModel != null &&
            TextUtils.equals( mCurrentMemberModel.getIdUser(), memberModel.getIdUser() ) )
    {
      // 既に表示済みの場合は、処理を抜ける
      mCurrentMemberModel = null;
      hide();
      return false;
    }
    else
    {
      // 情報窓表示
      mCurrentMemberModel = memberModel;
      // A different member, or no open member, replaces the current one; if the card is already
      // visible, only its content is refreshed.
      show( memberModel, isDisaster, isParent);
    }
    return true;
  }

  /**
   * Showing Info Window.
   * @param memberModel 表示対象メンバーモデル
   * @param isDisaster 被災モードフラグ
   * @param isParent 親フラグ
   */
  public void show( MemberModel memberModel, boolean isDisaster, boolean isParent ) {
    // Only a hidden card animates in; a card that is already visible keeps its state and just gets
    // new content below.
    if (getVisibility() != View.VISIBLE) {
      isShowing = true;
      // Before the first layout, or in the layout editor, the animation path is skipped and the
      // card becomes visible at full scale at once.
      if (ViewCompat.isLaidOut(InfoWindow.this) && !isInEditMode()) {
        // Starting from zero scale and alpha makes the card grow and fade in over 200 ms;
        // visibility is switched on in onAnimationStart.
        setAlpha(0f);
        setScaleY(0f);
        setScaleX(0f);
        this.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(200)
            .setInterpolator(new FastOutSlowInInterpolator())
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(Animator animation) {
                InfoWindow.this.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAnimationEnd(Animator animation) {
              }
            });
      } else {
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        setScaleY(1f);
        setScaleX(1f);
      }
    }

    // Buttons are set before the text because setMemberModel may then hide the history button
    // again when the member has no usable location.
    setHistoryButton(memberModel, isParent);
    setDetailButton(memberModel, isParent);
    setEditButton(memberModel, isParent);
    setDemandLocationButton(memberModel, isParent);

    // Disaster mode fills the area and SOS rows, and it falls back to setMemberModel itself when
    // no location can be shown.
    if (isDisaster) {
      setDisasterMemberModel(memberModel, isParent);
    } else {
      setMemberModel(memberModel);
    }
  }

  /**
   * Hiding Info Window.
   */
  public void hide() {
    // Cleared at once, so isShowing turns false even while the shrink animation is still running.
    isShowing = false;
    // Skipped when a hide is already running or the card is not visible, so calling hide twice
    // does not start a second animation.
    if (!mIsHiding && getVisibility() == View.VISIBLE) {
      if (ViewCompat.isLaidOut(InfoWindow.this) && !isInEditMode()) {
        this.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(200)
            .setInterpolator(new FastOutSlowInInterpolator())
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(Animator animation) {
                mIsHiding = true;
                InfoWindow.this.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAnimationEnd(Animator animation) {
                // On end the card becomes INVISIBLE, which keeps its layout space, and the member
                // is forgotten so the next showInfoWindow for any member shows the card again.
                mIsHiding = false;
                InfoWindow.this.setVisibility(View.INVISIBLE);
                mCurrentMemberModel = null;
              }

              @Override
              public void onAnimationCancel(Animator animation) {
                // A cancelled hide leaves visibility as it is, but it still resets the flag and
                // the member.
                mIsHiding = false;
                mCurrentMemberModel = null;
              }
            });
      } else {
        setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Setting disaster member.
   * @param memberModel disaster member
   * @param isParent true if parent.
   */
  public void setDisasterMemberModel(MemberModel memberModel, final boolean isParent) {
    // Disaster mode: the disaster layout with name and location time is shown only when the member
    // has a location and the group location setting preference is on (default on). Otherwise the
    // normal member view is used.
    mTitleLayout.setBackgroundResource(R.drawable.info_window_top_corner);

    // Takes the first entry of the location list, and reads the group location setting through
    // mMapsActivity, so setMapsActivity must have run first.
    List<MemberLocationModel> usersLocations = memberModel.getUsersLocations();
    if (!CommonUtils.isListEmpty(usersLocations)
        && PrefUtils.getBoolean(mMapsActivity, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true)) {
      mDisasterLayout.setVisibility(View.VISIBLE);
      String title = String.format(FORMAT_NAME_AND_DATE, memberModel.getNameUser(),
          CommonUtils.dateFormat(usersLocations.get(0).getCreateAt(), Constants.FORMAT_DATE));
      mTitleText.setText(title);
      mInfoText.setVisibility(View.GONE);
    } else {
      setMemberModel(memberModel);
    }

    // 被災情報モデルが存在しない場合は広域/範囲外表示を行う
    boolean isExist = !CommonUtils.isListEmpty(memberModel.getUsersDisasters());
    setArea(isExist);
    if (isExist) {
      ((View) mSosText.getParent().getParent()).setVisibility(View.VISIBLE);

      // The share state is ON only when the first safety entry has isShare equal to 1; a missing
      // list or any other value shows OFF.
      boolean isSettingTemp = false;
      List<SafetyModel> usersSafetys = memberModel.getUsersSafetys();
      SafetyModel resSafetyModel = null;
      if( !CommonUtils.isListEmpty( usersSafetys ) ) {
        resSafetyModel = usersSafetys.get(0);
        if (resSafetyModel.getIsShare() == 1) {
          isSettingTemp = true;
        }
      }

      setSos(isSettingTemp);

      // sosStatus / sosMessageの設定
      Integer sosStatus = -1;
      // Status starts at -1 and the message starts empty, meaning no status, and both stay that
      // way when the member has no location.
      String sosMessage = "";
      MemberLocationModel location = null;
      if (memberModel.getUsersLocations() != null
          && memberModel.getUsersLocations().size() > 0) {
        location = memberModel.getUsersLocations().get(0);
        sosStatus = location.getSosStatus();
        sosMessage = location.getSosMessage();

        // sosStatus / sosMessageの対応
        if( resSafetyModel != null &&
            (sosStatus == null || sosStatus == -1) &&
            TextUtils.isEmpty(sosMessage) ) {
          // When the location has no status (null or -1) and no message, the first safety entry's
          // values are used and written back into the location model, so the detail and edit
          // buttons later send the same values. Example: location status -1 with an empty message
          // and safety status 2 gives status 2.
          sosStatus = resSafetyModel.getSosStatus();
          sosMessage = resSafetyModel.getSosMessage();
          location.setSosStatus(sosStatus);
          location.setSosMessage(sosMessage);
          location.setRegisterAt(resSafetyModel.getRegisterAt());
        }
      }

      DebugUtils.logDebug(TAG, "sosStatus/sosMessage = " + sosStatus + "," + sosMessage);
      if( location != null ) {
        // Compares against the logged-in user from the activity's info status: the own card offers
        // the edit row, while other members' cards offer the detail row.
        if (TextUtils.equals(memberModel.getIdUser(),
            mMapsActivity.getInfoStatusModel().getUserInfo().getIdUser() ) ) {
          // 自分自身の場合
          sosInfoLayout.setVisibility(View.GONE);

          // The own SOS can be edited only while the share setting is on.
          if(isSettingTemp) {
            sosEditLayout.setVisibility(View.VISIBLE);
          }
          else {
            sosEditLayout.setVisibility(View.GONE);
          }

          // A status other than null or -1 is used as an index into the sos_select string array,
          // so it must lie within that array's bounds; otherwise the default sos_select_0 label is
          // shown.
          if (sosStatus != null && sosStatus != -1) {
            String[] sosSelectType = getResources().getStringArray(R.array.sos_select);
            view_info_window_button_edit_text.setText(sosSelectType[sosStatus]);
          } else {
            view_info_window_button_edit_text.setText(R.string.sos_select_0);
          }
        } else {
          // メンバーの場合
          if ((sosStatus != null && sosStatus != -1) ||
              !TextUtils.isEmpty(sosMessage)) {
            // Another member's detail row appears when either a status or a message exists; the
            // edit row is always hidden for other members.
            sosInfoLayout.setVisibility(View.VISIBLE);
          } else {
            sosInfoLayout.setVisibility(View.GONE);
          }
          sosEditLayout.setVisibility(View.GONE);

          if (sosStatus != null && sosStatus != -1) {
            String[] sosSelectType = getResources().getStringArray(R.array.sos_select);
            view_info_window_button_detail_text.setText(sosSelectType[sosStatus]);
          } else {
            view_info_window_button_detail_text.setText(R.string.sos_select_0);
          }
        }
      }
      else {
        // With no location there is nothing to show or edit, so both SOS rows are hidden.
        sosInfoLayout.setVisibility(View.GONE);
        sosEditLayout.setVisibility(View.GONE);
      }
    } else {
      ((View) mSosText.getParent().getParent()).setVisibility(View.GONE);
    }
  }

  /**
   * Setting area is disaster range.
   * @param isDisaster true if member is disaster range.
   */
  private void setArea(boolean isDisaster) {
    // Looks up the view by ID on each call and resolves colors through mMapsActivity, which must
    // be set.
    TextView textView = (TextView) findViewById(R.id.view_info_window_text_area);
    if (isDisaster) {
      textView.setText(R.string.info_window_disaster_area);
      textView.setTextColor(ContextCompat.getColor(mMapsActivity, R.color.dialog_red));
    } else {
      textView.setText(R.string.info_window_safety_area);
      textView.setTextColor(ContextCompat.getColor(mMapsActivity, R.color.dialog_blue));
    }
  }

  /**
   * Setting SOS state.
   * @param isShare true if member is SOS.
   */
  private void setSos(boolean isShare) {
    // Same view as mSosText, looked up again; ON text is red and OFF text is gray.
    TextView textView = (TextView) findViewById(R.id.view_info_window_text_location_share);
    if (isShare) {
      textView.setText(R.string.on);
      textView.setTextColor(ContextCompat.getColor(mMapsActivity, R.color.dialog_red));
    } else {
      textView.setText(R.string.off);
      textView.setTextColor(ContextCompat.getColor(mMapsActivity, R.color.dialog_gray));
    }
  }

  /**
   * Setting history button
   * @param memberModel member
   * @param isParentMode true if parent mode.
   */
  public void setHistoryButton(MemberModel memberModel, boolean isParentMode) {
    // Returns early for a null member or when the layout has no history button, and the button is
    // then left unchanged.
    if (memberModel == null) {
      return;
    }

    BeatRelativeLayout historyButton = (BeatRelativeLayout) findViewById(R.id.view_info_window_button_history);
    if (historyButton == null) {
      return;
    }

    boolean isExistHistory = !CommonUtils.isListEmpty(memberModel.getUsersLocations());
    // 履歴なしの場合は非表示とする
    if (isParentMode|| isExistHistory) {
      historyButton.show();
      historyButton.setOnBeatCompleteListener(mOnBeatCompleteListener);
    } else {
      historyButton.hide(true);
      historyButton.setOnBeatCompleteListener(null);
    }
  }

  /**
   * Setting detail button.
   * @param memberModel MemberModel.
   * @param isParent true if parent.
   */
  public void setDetailButton(MemberModel memberModel, boolean isParent) {
    BeatRelativeLayout detailButton = (BeatRelativeLayout) findViewById(R.id.view_info_window_button_detail);
    // 親グループの場合、家族共有をOFFでも表示する
    if (isParent || CommonUtils.checkIntParam(memberModel.getIsShareLocationToGroup())) {
      detailButton.show();
      detailButton.setOnBeatCompleteListener(mOnBeatCompleteListener);
    } else {
      detailButton.hide(false);
    }
  }

  /**
   * Setting edit button
   * @param memberModel member
   * @param isParent true if parent.
   */
  public void setEditButton(MemberModel memberModel, boolean isParent) {
    // Uses the same visibility rule as setDetailButton.
    BeatRelativeLayout editButton = (BeatRelativeLayout) findViewById(R.id.view_info_window_button_edit);
    // 親グループの場合、家族共有をOFFでも表示する
    if (isParent || CommonUtils.checkIntParam(memberModel.getIsShareLocationToGroup())) {
      editButton.show();
      editButton.setOnBeatCompleteListener(mOnBeatCompleteListener);
    } else {
      editButton.hide(false);
    }
  }

  /**
   * Setting location demand button.
   * @param memberModel member.
   * @param isParent true if parent.
   */
  public void setDemandLocationButton(MemberModel memberModel, boolean isParent) {
    BeatRelativeLayout currentLocation = (BeatRelativeLayout) findViewById(R.id.view_info_window_button_current_location);
    if (currentLocation == null) {
      return;
    }
    // Only members whose location-demand flag passes checkIntParam get an active button; otherwise
    // it is hidden and its listener removed.
    if (CommonUtils.checkIntParam(memberModel.getIsLocationDemand())) {
      // 位置要求が有効の場合は位置要求を表示させる
      currentLocation.show();
      currentLocation.setOnBeatCompleteListener(mOnBeatCompleteListener);
    } else {
      currentLocation.hide(true);
      currentLocation.setOnBeatCompleteListener(null);
    }
  }

  /**
   * Setting member.
   *
   * @param memberModel member
   */
  public void setMemberModel(MemberModel memberModel) {
    // Resets the title background and hides the disaster block, since the same view may have shown
    // a disaster member before.
    mTitleLayout.setBackgroundResource(R.drawable.info_window_top_corner);
    mDisasterLayout.setVisibility(View.GONE);

    // An invited member shows the name and an invitation notice instead of a date, whatever
    // locations exist.
    if (memberModel.getIsNowInvited() == 1) {
      // 招待中. 招待中メッセージを表示
      mInfoText.setVisibility(View.VISIBLE);
      mTitleText.setText(memberModel.getNameUser());
      mInfoText.setText(R.string.info_window_now_invited);
    } else {
      List<MemberLocationModel> locationModels = memberModel.getUsersLocations();
      // Without locations the title ends in a no-location notice and the history button is hidden,
      // which overrides what setHistoryButton did in parent mode.
      if (CommonUtils.isListEmpty(locationModels)) {
        mTitleText.setText(memberModel.getNameUser() + "　" + mMapsActivity.getString(R.string.info_window_no_location));
        mTitleLayout.setBackgroundResource(R.drawable.info_window_all_corner);
        findViewById(R.id.view_info_window_button_history).setVisibility(View.GONE);
        mInfoText.setVisibility(View.GONE);
        return;
      }

      String date = CommonUtils.dateFormat(locationModels.get(0).getCreateAt(), Constants.FORMAT_DATE);
      // An empty string from dateFormat is treated like a missing location, with the same title
      // and a hidden history button.
      if( TextUtils.isEmpty( date ) ) {
        mTitleText.setText(memberModel.getNameUser() + "　" + mMapsActivity.getString(R.string.info_window_no_location));
        mTitleLayout.setBackgroundResource(R.drawable.info_window_all_corner);
        findViewById(R.id.view_info_window_button_history).setVisibility(View.GONE);
        mInfoText.setVisibility(View.GONE);
      }
      else {
        // The title is the name and the formatted date joined by a full-width space; the info text
        // is cleared and hidden.
        String title = String.format(FORMAT_NAME_AND_DATE, memberModel.getNameUser(), date);
        mTitleText.setText(title);
        mInfoText.setText("");
        mInfoText.setVisibility(View.GONE);
        mTitleLayout.setBackgroundResource(R.drawable.info_window_all_corner);
      }
    }
  }

  /**
   * 現在地要求ボタン処理.
   */
  private void onCurrentLocationButtonClick() {
    // Needs an open member, the activity, a group manager and its info status; if any of these is
    // missing, the tap does nothing.
    if (mCurrentMemberModel == null || mMapsActivity == null) {
      return;
    }
    GroupManager groupManager = mMapsActivity.getMapsActivityController().getGroupManager();
    if (groupManager == null) {
      return;
    }
    if (groupManager.getInfoStatus() == null) {
      return;
    }

    // The demand request takes a list, so the single member is wrapped in one, and the request
    // targets the current group.
    if (mCurrentMemberModel.getIsLocationDemand() == 1) {
      // 位置要求が有効な場合のみ要求する
      List<MemberModel> memberModels = new ArrayList<>();
      memberModels.add(mCurrentMemberModel);
      mMapsActivity.demandLocation(memberModels, groupManager.getCurrentGroupId());
    }
  }

  /**
   * ビートアニメ処理完了リスナ.
   */
  private OnBeatCompleteListener mOnBeatCompleteListener = new OnBeatCompleteListener() {
    @Override
    public void onBeatCompleted(View targetView) {
      // Dispatches on the tapped button's ID once its beat animation completes; any other ID does
      // nothing.
      switch (targetView.getId()) {
        case R.id.view_info_window_button_current_location:
          // 現在地要求ボタン
          DebugUtils.logDebug(TAG, "現在地確認ボタンがタップされた!!");
          onCurrentLocationButtonClick();
          break;

        case R.id.view_info_window_button_history:
          // 履歴ボタン
          Intent historyIntent = new Intent(mMapsActivity, HistoryMapActivity.class);
          historyIntent.putExtra("INTENT_KEY_MEMBER_MODEL", mCurrentMemberModel);
          mMapsActivity.startActivity(historyIntent);
          break;

        case R.id.view_info_window_button_detail:
          // SOS 画面遷移
          Intent detailIntent = new Intent(mMapsActivity, SosMapActivity.class);

          // Expects the member to have at least one location; the first one becomes the payload
          // for the SOS map screen.
          MemberLocationModel locationData =
                  mCurrentMemberModel.getUsersLocations().get(0);

          Integer sosStatus = locationData.getSosStatus();
          String sosMessage = locationData.getSosMessage();

          List<SafetyModel> usersSafetys = mCurrentMemberModel.getUsersSafetys();
          if( !CommonUtils.isListEmpty( usersSafetys ) ) {
            SafetyModel safetyModel = usersSafetys.get(0);

            // Same fallback as in setDisasterMemberModel: the safety entry's status, message and
            // register time replace an empty location status.
            if( (sosStatus == null || sosStatus == -1) && TextUtils.isEmpty(sosMessage)) {
              locationData.setSosStatus(safetyModel.getSosStatus());
              locationData.setSosMessage(safetyModel.getSosMessage());
              locationData.setRegisterAt(safetyModel.getRegisterAt());
            }
          }

          // Icon and nickname come from the member when the location lacks them, so the passed
          // location carries the member's own icon and name.
          if( TextUtils.isEmpty( locationData.getIconUser() ) ) {
            locationData.setIconUser(mCurrentMemberModel.getIconUser());
          }

          if( TextUtils.isEmpty( locationData.getNickname() ) ) {
            locationData.setNickname(mCurrentMemberModel.getNameUser());
          }

          detailIntent.putExtra( "INTENT_KEY_LOCATION_MODEL", locationData );
          mMapsActivity.startActivity(detailIntent);

          break;

        case R.id.view_info_window_button_edit:
          MemberLocationModel memberLocationModel = mCurrentMemberModel.getUsersLocations().get(0);
          // The first stored location is wrapped in a Location with the GPS provider name, so the
          // REST calls receive coordinates in the platform type.
          Location location = new Location(LocationManager.GPS_PROVIDER);
          location.setLatitude(memberLocationModel.getLatitude());
          location.setLongitude(memberLocationModel.getLongitude());

          String idGroup = mMapsActivity.getMapsActivityController().getGroupManager().getCurrentGroupId();
          sosStatus = memberLocationModel.getSosStatus();
          sosMessage = memberLocationModel.getSosMessage();
          // isShare stays 0 when there are no safety entries, so the request is sent with sharing
          // off.
          int isShare = 0;

          usersSafetys = mCurrentMemberModel.getUsersSafetys();
          if( !CommonUtils.isListEmpty( usersSafetys ) ) {
            SafetyModel safetyModel = usersSafetys.get(0);
            isShare = safetyModel.getIsShare();

            if( (sosStatus == null || sosStatus == -1) && TextUtils.isEmpty(sosMessage)) {
              sosStatus = safetyModel.getSosStatus();
              sosMessage = safetyModel.getSosMessage();
              memberLocationModel.setSosStatus(sosStatus);
              memberLocationModel.setSosMessage(sosMessage);
              memberLocationModel.setRegisterAt(safetyModel.getRegisterAt());
            }
          }

          // A status of -1 with no message sends a plain SOS. Any other combination, including a
          // null status, sends an update with the status and message.
          if( sosStatus != null && sosStatus == -1 && TextUtils.isEmpty(sosMessage) ) {
            // 選択だけど何もメッセージが入力されていない場合
            mMapsActivity.getMapRestManager().postSendSos(location, isShare == 1, idGroup);
          } else {
            mMapsActivity.getMapRestManager().postSendSosUpdate(location, isShare == 1, idGroup, sosStatus, sosMessage);
          }

          break;
      }
    }
  };
}
