/*
 * Holds a profile's icon type and name as observable values and draws the matching round icon into
 * a view on request.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;
import jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView;

public class ProfileStatus {

    public final ObservableField<String> userIconType = new ObservableField<>();

    public final ObservableField<String> userName = new ObservableField<>();

    private Context mContext;

    public ProfileStatus(Context context) {
        this.mContext = context;
    }

    /**
     * userIconType must be set before this call, since its value is read and converted directly.
     * The icon name maps to a resource id through MemberModel.getIconId and is drawn with a light
     * gray edge.
     */
    public void showImage(RoundEdgeImageView imageView) {
        int iconId = MemberModel.getIconId(mContext, userIconType.get().toString());
        ImageUtils.showRoundImage(iconId, imageView, ContextCompat.getColor(mContext, R.color.colorLightGray),false);
    }
}
