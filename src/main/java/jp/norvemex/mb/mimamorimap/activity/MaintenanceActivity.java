/*
 * super.onCreate runs first, so the layout named by getContentLayoutResID is in place before
 * findViewById.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.widget.TextView;

import jp.norvemex.mb.mimamorimap.R;

/**
 * メンテナンス画面
 * Shows the maintenance text that WelcomeActivity passes under INTENT_KEY_MAINTENANCE_TEXT.
 */
public class MaintenanceActivity extends BaseToolbarAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.toolbar_title_maintenance);
        TextView maintenanceText = findViewById(R.id.maintenance_text);
        // Without the extra, the text is set to null and the view shows nothing.
        maintenanceText.setText(getIntent().getStringExtra("INTENT_KEY_MAINTENANCE_TEXT"));
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_maintenance;
    }
}
