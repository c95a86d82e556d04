/*
 * Holds one disaster record as four strings and lets it move between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. A field added to one side must be
 * added to the other at the same position.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DisasterModel implements Parcelable {

    private String idDisaster; // 災害ID
    private String nameDisaster; // 災害名
    private String disasterDetailText; // 災害情報
    /**
     * Kept as a raw string; no date parsing happens in this class.
     */
    private String disasterStart;

    @Override
    public String toString() {
        return "DisasterModel{" +
                "disasterDetailText='" + disasterDetailText + '\'' +
                ", idDisaster='" + idDisaster + '\'' +
                ", nameDisaster='" + nameDisaster + '\'' +
                ", disasterStart='" + disasterStart + '\'' +
                '}';
    }

    public String getDisasterDetailText() {
        return disasterDetailText;
    }

    public void setDisasterDetailText(String disasterDetailText) {
        this.disasterDetailText = disasterDetailText;
    }

    public String getDisasterStart() {
        return disasterStart;
    }

    public void setDisasterStart(String disasterStart) {
        this.disasterStart = disasterStart;
    }

    public String getIdDisaster() {
        return idDisaster;
    }

    public void setIdDisaster(String idDisaster) {
        this.idDisaster = idDisaster;
    }

    public String getNameDisaster() {
        return nameDisaster;
    }

    public void setNameDisaster(String nameDisaster) {
        this.nameDisaster = nameDisaster;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, detail text, start. The constructor below reads in exactly this
        // order, because a Parcel carries no field names.
        dest.writeString(this.idDisaster);
        dest.writeString(this.nameDisaster);
        dest.writeString(this.disasterDetailText);
        dest.writeString(this.disasterStart);
    }

    public DisasterModel() {
    }

    protected DisasterModel(Parcel in) {
        this.idDisaster = in.readString();
        this.nameDisaster = in.readString();
        this.disasterDetailText = in.readString();
        this.disasterStart = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; Android looks it up by name to rebuild
     * single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<DisasterModel> CREATOR = new Parcelable.Creator<DisasterModel>() {
        @Override
        public DisasterModel createFromParcel(Parcel source) {
            return new DisasterModel(source);
        }

        @Override
        public DisasterModel[] newArray(int size) {
            return new DisasterModel[size];
        }
    };
}
