/*
 * Builds the binding object for an inflated layout root and answers the reverse lookups that
 * DataBinderMapper declares. getDataBinder sends an R.layout id through INTERNAL_LAYOUT_ID_LOOKUP
 * to get a local number, reads the root view's tag, and passes both to one of two helper switches.
 * Each helper compares the tag with the expected "layout/<name>_0" string before it constructs the
 * matching BindingImpl. getLayoutId and convertBrIdToString read two nested static tables, and
 * each table is filled on its first use. collectDependencies adds the base adapters mapper, so the
 * bindings of that library are found too.
 */
package jp.norvemex.mb.mimamorimap;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.norvemex.mb.mimamorimap.databinding.ActivityAboutBackgroundLocationPermissionBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityAboutLocationPermissionBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityAlarmReminderPermissionBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityBatteryRestrictedSettingsBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityCreateUserBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityEndOfServiceBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityFinishBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityHistoryMapBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityLayoutBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityMapsBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotCreateBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotDecisionTypeEditBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotMapSelectBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotMemberEditBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotSelectDayBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNotificationPermissionBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityOtherLoginBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityQrCodeReaderBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivitySimChangedBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivitySosMapBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityTutorialBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ActivityWelcomeBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.AdapterItemMarkerHistoryBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.AdapterItemMarkerSosBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.AdapterItemMarkerWindowBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.AdapterItemNotifySpotMemberSelectBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.BottomSheetSendMessageBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.DialogCheckboxBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.DialogMenuGuideBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.DialogUpdateLocationBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentAboutAppBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentAboutAppDetailVersionBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentAuthenticationChangeBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentFirstSettingBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupGuidanceBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupInformationBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupSelectBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupSettingBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentIconSelectBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentInformationBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentInformationDetailBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentInvitationBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentNoticeSpotCreateBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentParticipationGroupBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentProfileSettingBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentQrCodeBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentTermsBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentWebViewBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.FragmentWifiSettingBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.GroupEditItemBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.GroupSelectItemBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ItemNotifySpotDaySelectBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ViewActionBarTitleBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ViewActionbarBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ViewActionbarNewBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ViewGroupInformationBindingImpl;
import jp.norvemex.mb.mimamorimap.databinding.ViewMemberViewLayoutBindingImpl;

/**
 * Connects this package's layouts to their binding classes in two steps. The first step turns an
 * R.layout id into a local id from 1 to 60. The second step checks the root view's tag and builds
 * the binding. The nested lookups cover the reverse directions, from tag to layout id and from
 * variable id to name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 60 with no gaps and no repeats. The grouping in getDataBinder
   * assumes this numbering, so a new layout must take the next free number. It also needs a lookup
   * entry in the static block and a case in the helper for its group of 50.
   */
  private static final int LAYOUT_ACTIVITYABOUTBACKGROUNDLOCATIONPERMISSION = 1;

  /**
   * These values are only positions in this class's own numbering, not resource ids. They serve as
   * case labels, so two constants with the same value would not compile. A value of 0 or less
   * would never get past the > 0 check in getDataBinder, which is why the numbering starts at 1.
   */
  private static final int LAYOUT_ACTIVITYABOUTLOCATIONPERMISSION = 2;

  private static final int LAYOUT_ACTIVITYALARMREMINDERPERMISSION = 3;

  private static final int LAYOUT_ACTIVITYBATTERYRESTRICTEDSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYCREATEUSER = 5;

  private static final int LAYOUT_ACTIVITYENDOFSERVICE = 6;

  private static final int LAYOUT_ACTIVITYFINISH = 7;

  private static final int LAYOUT_ACTIVITYLAYOUT = 8;

  private static final int LAYOUT_ACTIVITYMAPS = 9;

  private static final int LAYOUT_ACTIVITYNOTICESPOT = 10;

  private static final int LAYOUT_ACTIVITYNOTICESPOTCREATE = 11;

  private static final int LAYOUT_ACTIVITYNOTICESPOTDECISIONTYPEEDIT = 12;

  private static final int LAYOUT_ACTIVITYNOTICESPOTMAPSELECT = 13;

  private static final int LAYOUT_ACTIVITYNOTICESPOTMEMBEREDIT = 14;

  private static final int LAYOUT_ACTIVITYNOTICESPOTSELECTDAY = 15;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONPERMISSION = 16;

  private static final int LAYOUT_ACTIVITYOTHERLOGIN = 17;

  private static final int LAYOUT_ACTIVITYQRCODEREADER = 18;

  private static final int LAYOUT_ACTIVITYSIMCHANGED = 19;

  private static final int LAYOUT_ACTIVITYSOSMAP = 20;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 21;

  private static final int LAYOUT_ACTIVITYWELCOME = 22;

  private static final int LAYOUT_ADAPTERITEMMARKERHISTORY = 23;

  private static final int LAYOUT_ADAPTERITEMMARKERSOS = 24;

  private static final int LAYOUT_ADAPTERITEMMARKERWINDOW = 25;

  private static final int LAYOUT_ADAPTERITEMNOTIFYSPOTMEMBERSELECT = 26;

  private static final int LAYOUT_BOTTOMSHEETSENDMESSAGE = 27;

  private static final int LAYOUT_DIALOGCHECKBOX = 28;

  private static final int LAYOUT_DIALOGMENUGUIDE = 29;

  private static final int LAYOUT_DIALOGUPDATELOCATION = 30;

  private static final int LAYOUT_FRAGMENTABOUTAPP = 31;

  private static final int LAYOUT_FRAGMENTABOUTAPPDETAILVERSION = 32;

  private static final int LAYOUT_FRAGMENTAUTHENTICATIONCHANGE = 33;

  private static final int LAYOUT_FRAGMENTFIRSTSETTING = 34;

  private static final int LAYOUT_FRAGMENTGROUPGUIDANCE = 35;

  private static final int LAYOUT_FRAGMENTGROUPINFORMATION = 36;

  private static final int LAYOUT_FRAGMENTGROUPSELECT = 37;

  private static final int LAYOUT_FRAGMENTGROUPSETTING = 38;

  private static final int LAYOUT_FRAGMENTICONSELECT = 39;

  private static final int LAYOUT_FRAGMENTINFORMATION = 40;

  private static final int LAYOUT_FRAGMENTINFORMATIONDETAIL = 41;

  private static final int LAYOUT_FRAGMENTINVITATION = 42;

  private static final int LAYOUT_FRAGMENTMENUPROFILESETTING = 43;

  private static final int LAYOUT_FRAGMENTNAMEEDIT = 44;

  private static final int LAYOUT_FRAGMENTNOTICESPOTCREATE = 45;

  private static final int LAYOUT_FRAGMENTPARTICIPATIONGROUP = 46;

  private static final int LAYOUT_FRAGMENTPROFILESETTING = 47;

  private static final int LAYOUT_FRAGMENTQRCODE = 48;

  private static final int LAYOUT_FRAGMENTTERMS = 49;

  /**
   * Moving this layout to an id above 50 without also moving its case to the second helper would
   * make getDataBinder return null for it instead of a binding.
   */
  private static final int LAYOUT_FRAGMENTWEBVIEW = 50;

  /**
   * Its case lives in internalGetViewDataBinding1 rather than beside the other fragment layouts at
   * 31 through 50, because only the value decides the group.
   */
  private static final int LAYOUT_FRAGMENTWIFISETTING = 51;

  private static final int LAYOUT_GROUPEDITITEM = 52;

  private static final int LAYOUT_GROUPSELECTITEM = 53;

  private static final int LAYOUT_ITEMNOTIFYSPOTDAYSELECT = 54;

  private static final int LAYOUT_VIEWACTIONBARTITLE = 55;

  private static final int LAYOUT_VIEWACTIONBAR = 56;

  private static final int LAYOUT_VIEWACTIONBARNEW = 57;

  private static final int LAYOUT_VIEWGROUPINFORMATION = 58;

  private static final int LAYOUT_VIEWMEMBERVIEWLAYOUT = 59;

  /**
   * The numbering follows the order of the entries, not the alphabet. activity_history_map takes
   * 60 and so is built by the second helper, while every other activity layout sits between 1 and
   * 22.
   */
  private static final int LAYOUT_ACTIVITYHISTORYMAP = 60;

  /**
   * Maps R.layout ids to the local numbers above. SparseIntArray.get returns 0 for a missing key,
   * so a 0 result in getDataBinder means the layout is not one of the 60 bound here. The capacity
   * argument of 59 is only a starting size, and the array grows to hold all 60 puts. Lookups use
   * binary search over the sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each R.layout id is put once; putting the same key twice would keep only the later local
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_background_location_permission, LAYOUT_ACTIVITYABOUTBACKGROUNDLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_location_permission, LAYOUT_ACTIVITYABOUTLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_reminder_permission, LAYOUT_ACTIVITYALARMREMINDERPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_restricted_settings, LAYOUT_ACTIVITYBATTERYRESTRICTEDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_user, LAYOUT_ACTIVITYCREATEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_end_of_service, LAYOUT_ACTIVITYENDOFSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_finish, LAYOUT_ACTIVITYFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout, LAYOUT_ACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maps, LAYOUT_ACTIVITYMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_spot, LAYOUT_ACTIVITYNOTICESPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_spot_create, LAYOUT_ACTIVITYNOTICESPOTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_spot_decision_type_edit, LAYOUT_ACTIVITYNOTICESPOTDECISIONTYPEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_spot_map_select, LAYOUT_ACTIVITYNOTICESPOTMAPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_spot_member_edit, LAYOUT_ACTIVITYNOTICESPOTMEMBEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_spot_select_day, LAYOUT_ACTIVITYNOTICESPOTSELECTDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_permission, LAYOUT_ACTIVITYNOTIFICATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_login, LAYOUT_ACTIVITYOTHERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code_reader, LAYOUT_ACTIVITYQRCODEREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sim_changed, LAYOUT_ACTIVITYSIMCHANGED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sos_map, LAYOUT_ACTIVITYSOSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_marker_history, LAYOUT_ADAPTERITEMMARKERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_marker_sos, LAYOUT_ADAPTERITEMMARKERSOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_marker_window, LAYOUT_ADAPTERITEMMARKERWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_notify_spot_member_select, LAYOUT_ADAPTERITEMNOTIFYSPOTMEMBERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_send_message, LAYOUT_BOTTOMSHEETSENDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_checkbox, LAYOUT_DIALOGCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_menu_guide, LAYOUT_DIALOGMENUGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_location, LAYOUT_DIALOGUPDATELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_app, LAYOUT_FRAGMENTABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_app_detail_version, LAYOUT_FRAGMENTABOUTAPPDETAILVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authentication_change, LAYOUT_FRAGMENTAUTHENTICATIONCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_setting, LAYOUT_FRAGMENTFIRSTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_guidance, LAYOUT_FRAGMENTGROUPGUIDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_information, LAYOUT_FRAGMENTGROUPINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_select, LAYOUT_FRAGMENTGROUPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_setting, LAYOUT_FRAGMENTGROUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_icon_select, LAYOUT_FRAGMENTICONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_information, LAYOUT_FRAGMENTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_information_detail, LAYOUT_FRAGMENTINFORMATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invitation, LAYOUT_FRAGMENTINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_profile_setting, LAYOUT_FRAGMENTMENUPROFILESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name_edit, LAYOUT_FRAGMENTNAMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_spot_create, LAYOUT_FRAGMENTNOTICESPOTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_participation_group, LAYOUT_FRAGMENTPARTICIPATIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_setting, LAYOUT_FRAGMENTPROFILESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_code, LAYOUT_FRAGMENTQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    // fragment_wifi_setting maps to 51 and is the first layout built by
    // internalGetViewDataBinding1. The table itself holds no notion of groups; only the numbers it
    // returns decide the helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_setting, LAYOUT_FRAGMENTWIFISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_edit_item, LAYOUT_GROUPEDITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_select_item, LAYOUT_GROUPSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notify_spot_day_select, LAYOUT_ITEMNOTIFYSPOTDAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_action_bar_title, LAYOUT_VIEWACTIONBARTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_actionbar, LAYOUT_VIEWACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_actionbar_new, LAYOUT_VIEWACTIONBARNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_group_information, LAYOUT_VIEWGROUPINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_member_view_layout, LAYOUT_VIEWMEMBERVIEWLAYOUT);
    // Last entry, for local id 60. A layout that is missing from this block is treated by
    // getDataBinder as unknown and gets null, even if it has a case in a helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_map, LAYOUT_ACTIVITYHISTORYMAP);
  }

  /**
   * Builds the binding for local ids 1 through 50. A case accepts the view only when its tag
   * equals that layout's "layout/<name>_0" string and otherwise throws, so a view inflated from
   * another layout fails at once instead of being bound to the wrong class. getDataBinder has
   * already rejected a null tag before it calls this method.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // Every case block ends in either a return or a throw, so no case falls through into the next
    // one.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUTBACKGROUNDLOCATIONPERMISSION: {
        // The string literal is the receiver of equals, so a tag that is not a String, or that
        // names another layout, just compares false and leads to the throw. For example, a root
        // tagged "layout/activity_about_location_permission_0" that arrives here under id 1 is
        // rejected, because the id and the tag name different layouts.
        if ("layout/activity_about_background_location_permission_0".equals(tag)) {
          return new ActivityAboutBackgroundLocationPermissionBindingImpl(component, view);
        }
        // The message appends the received tag by string concatenation, so a non-String tag
        // appears through its toString value. That shows which layout the view actually carries.
        throw new IllegalArgumentException("The tag for activity_about_background_location_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABOUTLOCATIONPERMISSION: {
        if ("layout/activity_about_location_permission_0".equals(tag)) {
          return new ActivityAboutLocationPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about_location_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALARMREMINDERPERMISSION: {
        if ("layout/activity_alarm_reminder_permission_0".equals(tag)) {
          return new ActivityAlarmReminderPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_reminder_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBATTERYRESTRICTEDSETTINGS: {
        if ("layout/activity_battery_restricted_settings_0".equals(tag)) {
          return new ActivityBatteryRestrictedSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_battery_restricted_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEUSER: {
        if ("layout/activity_create_user_0".equals(tag)) {
          return new ActivityCreateUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENDOFSERVICE: {
        if ("layout/activity_end_of_service_0".equals(tag)) {
          return new ActivityEndOfServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_end_of_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINISH: {
        if ("layout/activity_finish_0".equals(tag)) {
          return new ActivityFinishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_finish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAYOUT: {
        if ("layout/activity_layout_0".equals(tag)) {
          return new ActivityLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPS: {
        // Worked path: R.layout.activity_maps maps to 9, and (9-1)/50 = 0 sends it here. A root
        // tagged "layout/activity_maps_0" then yields a new ActivityMapsBindingImpl built from the
        // given component and that view.
        if ("layout/activity_maps_0".equals(tag)) {
          return new ActivityMapsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_maps is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICESPOT: {
        if ("layout/activity_notice_spot_0".equals(tag)) {
          return new ActivityNoticeSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_spot is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICESPOTCREATE: {
        if ("layout/activity_notice_spot_create_0".equals(tag)) {
          return new ActivityNoticeSpotCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_spot_create is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICESPOTDECISIONTYPEEDIT: {
        if ("layout/activity_notice_spot_decision_type_edit_0".equals(tag)) {
          return new ActivityNoticeSpotDecisionTypeEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_spot_decision_type_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICESPOTMAPSELECT: {
        if ("layout/activity_notice_spot_map_select_0".equals(tag)) {
          return new ActivityNoticeSpotMapSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_spot_map_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICESPOTMEMBEREDIT: {
        if ("layout/activity_notice_spot_member_edit_0".equals(tag)) {
          return new ActivityNoticeSpotMemberEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_spot_member_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICESPOTSELECTDAY: {
        if ("layout/activity_notice_spot_select_day_0".equals(tag)) {
          return new ActivityNoticeSpotSelectDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_spot_select_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONPERMISSION: {
        if ("layout/activity_notification_permission_0".equals(tag)) {
          return new ActivityNotificationPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERLOGIN: {
        if ("layout/activity_other_login_0".equals(tag)) {
          return new ActivityOtherLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRCODEREADER: {
        if ("layout/activity_qr_code_reader_0".equals(tag)) {
          return new ActivityQrCodeReaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_code_reader is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMCHANGED: {
        if ("layout/activity_sim_changed_0".equals(tag)) {
          return new ActivitySimChangedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sim_changed is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOSMAP: {
        if ("layout/activity_sos_map_0".equals(tag)) {
          return new ActivitySosMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sos_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIAL: {
        if ("layout/activity_tutorial_0".equals(tag)) {
          return new ActivityTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMMARKERHISTORY: {
        if ("layout/adapter_item_marker_history_0".equals(tag)) {
          return new AdapterItemMarkerHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_marker_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMMARKERSOS: {
        if ("layout/adapter_item_marker_sos_0".equals(tag)) {
          return new AdapterItemMarkerSosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_marker_sos is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMMARKERWINDOW: {
        if ("layout/adapter_item_marker_window_0".equals(tag)) {
          return new AdapterItemMarkerWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_marker_window is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMNOTIFYSPOTMEMBERSELECT: {
        if ("layout/adapter_item_notify_spot_member_select_0".equals(tag)) {
          return new AdapterItemNotifySpotMemberSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_notify_spot_member_select is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSENDMESSAGE: {
        if ("layout/bottom_sheet_send_message_0".equals(tag)) {
          return new BottomSheetSendMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_send_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHECKBOX: {
        if ("layout/dialog_checkbox_0".equals(tag)) {
          return new DialogCheckboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_checkbox is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMENUGUIDE: {
        if ("layout/dialog_menu_guide_0".equals(tag)) {
          return new DialogMenuGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_menu_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPDATELOCATION: {
        if ("layout/dialog_update_location_0".equals(tag)) {
          return new DialogUpdateLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTAPP: {
        if ("layout/fragment_about_app_0".equals(tag)) {
          return new FragmentAboutAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTAPPDETAILVERSION: {
        if ("layout/fragment_about_app_detail_version_0".equals(tag)) {
          return new FragmentAboutAppDetailVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_app_detail_version is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHENTICATIONCHANGE: {
        if ("layout/fragment_authentication_change_0".equals(tag)) {
          return new FragmentAuthenticationChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication_change is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRSTSETTING: {
        if ("layout/fragment_first_setting_0".equals(tag)) {
          return new FragmentFirstSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPGUIDANCE: {
        if ("layout/fragment_group_guidance_0".equals(tag)) {
          return new FragmentGroupGuidanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_guidance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPINFORMATION: {
        if ("layout/fragment_group_information_0".equals(tag)) {
          return new FragmentGroupInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_information is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPSELECT: {
        if ("layout/fragment_group_select_0".equals(tag)) {
          return new FragmentGroupSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPSETTING: {
        if ("layout/fragment_group_setting_0".equals(tag)) {
          return new FragmentGroupSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTICONSELECT: {
        if ("layout/fragment_icon_select_0".equals(tag)) {
          return new FragmentIconSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_icon_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFORMATION: {
        if ("layout/fragment_information_0".equals(tag)) {
          return new FragmentInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFORMATIONDETAIL: {
        if ("layout/fragment_information_detail_0".equals(tag)) {
          return new FragmentInformationDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_information_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVITATION: {
        if ("layout/fragment_invitation_0".equals(tag)) {
          return new FragmentInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMENUPROFILESETTING: {
        if ("layout/fragment_menu_profile_setting_0".equals(tag)) {
          return new FragmentMenuProfileSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu_profile_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAMEEDIT: {
        if ("layout/fragment_name_edit_0".equals(tag)) {
          return new FragmentNameEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_name_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTICESPOTCREATE: {
        if ("layout/fragment_notice_spot_create_0".equals(tag)) {
          return new FragmentNoticeSpotCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_spot_create is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARTICIPATIONGROUP: {
        if ("layout/fragment_participation_group_0".equals(tag)) {
          return new FragmentParticipationGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_participation_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILESETTING: {
        if ("layout/fragment_profile_setting_0".equals(tag)) {
          return new FragmentProfileSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRCODE: {
        if ("layout/fragment_qr_code_0".equals(tag)) {
          return new FragmentQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMS: {
        if ("layout/fragment_terms_0".equals(tag)) {
          return new FragmentTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
      }
      // Local id 50 is the last id this helper handles. The next layout in the numbering,
      // fragment_wifi_setting, is in internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
    }
    // Only an id outside the cases above reaches this return. getDataBinder never sends such an id
    // here, because its grouping passes only 1 through 50, and each of those has a case.
    return null;
  }

  /**
   * Builds the binding for local ids 51 through 60, with the same tag check and the same
   * throw-on-mismatch rule as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTWIFISETTING: {
        if ("layout/fragment_wifi_setting_0".equals(tag)) {
          return new FragmentWifiSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wifi_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPEDITITEM: {
        if ("layout/group_edit_item_0".equals(tag)) {
          return new GroupEditItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_edit_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPSELECTITEM: {
        if ("layout/group_select_item_0".equals(tag)) {
          return new GroupSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_select_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFYSPOTDAYSELECT: {
        if ("layout/item_notify_spot_day_select_0".equals(tag)) {
          return new ItemNotifySpotDaySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notify_spot_day_select is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIONBARTITLE: {
        if ("layout/view_action_bar_title_0".equals(tag)) {
          return new ViewActionBarTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_action_bar_title is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIONBAR: {
        if ("layout/view_actionbar_0".equals(tag)) {
          return new ViewActionbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_actionbar is invalid. Received: " + tag);
      }
      // view_actionbar, view_actionbar_new and view_action_bar_title have distinct tag strings,
      // and equals compares the whole string. So "layout/view_actionbar_0" matches only id 56,
      // never 55 or 57.
      case  LAYOUT_VIEWACTIONBARNEW: {
        if ("layout/view_actionbar_new_0".equals(tag)) {
          return new ViewActionbarNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_actionbar_new is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGROUPINFORMATION: {
        if ("layout/view_group_information_0".equals(tag)) {
          return new ViewGroupInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_group_information is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEMBERVIEWLAYOUT: {
        if ("layout/view_member_view_layout_0".equals(tag)) {
          return new ViewMemberViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_member_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHISTORYMAP: {
        if ("layout/activity_history_map_0".equals(tag)) {
          return new ActivityHistoryMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_history_map is invalid. Received: " + tag);
      }
    }
    // As in the first helper, only an id with no case in 51 through 60 reaches this line.
    return null;
  }

  /**
   * Returns the binding for one inflated root view, or null when layoutId is not one of this
   * package's bound layouts. The view must already carry its layout tag. A missing tag throws
   * RuntimeException here, and a tag for a different layout throws IllegalArgumentException in the
   * helper. The component is passed unchanged to the BindingImpl constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The result is a local id from 1 to 60, or 0 when layoutId has no entry in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout skips the tag check entirely and falls through to the final null. A known
    // layout must pass the tag check before any helper runs.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the helper compares this one value instead of
      // calling getTag again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A plain RuntimeException keeps the case of no tag at all apart from the case of a wrong
        // tag, which the helpers report as IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Ids are split into groups of 50, and each group goes to its own helper method. Ids 1
      // through 50 give 0 and go to internalGetViewDataBinding0, for example (50-1)/50 = 0. Ids 51
      // through 60 give 1 and go to internalGetViewDataBinding1, for example (51-1)/50 = 1. An id
      // that falls into a group with no case here drops out of the switch, and getDataBinder
      // returns null. Layouts numbered 101 and up would need a "case 2" and a third helper.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Only unknown layout ids reach this line. Ids 1 through 60 land in group 0 or 1, and both of
    // those cases return from the switch.
    return null;
  }

  /**
   * This multi-view form checks its arguments the way the single-view method does, but it has no
   * branch that builds a binding. A null or empty array returns null, and an unknown layout
   * returns null. A known layout whose first view has no tag throws RuntimeException, and every
   * other path ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view form. Only views[0] is checked for a tag, and the other
    // views in the array are never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works in the reverse direction of the tag check: it takes a root tag string and returns the
   * R.layout id that tag names, or 0 when the tag is null or unknown. For example,
   * "layout/fragment_terms_0" returns R.layout.fragment_terms, while "layout/fragment_terms"
   * without the suffix returns 0, because a key must match exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 early for null gives the not-found answer without touching sKeys. A call with a
    // null tag therefore never triggers the initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary unboxes the Integer only when it is non-null, so a miss returns 0 instead of
    // throwing NullPointerException. The 0 matches the not-found value that SparseIntArray gives
    // in getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id. Only ids 0 through 15 are defined here;
   * for any other id, SparseArray.get returns null, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 11 gives "model" and 16 gives null. The first call initializes InnerBrLookup, so
    // its 16 puts run then rather than when this class loads.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers that this one relies on. Here that is a list of exactly one entry, a
   * base adapters DataBinderMapperImpl, and a new instance is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add that follows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed here. This class is also called DataBinderMapperImpl, so
    // the library class cannot be imported under its simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names. As a nested static class, it builds its table on the
   * first access to sKeys, and only convertBrIdToString makes that access.
   */
  private static class InnerBrLookup {
    /**
     * Sized for exactly the 16 puts below, with keys 0 through 15.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Key 0 maps to "_all". The names for ids 1 to 15 are in alphabetical order, from
      // actionBarManager to uiData, so each id follows its name's place in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionBarManager");
      sKeys.put(2, "activity");
      sKeys.put(3, "array");
      sKeys.put(4, "fragment");
      sKeys.put(5, "groupModel");
      sKeys.put(6, "isAdmin");
      sKeys.put(7, "isQR");
      sKeys.put(8, "isStart");
      sKeys.put(9, "mapStatus");
      sKeys.put(10, "memberId");
      sKeys.put(11, "model");
      sKeys.put(12, "progressStatus");
      sKeys.put(13, "status");
      sKeys.put(14, "title");
      sKeys.put(15, "uiData");
    }
  }

  /**
   * Maps a root tag string to its R.layout id and is used by getLayoutId. It holds the same 60
   * layouts as INTERNAL_LAYOUT_ID_LOOKUP. Each key must match the string its binding case compares
   * against, or getLayoutId and getDataBinder will disagree about the same view. The initial
   * capacity of 59 only sizes the table; it does not cap it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // The key format is "layout/" plus the layout file name plus "_0", the same literal that the
      // layout's case in the helpers compares against. The value is the R.layout id, not the local
      // number, so INTERNAL_LAYOUT_ID_LOOKUP can turn what getLayoutId returns back into a local
      // id.
      sKeys.put("layout/activity_about_background_location_permission_0", R.layout.activity_about_background_location_permission);
      sKeys.put("layout/activity_about_location_permission_0", R.layout.activity_about_location_permission);
      sKeys.put("layout/activity_alarm_reminder_permission_0", R.layout.activity_alarm_reminder_permission);
      sKeys.put("layout/activity_battery_restricted_settings_0", R.layout.activity_battery_restricted_settings);
      sKeys.put("layout/activity_create_user_0", R.layout.activity_create_user);
      sKeys.put("layout/activity_end_of_service_0", R.layout.activity_end_of_service);
      sKeys.put("layout/activity_finish_0", R.layout.activity_finish);
      sKeys.put("layout/activity_layout_0", R.layout.activity_layout);
      sKeys.put("layout/activity_maps_0", R.layout.activity_maps);
      sKeys.put("layout/activity_notice_spot_0", R.layout.activity_notice_spot);
      sKeys.put("layout/activity_notice_spot_create_0", R.layout.activity_notice_spot_create);
      sKeys.put("layout/activity_notice_spot_decision_type_edit_0", R.layout.activity_notice_spot_decision_type_edit);
      sKeys.put("layout/activity_notice_spot_map_select_0", R.layout.activity_notice_spot_map_select);
      sKeys.put("layout/activity_notice_spot_member_edit_0", R.layout.activity_notice_spot_member_edit);
      sKeys.put("layout/activity_notice_spot_select_day_0", R.layout.activity_notice_spot_select_day);
      sKeys.put("layout/activity_notification_permission_0", R.layout.activity_notification_permission);
      sKeys.put("layout/activity_other_login_0", R.layout.activity_other_login);
      sKeys.put("layout/activity_qr_code_reader_0", R.layout.activity_qr_code_reader);
      sKeys.put("layout/activity_sim_changed_0", R.layout.activity_sim_changed);
      sKeys.put("layout/activity_sos_map_0", R.layout.activity_sos_map);
      sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/adapter_item_marker_history_0", R.layout.adapter_item_marker_history);
      sKeys.put("layout/adapter_item_marker_sos_0", R.layout.adapter_item_marker_sos);
      sKeys.put("layout/adapter_item_marker_window_0", R.layout.adapter_item_marker_window);
      sKeys.put("layout/adapter_item_notify_spot_member_select_0", R.layout.adapter_item_notify_spot_member_select);
      sKeys.put("layout/bottom_sheet_send_message_0", R.layout.bottom_sheet_send_message);
      sKeys.put("layout/dialog_checkbox_0", R.layout.dialog_checkbox);
      sKeys.put("layout/dialog_menu_guide_0", R.layout.dialog_menu_guide);
      sKeys.put("layout/dialog_update_location_0", R.layout.dialog_update_location);
      sKeys.put("layout/fragment_about_app_0", R.layout.fragment_about_app);
      sKeys.put("layout/fragment_about_app_detail_version_0", R.layout.fragment_about_app_detail_version);
      sKeys.put("layout/fragment_authentication_change_0", R.layout.fragment_authentication_change);
      sKeys.put("layout/fragment_first_setting_0", R.layout.fragment_first_setting);
      sKeys.put("layout/fragment_group_guidance_0", R.layout.fragment_group_guidance);
      sKeys.put("layout/fragment_group_information_0", R.layout.fragment_group_information);
      sKeys.put("layout/fragment_group_select_0", R.layout.fragment_group_select);
      sKeys.put("layout/fragment_group_setting_0", R.layout.fragment_group_setting);
      sKeys.put("layout/fragment_icon_select_0", R.layout.fragment_icon_select);
      sKeys.put("layout/fragment_information_0", R.layout.fragment_information);
      sKeys.put("layout/fragment_information_detail_0", R.layout.fragment_information_detail);
      sKeys.put("layout/fragment_invitation_0", R.layout.fragment_invitation);
      sKeys.put("layout/fragment_menu_profile_setting_0", R.layout.fragment_menu_profile_setting);
      sKeys.put("layout/fragment_name_edit_0", R.layout.fragment_name_edit);
      sKeys.put("layout/fragment_notice_spot_create_0", R.layout.fragment_notice_spot_create);
      sKeys.put("layout/fragment_participation_group_0", R.layout.fragment_participation_group);
      sKeys.put("layout/fragment_profile_setting_0", R.layout.fragment_profile_setting);
      sKeys.put("layout/fragment_qr_code_0", R.layout.fragment_qr_code);
      sKeys.put("layout/fragment_terms_0", R.layout.fragment_terms);
      sKeys.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      sKeys.put("layout/fragment_wifi_setting_0", R.layout.fragment_wifi_setting);
      sKeys.put("layout/group_edit_item_0", R.layout.group_edit_item);
      sKeys.put("layout/group_select_item_0", R.layout.group_select_item);
      sKeys.put("layout/item_notify_spot_day_select_0", R.layout.item_notify_spot_day_select);
      sKeys.put("layout/view_action_bar_title_0", R.layout.view_action_bar_title);
      sKeys.put("layout/view_actionbar_0", R.layout.view_actionbar);
      sKeys.put("layout/view_actionbar_new_0", R.layout.view_actionbar_new);
      sKeys.put("layout/view_group_information_0", R.layout.view_group_information);
      sKeys.put("layout/view_member_view_layout_0", R.layout.view_member_view_layout);
      // Round trip example: getLayoutId("layout/activity_history_map_0") returns
      // R.layout.activity_history_map. getDataBinder maps that id to 60 and builds the binding in
      // the second helper, once the same tag passes the helper's check.
      sKeys.put("layout/activity_history_map_0", R.layout.activity_history_map);
    }
  }
}
