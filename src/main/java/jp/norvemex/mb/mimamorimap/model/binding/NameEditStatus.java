/*
 * Supplies the texts for a name editing screen in one of three modes chosen by editType: nickname
 * edit, group name edit or new group. The constructor fills the title, block title, hint, button
 * text and current name from the fragment and its MapsActivity. In create mode it also collects
 * the ids of the groups in the activity's status model.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.fragment.NameEditFragment;
import jp.norvemex.mb.mimamorimap.model.GroupModel;

public class NameEditStatus {

    private NameEditFragment mNameEditFragment;

    private MapsActivity mMapsActivity;

    public String title;

    public String blockTitle;

    public String hint;

    public String buttonText;

    public String name;

    private List<String> mGroupIds = new ArrayList<>();

    public NameEditStatus(NameEditFragment nameEditFragment, int editType) {
        this.mNameEditFragment = nameEditFragment;
        // The activity must be stored before the switch, since getString and each case read it.
        this.mMapsActivity = mNameEditFragment.getMapsActivity();
        // Only 0, 1 and 2 are handled; any other value leaves every text field null and the id
        // list empty.
        switch (editType) {
            case 1:
                // ニックネーム編集
                this.title = getString(R.string.toolbar_title_edit_name);
                this.blockTitle = getString(R.string.block_title_nickname_length);
                this.hint = getString(R.string.hint_nickname);
                this.name = mMapsActivity.getInfoStatusModel().getUserInfo().getNameUser();
                this.buttonText = mMapsActivity.getString(R.string.button_change);
                break;
            case 0:
                // グループ名編集
                this.title = getString(R.string.toolbar_title_group_name_edit);
                this.blockTitle = getString(R.string.block_title_group_name_edit_length);
                this.hint = getString(R.string.hint_group_name);
                this.name = mNameEditFragment.getCurrentGroup().getNameGroup();
                this.buttonText = mMapsActivity.getString(R.string.button_change);
                break;
            case 2:
                // グループ新規作成
                this.title = getString(R.string.toolbar_title_group_create);
                this.blockTitle = getString(R.string.block_title_group_name_edit_length);
                this.hint = getString(R.string.hint_group_name);
                // name is left null in create mode, so the input starts empty.
                this.buttonText = mMapsActivity.getString(R.string.button_create);
                // The group list must be non-null here. Each group id is added in list order,
                // duplicates included.
                for (GroupModel groupModel : mMapsActivity.getInfoStatusModel().getGroupList()) {
                    mGroupIds.add(groupModel.getIdGroup());
                }
                break;
        }
    }

    public String getString(int id) {
        return mMapsActivity.getString(id);
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up here. The list is
     * empty unless editType was 2.
     */
    public List<String> getGroupIdList() {
        return mGroupIds;
    }

}
