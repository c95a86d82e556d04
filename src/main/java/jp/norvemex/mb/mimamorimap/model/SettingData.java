/*
 * Describes one onboarding screen as Android resource ids for its title, image, texts and switch
 * label, plus a string key for the switch. getSettingData fills every field for the group-location
 * setting screen, and the setters are plain assignments with no checks.
 */
package jp.norvemex.mb.mimamorimap.model;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Description  オンボーディング画面での表示データクラス
 */
public class SettingData {

    /**
     * タイトル
     */
    private int title;

    /**
     * 角丸画像
     */
    private int imageId;

    /**
     * オンボーディング説明
     */
    private int message;

    /**
     * 赤色UI閉じる説明
     */
    private int infoMessage;

    /**
     * 赤色UI閉じる説明タイトル
     */
    private int infoTitle;

    /**
     * スイッチの説明
     */
    private int switchMessage;

    /**
     * スイッチキー
     */
    private String switchKey;

    /**
     * Returns a new instance on each call, so a caller can change its copy without affecting
     * others. Every int field gets an R.string or R.drawable id, which has to be resolved through
     * a Context before display.
     */
    public static SettingData getSettingData() {
        SettingData settingData = new SettingData();
        settingData.setTitle(R.string.toolbar_title_first_setting_group_location);
        settingData.setImageId(R.drawable.and_setting_1);
        settingData.setInfoTitle(R.string.first_setting_info_title_1);
        settingData.setMessage(R.string.first_setting_message_1);
        settingData.setInfoMessage(R.string.first_setting_description_1);
        settingData.setSwitchMessage(R.string.switch_message_group_location);
        // Unlike the other fields, this is a literal string rather than a resource id, so renaming
        // it changes the key handed to every caller.
        settingData.setSwitchKey("PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING");
        return settingData;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getInfoMessage() {
        return infoMessage;
    }

    public void setInfoMessage(int infoMessage) {
        this.infoMessage = infoMessage;
    }

    public int getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(int infoTitle) {
        this.infoTitle = infoTitle;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }

    public int getSwitchMessage() {
        return switchMessage;
    }

    public void setSwitchMessage(int switchMessage) {
        this.switchMessage = switchMessage;
    }

    /**
     * Any int field that was never set reads as 0, which is not a valid resource id.
     */
    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
