/*
 * Activity with no layout of its own: after the base class setup, onCreate leaves all handling of
 * the launch to YConnectManager.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;

import jp.norvemex.mb.mimamorimap.manager.YConnectManager;

public class YConnectExplicitActivity extends BaseAppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This screen only hands itself to YConnectManager.onReceive.
		YConnectManager.onReceive(this);
	}
}
