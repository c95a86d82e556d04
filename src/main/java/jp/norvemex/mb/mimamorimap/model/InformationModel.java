/*
 * Holds one notification entry: its time as a string, its text and an int type code. Parcel
 * support lets lists of these travel inside InformationDataModel, and the write and read order is
 * createAt, text, then type.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知Modelクラス
 */
public class InformationModel implements Parcelable {

	/**
	 * 時刻
	 */
	private String createAt;
	/**
	 * 通知内容
	 */
	private String textNotification;

	/**
	 * 通知の種類
	 */
	private int typeNotification;


	@Override
	public String toString() {
		return "InformationModel{" +
				"createAt=" + createAt +
				", textNotification='" + textNotification + '\'' +
				", typeNotification=" + typeNotification +
				'}';
	}

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public String getTextNotification() {
		return textNotification;
	}

	public void setTextNotification(String textNotification) {
		this.textNotification = textNotification;
	}

	public int getTypeNotification() {
		return typeNotification;
	}

	public void setTypeNotification(int typeNotification) {
		this.typeNotification = typeNotification;
	}

	/**
	 * Both strings may be null; writeString and readString carry a null through unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.createAt);
		dest.writeString(this.textNotification);
		dest.writeInt(this.typeNotification);
	}

	public InformationModel() {
	}

	/**
	 * Fields are read in the order writeToParcel wrote them; swapping the two string reads would
	 * silently exchange time and text, because both have the same type.
	 */
	protected InformationModel(Parcel in) {
		this.createAt = in.readString();
		this.textNotification = in.readString();
		this.typeNotification = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<InformationModel> CREATOR = new Creator<InformationModel>() {
		@Override
		public InformationModel createFromParcel(Parcel source) {
			return new InformationModel(source);
		}

		@Override
		public InformationModel[] newArray(int size) {
			return new InformationModel[size];
		}
	};
}
