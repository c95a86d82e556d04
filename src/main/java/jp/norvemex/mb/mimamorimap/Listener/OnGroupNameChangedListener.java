/*
 * Single-method callback that is handed a GroupModel when notified.
 */
package jp.norvemex.mb.mimamorimap.Listener;

import jp.norvemex.mb.mimamorimap.model.GroupModel;

public interface OnGroupNameChangedListener
{
    void onGroupDataChanged(GroupModel groupModel);
}
