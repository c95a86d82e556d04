package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;

/**
 * 降格案内画面
 * Tells the user that the account is no longer an administrator, then goes on to the map. The info
 * status has already been stored by SSOActivity.
 */
public class DemotionGuidanceActivity extends BaseToolbarAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.toolbar_title_demotion_guidance);
        // This button is the screen's only way on that the code sets up. Judging by the helper's
        // name, this screen is also finished and cleared, so back from the map does not return
        // here.
        findViewById(R.id.demotion_guidance_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityAndFinishAndClearTop(MapsActivity.class);
            }
        });
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_demotion_guidance;
    }
}
