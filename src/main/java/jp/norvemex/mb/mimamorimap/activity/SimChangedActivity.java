/*
 * Screen shown after a SIM change is detected during sign-on; its button sends the user to
 * TutorialActivity with the back stack cleared.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivitySimChangedBinding;

public class SimChangedActivity extends BaseToolbarAppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.dialog_title_confirm);
        ((ActivitySimChangedBinding) getViewDataBinding()).setActivity(this);

    }

    /**
     * Click handler reached through the activity set on the binding in onCreate.
     */
    public void startAPP(View view) {
        startActivityAndFinishAndClearTop(TutorialActivity.class);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_sim_changed;
    }
}
