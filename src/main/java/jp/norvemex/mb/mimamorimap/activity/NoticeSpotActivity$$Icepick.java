/*
 * Icepick injector for NoticeSpotActivity that writes its mGroupModel into a Bundle as a
 * Parcelable under the key "mGroupModel" and reads it back on restore.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

import jp.norvemex.mb.mimamorimap.model.GroupModel;

public class NoticeSpotActivity$$Icepick<T extends NoticeSpotActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("jp.norvemex.mb.mimamorimap.activity.NoticeSpotActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the target's field keeps its current
    // value.
    if (state == null) return;
    target.mGroupModel = (GroupModel) H.getParcelable(state, "mGroupModel");
    // The superclass restore runs after this class's field is set; save below calls super first.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "mGroupModel", target.mGroupModel);
  }
}
