/*
 * Holds only the maintenance message text; unlike the neighbouring models it is not Parcelable, so
 * it cannot be passed as a Parcelable extra.
 */
package jp.norvemex.mb.mimamorimap.model;

/**
 * データメンテナンス時のModelクラス
 * メンテナンス期間の自由文
 * 取得したJSONをラップする。
 */
public class MaintenanceModel {

	/**
	 * メンテナンス内容
	 */
	private String textMaintenance;

	public String getTextMaintenance() {
		return textMaintenance;
	}

	public void setTextMaintenance(String textMaintenance) {
		this.textMaintenance = textMaintenance;
	}

	@Override
	public String toString() {
		return "MaintenanceModel{" +
				"textMaintenance='" + textMaintenance + '\'' +
				'}';
	}
}
