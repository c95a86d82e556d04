/*
 * Holds one unread popup, with its time and text as strings, and carries it through a Parcel so
 * that InfoStatusModel can include a typed list of them.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 未読状態のポップアップ
 */
public class PopUp implements Parcelable {

	/**
	 * 時刻
	 */
	private String createAt;

	/**
	 * テキスト
	 */
	private String textNotification;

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

	@Override
	public String toString() {
		return "PopUp{" +
				"createAt='" + createAt + '\'' +
				", textNotification='" + textNotification + '\'' +
				'}';
	}

	/**
	 * The text is written before the time, the reverse of the field order; the Parcel constructor
	 * reads in this same order, and the two must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.textNotification);
		dest.writeString(this.createAt);
	}

	public PopUp() {
	}

	protected PopUp(Parcel in) {
		this.textNotification = in.readString();
		this.createAt = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This CREATOR lets createTypedArrayList in InfoStatusModel rebuild the unread popups from a
	 * Parcel.
	 */
	public static final Creator<PopUp> CREATOR = new Creator<PopUp>() {
		@Override
		public PopUp createFromParcel(Parcel source) {
			return new PopUp(source);
		}

		@Override
		public PopUp[] newArray(int size) {
			return new PopUp[size];
		}
	};
}
