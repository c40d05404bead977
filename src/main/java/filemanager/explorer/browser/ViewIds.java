package filemanager.explorer.browser;

import com.simulas.filemanager.R;

/**
 * View ids, each the R.id of the same name.
 */
public final class ViewIds {
    public static final int item_name = R.id.item_name;
    public static final int dialog_radio_group = R.id.dialog_radio_group;
    public static final int manage_favorite_title = R.id.manage_favorite_title;
    public static final int manage_favorite_holder = R.id.manage_favorite_holder;
}
