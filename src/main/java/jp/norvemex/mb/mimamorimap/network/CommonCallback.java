/*
 * Wraps a caller's HTTP callback so that failures from known endpoints are shown to the user as
 * alert dialogs before the caller hears of them. On success it calls dismiss() on the hosting
 * activity, except for two URLs, and then forwards the response unchanged. On failure it calls
 * dismiss(), then stops early for a non-activity context, a finishing activity, a missing response
 * model or an expired token. Any other failure goes to checkError, which picks a handler by the
 * URL path relative to RestUtils.BASE_URL. Most handlers build a table of exact server message
 * strings, each paired with a string resource and a fallback message, and commonProcessing shows
 * the first match in a confirm dialog whose listener forwards the failure.
 */
package jp.norvemex.mb.mimamorimap.network;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class CommonCallback implements AsyncOkHttpClient.Callback {

  /**
   * Full request URL. onSuccess compares it whole to decide whether to dismiss, and checkError
   * strips RestUtils.BASE_URL from it to pick an endpoint handler.
   */
  String mUrl;
  /**
   * Used as an activity only when it is a BaseAppCompatActivity. Any other Context gets no dismiss
   * and no dialogs, only pass-through.
   */
  private Context mContext;

  /**
   * Wrapped callback. Every success reaches it, but on failure some paths never call it, such as a
   * finishing activity or a token-out.
   */
  private AsyncOkHttpClient.Callback mCallback;

  public CommonCallback(Context context, String url, AsyncOkHttpClient.Callback callback) {
    mContext = context;
    mUrl = url;
    mCallback = callback;
  }

  @Override
  public void onSuccess(Response response, String tag) {
    // A non-activity context has nothing to dismiss, so success is forwarded as is. The two URLs
    // are matched exactly, so only those full strings skip dismiss(); the same paths with a query
    // string appended would still trigger it.
    if (mContext instanceof BaseAppCompatActivity) {
      BaseAppCompatActivity baseActivity = (BaseAppCompatActivity) mContext;
      if (!TextUtils.equals(mUrl, RestUtils.BASE_URL + "account/signupMock") && !TextUtils.equals(
          mUrl, RestUtils.BASE_URL + "group/location/demand")) {
        baseActivity.dismiss();
      }
    }
    mCallback.onSuccess(response, tag);
  }

  @Override
  public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
    // Unlike onSuccess, failure calls dismiss() for every URL. The checks below run in a fixed
    // order, and each early return decides whether mCallback hears of the failure at all.
    BaseAppCompatActivity baseActivity = null;
    if (mContext instanceof BaseAppCompatActivity) {
      baseActivity = (BaseAppCompatActivity) mContext;
      baseActivity.dismiss();
    }
    // Dialogs need the activity, so a plain Context gets the raw failure forwarded with no
    // user-facing message.
    if (baseActivity == null) {
      mCallback.onFailure(response, responseModel, throwable);
      return;
    }

    // A closing screen gets no dialog, and mCallback is not called, so the caller receives no
    // failure notice on this path.
    if (baseActivity.isFinishing()) {
      return;
    }

    // With no parsed model there is no code or message to route on. This check also lets
    // checkError and its helpers call responseModel methods without a null test.
    if (responseModel == null) {
      mCallback.onFailure(response, responseModel, throwable);
      return;
    }

    // A code of 401 counts as token expiry whatever the URL. The refresh flag is stored before
    // doTokenOutAction runs, and mCallback is not notified on this path.
    boolean tokenOut = responseModel.getCode() == ErrorCodeAndMsg.ERROR_CODE_TOKEN_OUT;
    if (tokenOut) {
      PreferenceUtils.setNeedTokenRefresh(mContext, true);
      baseActivity.doTokenOutAction();
    } else {
      checkError(baseActivity, response, mUrl, responseModel, throwable);
    }
  }

  /**
   * The mUrl parameter shadows the field, and onFailure passes the field in. responseModel must be
   * non-null, since most branches read its message or code. Routing needs an exact path match, so
   * a URL carrying a query string falls to the default branch.
   */
  public void checkError(BaseAppCompatActivity baseActivity, Response response, String mUrl,
      ResponseModel responseModel, Throwable throwable) {
    // Example: BASE_URL + "group/register" becomes "group/register". replace removes every
    // occurrence of BASE_URL, not just the prefix.
    String targetUrl = mUrl.replace(RestUtils.BASE_URL, "");
    List<ErrorParameter> errorList;

    switch (targetUrl) {
      case "info/user/notification/disaster":
        informationCommonProcessing(baseActivity, response, mUrl, responseModel, throwable,
            R.string.error_dialog_message_failure_self_disaster_info);
        break;

      case "info/group/notification":
        commonProcessing(baseActivity, response, responseModel, throwable,
            R.string.error_dialog_message_failure_group_info);
        break;

      case "info/group/location":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));

        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_app_info);
        break;

      case "disaster/check":
        int resId = R.string.error_dialog_message_failure_check_disaster_area;
        // Example: code 400 shows the not-in-disaster-area message, while any other code, such as
        // 500, shows the general disaster-area check failure.
        if (responseModel.getCode() == 400) {
          resId = R.string.error_dialog_message_failure_check_not_disaster_area;
        }
        commonProcessing(baseActivity, response, responseModel, throwable, resId);
        break;

      case "info/app":
        informationCommonProcessing(baseActivity, response, mUrl, responseModel, throwable,
            R.string.error_dialog_message_failure_app_info);
        break;

      case "group/register":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_create_group_not_admin, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_group_name_length_limit_over, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_NAME_LENGTH));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_group_invalid_format, ErrorCodeAndMsg.ERROR_MESSAGE_INVALID_FORMAT));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_create_group_limit_over, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_LIMIT));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_create_group);
        break;

      // All five signup variants fall through to the signupMock case and share one message table
      // and one fallback.
      case "account/signup/pw":
      case "account/signup/line":
      case "account/signup/mysb":
      case "account/signup/facebook":
      case "account/signup/yahoo":

      case "account/signupMock":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_nickname_length_limit_over, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_NAME_LENGTH));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_account_already_exist, ErrorCodeAndMsg.ERROR_MESSAGE_ALREADY_EXIST));
        // login type 1 uses the Yahoo specific message
        if (PreferenceUtils.getLoginType(baseActivity) != 1) {
          errorList.add(new ErrorParameter(R.string.error_dialog_message_failure_unlinked_app, ErrorCodeAndMsg.ERROR_MESSAGE_UNLINKED_APP));
        } else {
          errorList.add(
              new ErrorParameter(R.string.error_dialog_message_failure_unlinked_app_yahoo, ErrorCodeAndMsg.ERROR_MESSAGE_UNLINKED_APP));
        }
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_nickname_invalid_format, ErrorCodeAndMsg.ERROR_MESSAGE_INVALID_FORMAT));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_pw_check_too_short_password, ErrorCodeAndMsg.ERROR_MESSAGE_TOO_SHORT_PASSWORD));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_pw_check_too_long_password, ErrorCodeAndMsg.ERROR_MESSAGE_TOO_LONG_PASSWORD));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_pw_check_invalid_password_format,
                ErrorCodeAndMsg.ERROR_MESSAGE_INVALID_PASSWORD_FORMAT));
        // The same server message can map to a different resource per endpoint. Here "Exceed name
        // length" shows the nickname message, whereas group/register shows the group-name message.
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_create_account);
        break;

      case "account/resign":
        commonProcessing(baseActivity, response, responseModel, throwable,
            R.string.error_dialog_message_failure_group_invite_reject);
        break;

      case "account/check/pw":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_pw_check_too_simple_password, ErrorCodeAndMsg.ERROR_MESSAGE_TOO_SIMPLE_PASSWORD));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_pw_check_too_short_password, ErrorCodeAndMsg.ERROR_MESSAGE_TOO_SHORT_PASSWORD));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_pw_check_too_long_password, ErrorCodeAndMsg.ERROR_MESSAGE_TOO_LONG_PASSWORD));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_pw_check_invalid_password_format,
                ErrorCodeAndMsg.ERROR_MESSAGE_INVALID_PASSWORD_FORMAT));
        // commonProcessing sends the failure to mCallback from the dialog listener, and the line
        // below sends it again at once, so this endpoint's callback can receive onFailure twice.
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_pw_check);
        // the callback is also notified right away, as in the default case
        mCallback.onFailure(response, responseModel, throwable);
        break;

      case "info/status":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_group_location);
        break;

      case "group/update":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_create_group_not_admin, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_group_name_length_limit_over, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_NAME_LENGTH));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_group_invalid_format, ErrorCodeAndMsg.ERROR_MESSAGE_INVALID_FORMAT));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_edit_group_name);
        break;

      case "group/delete":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_create_group_not_admin, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_group_delete);
        break;

      case "group/firemember":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist_fire_member, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_create_group_not_admin, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_group_fire_member);
        break;

      case "info/user/invite":
        errorList = new ArrayList<>();
        errorList.add(new ErrorParameter(R.string.error_dialog_message_id_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_user_inquiry);
        break;

      case "group/invite/send":
        errorList = new ArrayList<>();
        errorList.add(new ErrorParameter(R.string.error_dialog_message_id_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        errorList.add(new ErrorParameter(R.string.error_dialog_message_invite_not_admin, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED));
        errorList.add(new ErrorParameter(R.string.error_dialog_message_already_exist, ErrorCodeAndMsg.ERROR_MESSAGE_ALREADY_EXIST));
        errorList.add(new ErrorParameter(R.string.error_dialog_message_already_invited, ErrorCodeAndMsg.ERROR_MESSAGE_ALREADY_INVITED));
        errorList.add(new ErrorParameter(R.string.error_dialog_message_exceed_limit_group, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_LIMIT_MEMBER));
        // The member-limit and group-limit messages both show the same resource, so the user sees
        // one text for either limit.
        errorList.add(new ErrorParameter(R.string.error_dialog_message_exceed_limit_group, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_LIMIT_GROUP));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_user_inquiry);
        break;

      case "group/invite/accept":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_invite_accept_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_group_invite_accept);
        break;

      case "group/invite/reject":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_invite_accept_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_group_invite_reject);
        break;

      case "group/resign":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist_resign, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_group_resign);
        break;

      case "group/invite/cancel":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_invite_cancel_already_exist, ErrorCodeAndMsg.ERROR_MESSAGE_ALREADY_EXIST));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_group_invite_cancel_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_EXIST));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_group_invite_cancel);
        break;

      case "send/safetyinfo":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_failure_not_disaster_area, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_failure_safety_status);
        break;

      case "send/location":
        commonProcessing(baseActivity, response, responseModel, throwable,
            R.string.error_dialog_message_failure_send_location);
        break;

      case "info/statusWithGroup":
        // The message depends on the type the caller's TypeCallback reports. Example: type 2 shows
        // the send-location failure, type 3 the group-info failure, and any other value the
        // unforeseen-error text.
        if (mCallback instanceof AsyncOkHttpClient.TypeCallback) {
          AsyncOkHttpClient.TypeCallback typeCallback = (AsyncOkHttpClient.TypeCallback) mCallback;
          int type = typeCallback.getType();
          int errorId = R.string.error_dialog_message_unforeseen;
          if (type == 2) {
            errorId = R.string.error_dialog_message_failure_send_location;
          } else if (type == 3) {
            errorId = R.string.error_dialog_message_failure_group_info;
          }

          errorList = new ArrayList<>();
          errorList.add(new ErrorParameter(R.string.error_dialog_message_failure_group_not_exist, ErrorCodeAndMsg.ERROR_MESSAGE_GROUP_NOT_EXIST));
          commonProcessing(baseActivity, response, responseModel, throwable, errorList, errorId);
        }
        break;

      case "send/sos":
        if (mCallback instanceof AsyncOkHttpClient.TypeCallback) {
          AsyncOkHttpClient.TypeCallback typeCallback = (AsyncOkHttpClient.TypeCallback) mCallback;
          int type = typeCallback.getType();

          int errorId = R.string.error_dialog_message_unforeseen;
          // Type 0 shows the send-SOS failure, type 1 the release-SOS failure, and any other
          // value, such as 5, falls back to the unforeseen-error text.
          if (type == 0) {
            errorId = R.string.error_dialog_message_failure_send_sos;
          } else if (type == 1) {
            errorId = R.string.error_dialog_message_failure_release_sos;
          }

          errorList = new ArrayList<>();
          errorList.add(
              new ErrorParameter(R.string.error_dialog_message_failure_not_disaster_area, ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED));
          commonProcessing(baseActivity, response, responseModel, throwable, errorList, errorId);
        }
        break;

      // Register and update share one table, so both report too-long names and invalid formats
      // with the same spot messages.
      case "group/geofence/register":
      case "group/geofence/update":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.notice_spot_create_spot_name_error_too_long, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_NAME_LENGTH));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_tuitayo_invalid_format, ErrorCodeAndMsg.ERROR_MESSAGE_INVALID_FORMAT));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_geo_fence_create_update_error);
        break;

      case "account/update":
        errorList = new ArrayList<>();
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_nickname_length_limit_over, ErrorCodeAndMsg.ERROR_MESSAGE_EXCEED_NAME_LENGTH));
        errorList.add(
            new ErrorParameter(R.string.error_dialog_message_nickname_invalid_format, ErrorCodeAndMsg.ERROR_MESSAGE_INVALID_FORMAT));
        commonProcessing(baseActivity, response, responseModel, throwable, errorList,
            R.string.error_dialog_message_edit_user);
        break;

      // Endpoints not listed get no dialog here. The caller receives the failure directly and must
      // present any message itself.
      default:
        mCallback.onFailure(response, responseModel, throwable);
        break;
    }
  }

  /**
   * Single-message form. The failure reaches mCallback only from inside the click listener handed
   * to showAlertDialog, not when this method returns.
   */
  private void commonProcessing(final BaseAppCompatActivity baseActivity, final Response response,
      final ResponseModel responseModel, Throwable throwable, int errorMessageId) {
    baseActivity.showAlertDialog(R.string.dialog_title_confirm, errorMessageId,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // onFailure returns before checkError whenever responseModel is null, so toString is
            // called on a non-null model here.
            DebugUtils.logInfo("\u2605", responseModel.toString());
            mCallback.onFailure(response, responseModel, throwable);
          }
        });
  }

  /**
   * Table form. The server message is matched exactly, and case matters, against each entry in
   * list order; the first hit's resource replaces errorId. Example for group/register: "Exceed
   * limit" shows the create-group limit message, while "Update conflict" matches nothing and shows
   * the failure_create_group fallback. A null server message matches no entry, so it also gets the
   * fallback.
   */
  private void commonProcessing(final BaseAppCompatActivity baseActivity, final Response response,
      final ResponseModel responseModel, Throwable throwable, List<ErrorParameter> errorList,
      int errorId) {
    int messageId = errorId;
    // Order matters only if two entries carry the same message string. The first one wins and the
    // loop returns at once.
    for (ErrorParameter error : errorList) {
      if (TextUtils.equals(responseModel.getMessage(), error.errorMessage)) {
        messageId = error.errorId;
        DebugUtils.logInfo("\u2605", responseModel.toString());
        commonProcessing(baseActivity, response, responseModel, throwable, messageId);
        return;
      }
    }
    DebugUtils.logInfo("\u2605", responseModel.toString());
    commonProcessing(baseActivity, response, responseModel, throwable, messageId);
  }

  /**
   * Used by the two info endpoints. A "Not allowed" message skips the dialog and notifies
   * mCallback immediately. Any other message shows errorId, and the failure goes out through a
   * dismiss listener instead of a click listener. The mUrl parameter plays no part in the result.
   */
  private void informationCommonProcessing(BaseAppCompatActivity baseActivity, final Response response,
      String mUrl, final ResponseModel responseModel, Throwable throwable, int errorId) {
    // Information Result
    if (TextUtils.equals(responseModel.getMessage(), ErrorCodeAndMsg.ERROR_MESSAGE_NOT_ALLOWED)) {
      DebugUtils.logInfo("\u2605", responseModel.toString());
      mCallback.onFailure(response, responseModel, throwable);
    } else {
      // This overload takes an OnDismissListener, so mCallback runs when the dialog is dismissed,
      // not through the click listener used by commonProcessing.
      baseActivity.showAlertDialog(R.string.dialog_title_confirm, errorId,
          new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              DebugUtils.logInfo("\u2605", responseModel.toString());
              mCallback.onFailure(response, responseModel, throwable);
            }
          });
    }
  }

  /**
   * One table row: the string resource to show when the server's message equals errorMessage
   * exactly.
   */
  private class ErrorParameter {
    int errorId;
    String errorMessage;

    public ErrorParameter(int errorId, String errorMessage) {
      this.errorId = errorId;
      this.errorMessage = errorMessage;
    }
  }
}
