/*
 * Chooses a marker's info window from its snippet. A non-empty snippet without a comma gets a
 * freshly inflated empty-style layout. Anything else gets the shared window, bound to the
 * comma-split title. The shared view is inflated once and rebound for each marker.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import jp.norvemex.mb.mimamorimap.R;

public class MarkerWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private View mWindow;
    private Context mContext;
    private Marker target;

    public MarkerWindowAdapter(Context context){
        this.mContext = context;
        mWindow = LayoutInflater.from(context).inflate(R.layout.adapter_item_marker_window, null);
    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        // Records the last marker whose window was requested.
        this.target = marker;

        View view;

        String cStr = marker.getSnippet();
        // For example, snippet "5" selects the empty layout. Snippet "1,2" or an empty snippet
        // shows the title instead, so title "A,B" binds as ["A","B"].
        if(!TextUtils.isEmpty(cStr) && cStr.indexOf(",") == -1){
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_emptiness_infowindow, null);
        }else {
            view = mWindow;

            String title = marker.getTitle();
            String[] address = title.split(",");

            ViewDataBinding binder = DataBindingUtil.bind(view);
            // binding variable id of the address parts
            binder.setVariable(3, address);

            try {
                binder.executePendingBindings();
            } catch (Exception e) {
            }
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }
}
