/*
 * Prepares data-binding values for the group settings screen from one group: its name, whether the
 * viewer is admin, and two label texts chosen by that admin flag. All values are set once in the
 * constructor, and nothing here updates them later.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

public class GroupSettingStatus {

    public final ObservableField<String> groupName = new ObservableField<>();

    public final ObservableField<String> tuitayoMessage = new ObservableField<>();

    public final ObservableField<String> blockTitle = new ObservableField<>();

    public final ObservableBoolean isAdmin = new ObservableBoolean();

    /**
     * CommonUtils.checkIntParam turns the group's admin value into the boolean stored in isAdmin.
     * That boolean picks both labels: an admin gets the setting and edit-title strings, and anyone
     * else gets the show and plain-title strings.
     */
    public GroupSettingStatus(Context context, GroupModel currentGroup) {
        this.groupName.set(currentGroup.getNameGroup());
        this.isAdmin.set(CommonUtils.checkIntParam(currentGroup.isAdmin()));
        if (isAdmin.get()) {
            this.tuitayoMessage.set(context.getString(R.string.button_tuitayo_setting));
            this.blockTitle.set(context.getString(R.string.block_title_group_name_edit));
        } else {
            this.tuitayoMessage.set(context.getString(R.string.button_tuitayo_show));
            this.blockTitle.set(context.getString(R.string.block_title_group_name));
        }
    }
}
