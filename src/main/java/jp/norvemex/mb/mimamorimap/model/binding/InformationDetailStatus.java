/*
 * Holds the formatted date and text of one notification for a detail view as plain fields, read
 * once when bound.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import android.text.TextUtils;

import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.model.InformationModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

public class InformationDetailStatus {

    public String date;
    public String message;
    public boolean isDateEmpty;

    /**
     * When formatting gives null or empty text, date stays null and isDateEmpty becomes true, so
     * the view can hide the date instead of showing an empty string. The message is copied as is.
     */
    public InformationDetailStatus(InformationModel informationModel) {
        String dateStr = CommonUtils.dateFormat(informationModel.getCreateAt(),
                Constants.FORMAT_DATE_YYYY);
        if (!TextUtils.isEmpty(dateStr)) {
            this.date = dateStr;
            this.isDateEmpty = false;
        } else {
            this.isDateEmpty = true;
        }
        this.message = informationModel.getTextNotification();
    }

}
