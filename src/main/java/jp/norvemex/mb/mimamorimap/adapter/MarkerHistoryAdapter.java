/*
 * Supplies a custom info window for map markers that shows the marker title through data binding.
 * One view is inflated in the constructor and rebound on every call, so all markers reuse it.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import jp.norvemex.mb.mimamorimap.R;

public class MarkerHistoryAdapter implements GoogleMap.InfoWindowAdapter{

    private View mWindow;
    private Context mContext;


    public MarkerHistoryAdapter(Context context){
        this.mContext = context;
        mWindow = LayoutInflater.from(context).inflate(R.layout.adapter_item_marker_history, null);
    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        View view = mWindow;

        String content = marker.getTitle();

        ViewDataBinding binder = DataBindingUtil.bind(view);
        // binding variable id of the title
        binder.setVariable(14, content);

        // Exceptions thrown while executing the bindings are swallowed, so the view is returned
        // even when the title binding fails.
        try {
            binder.executePendingBindings();
        } catch (Exception e) {
        }


        return view;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        // Because getInfoWindow always returns a view, the map does not fall back to this method.
        return null;
    }
}
