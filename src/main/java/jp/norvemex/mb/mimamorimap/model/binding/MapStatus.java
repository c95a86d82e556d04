/*
 * Keeps the map screen's disaster flag, SOS flag and SOS button icon as observable values. Each
 * call to setDisasters recomputes the SOS flag and icon from the user safety list held by
 * MapsActivity.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

public class MapStatus {

    public final ObservableBoolean isDisaster = new ObservableBoolean();

    public final ObservableBoolean isSos = new ObservableBoolean();

    public final ObservableInt sosIconId = new ObservableInt();

    MapsActivity mapsActivity;

    /**
     * Starts with the no-SOS icon, which is the same state that setDisasters(false) produces.
     */
    public MapStatus(MapsActivity mapsActivity) {
        this.mapsActivity = mapsActivity;
        this.sosIconId.set(R.drawable.and_btn_sos_no);
    }

    /**
     * There are three outcomes. No disaster gives isSos false and the no icon. A disaster with an
     * empty safety list gives false and the off icon. A disaster with a non-empty list sets isSos
     * from whether the first entry's share flag equals 1, with the on or off icon to match; for
     * example, a first entry with isShare 1 gives isSos true and the on icon.
     */
    public void setDisasters(boolean disasters) {
        this.isDisaster.set(disasters);
        if (disasters) {
            if (!CommonUtils.isListEmpty(mapsActivity.getInfoStatusModel().getUsersSafetys())) {
                // Only element 0 is read. getIsShare turns a
                // missing flag into 0, so it shows as off.
                this.isSos.set(mapsActivity.getInfoStatusModel().getUsersSafetys().get(0).getIsShare() == 1);
                this.sosIconId.set(isSos.get() ? R.drawable.and_btn_sos_on:R.drawable.and_btn_sos_off);
            } else {
                this.isSos.set(false);
                this.sosIconId.set(R.drawable.and_btn_sos_off);
            }
        } else {
            this.isSos.set(false);
            this.sosIconId.set(R.drawable.and_btn_sos_no);
        }
    }

}
