/*
 * Base for screens placed inside a shared toolbar layout. onCreate sets activity_base_tool, finds
 * the toolbar and content frame, applies the back-arrow setting, then inflates the subclass layout
 * from getContentLayoutResID into the frame. Layouts in a fixed list are inflated through
 * DataBinding and their binding is kept for getViewDataBinding. Other layouts are inflated
 * plainly, and the binding stays null. Subclasses call the toolbar title helpers after
 * super.onCreate, once mToolbar exists.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public abstract class BaseToolbarAppCompatActivity extends BaseAppCompatActivity {

    public Toolbar mToolbar;
    public FrameLayout mContentLayout;
    private ViewDataBinding mViewDataBinding;

    /**
     * Read by onCreate, so a subclass field initializer can change the starting arrow;
     * setNavigationVisible changes it later.
     */
    protected boolean isShowNavigation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tool);

        mToolbar = findViewById(R.id.activity_base_toolbar);
        mContentLayout = findViewById(R.id.activity_base_content);

        setNavigationVisible(isShowNavigation);

        setContentLayout();
    }

    /**
     * Called during super.onCreate, before the subclass's own onCreate body runs, so it must not
     * depend on state set there.
     */
    abstract int getContentLayoutResID();

    // NavigationButton(←)の表示設定
    protected void setNavigationVisible(boolean isShowNavigation) {

        this.isShowNavigation = isShowNavigation;

        // Toolbar Back Button
        if(isShowNavigation) {
            mToolbar.setNavigationIcon(R.drawable.back_icon);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow does the same as the system Back action.
                    onBackPressed();
                }
            });
        }else{
            // A null icon hides the arrow; the click listener set earlier is left in place.
            mToolbar.setNavigationIcon(null);
        }
    }

    protected void setToolbarTitle(String title) {
        // Each call attaches another copy of the title layout, and findViewById returns the first
        // title view in the toolbar.
        getLayoutInflater().inflate(R.layout.view_default_toolbar, mToolbar, true);
        final TextView textTitle = mToolbar.findViewById(R.id.view_toolbar_title);
        textTitle.setText(title);
    }

    protected void setToolbarTitle(int title) {
        getLayoutInflater().inflate(R.layout.view_default_toolbar, mToolbar, true);
        final TextView textTitle = mToolbar.findViewById(R.id.view_toolbar_title);
        // 0 leaves the title text unset.
        if (title != 0) {
            textTitle.setText(title);
        }
    }

    protected void setCustomToolbar(View view) {
        mToolbar.addView(view);
    }

    private void setContentLayout() {
        // DataBinding を使う Activity
        int layoutResID = getContentLayoutResID();
        LayoutInflater inflater = getLayoutInflater();
        // Only layouts listed here get a binding. A subclass that casts getViewDataBinding must
        // have its layout in this list, or it gets null.
        switch (layoutResID){
            case R.layout.activity_about_background_location_permission: // About Background Location Permission
            case R.layout.activity_about_location_permission: // About Location Permission
            case R.layout.activity_alarm_reminder_permission: // Alarm Reminder Permission
            case R.layout.activity_battery_restricted_settings: // Battery Restricted Settings
            case R.layout.activity_create_user: // Create User
            case R.layout.activity_finish: // Finish
            case R.layout.activity_history_map: // History Map
            case R.layout.activity_notice_spot: // Notice Spot
            case R.layout.activity_notice_spot_create: // Notice Spot Create
            case R.layout.activity_notice_spot_decision_type_edit: // Notice Spot Decision Type Edit
            case R.layout.activity_notice_spot_map_select: // Notice Spot Map Select
            case R.layout.activity_notice_spot_member_edit: // Notice Spot Member Edit
            case R.layout.activity_notice_spot_select_day: // Notice Spot Select Day
            case R.layout.activity_notification_permission: // Notification Permission
            case R.layout.activity_other_login: // Other Login
            case R.layout.activity_sim_changed: // SIM Changed
            case R.layout.activity_sos_map: // SOS Map
            case R.layout.activity_tutorial: // Tutorial
                mViewDataBinding = DataBindingUtil.inflate(inflater, layoutResID, mContentLayout, true);
                break;

                // 上記以外は DataBinding を使わずにレイアウトを inflate する
            default:
                inflater.inflate(layoutResID, mContentLayout, true);
                break;

        }
    }

    public ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }
}
