/*
 * Gives every marker a window freshly inflated from adapter_emptiness_infowindow, ignoring the
 * marker's data.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import jp.norvemex.mb.mimamorimap.R;

public class MarkerSosAdapter implements GoogleMap.InfoWindowAdapter {

    private static String TAG = "MarkerSosAdapter";

    private Context mContext;

    public MarkerSosAdapter(Context context){
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        // Because a non-null view is returned here, the map uses it instead of getInfoContents or
        // its default window.
        return LayoutInflater.from(mContext).inflate(R.layout.adapter_emptiness_infowindow, null);
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }
}
