/*
 * Holds a list of maintenance entries plus two Android app codes. Gson maps the two codes from
 * JSON keys that differ from the field names. Nothing here compares the codes; they are only
 * exposed through getters.
 */
package jp.norvemex.mb.mimamorimap.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoMaintenanceModel {
    /**
     * Has no annotation, so Gson matches it by its field name.
     */
    List<MaintenanceModel> infoMaintenanceList;
    /**
     * Gson reads and writes this field under the annotated key instead of the field name. Renaming
     * the field keeps the mapping; changing the annotation breaks it.
     */
    @SerializedName("nowAppCode_Android")
    private int nowAppCode;
    @SerializedName("minRequiredAppCode_Android")
    private int minRequiredAppCode;

    public List<MaintenanceModel> getInfoMaintenanceList() {
        return infoMaintenanceList;
    }

    public void setInfoMaintenanceList(List<MaintenanceModel> infoMaintenanceList) {
        this.infoMaintenanceList = infoMaintenanceList;
    }

    public int getMinRequiredAppCode() {
        return minRequiredAppCode;
    }

    public void setMinRequiredAppCode(int minRequiredAppCode) {
        this.minRequiredAppCode = minRequiredAppCode;
    }

    public int getNowAppCode() {
        return nowAppCode;
    }

    public void setNowAppCode(int nowAppCode) {
        this.nowAppCode = nowAppCode;
    }


    @Override
    public String toString() {
        return "InfoMaintenanceModel{" +
                "infoMaintenanceList=" + infoMaintenanceList +
                ", nowAppCode=" + nowAppCode +
                ", minRequiredAppCode=" + minRequiredAppCode +
                '}';
    }
}
