/*
 * Wraps a single user id as a request body and makes it Parcelable so it can be passed between
 * Android components. writeToParcel writes only idUser and the parcel constructor reads only that
 * back, so any added field needs matching write and read steps in the same order.
 */
package jp.norvemex.mb.mimamorimap.model.apibody;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description            ユーザ状態データ取得リクエストデータ クラス
 */

public class GeoFenceUserApiBody implements Parcelable {
    /**
     * ユーザID
     */
    private String idUser;

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    @Override
    public String toString() {
        return "GeoFenceUserApiBody{" +
                "idUser='" + idUser + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString in the parcel constructor returns it as null
        // again.
        dest.writeString(idUser);
    }

    /**
     * The empty constructor leaves idUser null until setIdUser is called.
     */
    public GeoFenceUserApiBody() {
    }

    protected GeoFenceUserApiBody(Parcel in) {
        idUser = in.readString();
    }

    public static final Creator<GeoFenceUserApiBody> CREATOR = new Creator<GeoFenceUserApiBody>() {
        @Override
        public GeoFenceUserApiBody createFromParcel(Parcel in) {
            return new GeoFenceUserApiBody(in);
        }

        @Override
        public GeoFenceUserApiBody[] newArray(int size) {
            return new GeoFenceUserApiBody[size];
        }
    };
}
