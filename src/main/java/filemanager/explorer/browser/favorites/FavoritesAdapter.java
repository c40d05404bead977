/*
 * Shows the favorite paths in a selectable list and deletes the selected ones from both
 * preferences and the displayed list. Selection keys are the String hashCode of each path.
 * getItemSelectionKey maps a position to its key, getItemKeyPosition maps a key back to a
 * position, and removeSelected uses the same keys to find both the rows and the paths to drop. The
 * list passed to the constructor is held by reference, so removals also change the caller's list.
 * After a removal that empties the list, emptyCallback is invoked.
 */
package filemanager.explorer.browser.favorites;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simulas.commons.activities.BaseActivity;
import com.simulas.commons.views.MyRecyclerView;
import com.simulas.commons.views.MyTextView;
import com.simulas.filemanager.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import filemanager.explorer.browser.config.ContextPathsKt;
import filemanager.explorer.browser.prefs.AppPreferences;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import lib.shared.commons.adapters.BaseRecyclerAdapter;
import lib.shared.commons.interfaces.ItemsRefreshListener;

/**
 * Lists the favorite paths and removes the selected ones.
 */
public final class FavoritesAdapter extends BaseRecyclerAdapter {
    /**
     * May be null; it is called only when a removal leaves no favorites.
     */
    private final ItemsRefreshListener emptyCallback;
    private final AppPreferences prefs;
    /**
     * Backing data for the list: every adapter position indexes into this list.
     */
    private ArrayList<String> favorites;

    public static final LinkedHashSet getSelectedKeys(FavoritesAdapter instance) {
        return instance.getSelectedKeySet();
    }

    public static final void bindFavoriteItem(FavoritesAdapter instance, View view, String item, boolean isSelected) {
        instance.updateItemView(view, item, isSelected);
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(R.layout.item_manage_favorite, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        final String favorite = favorites.get(position);
        holder.bindView(favorite, true, true, (itemView, layoutPosition) -> {
            // A row is marked selected when the path's hashCode, boxed as an Integer, is in the
            // selected key set, matching the keys from getItemSelectionKey.
            bindFavoriteItem(FavoritesAdapter.this, itemView, favorite, FavoritesAdapter.getSelectedKeys(FavoritesAdapter.this).contains(Integer.valueOf(favorite.hashCode())));
            return Unit.INSTANCE;
        });
        registerViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    @Override
    public int getActionMenuId() {
        return R.menu.cab_remove_only;
    }

    @Override
    public boolean isItemSelectable(int position) {
        return true;
    }

    @Override
    public int getItemKeyPosition(int id) {
        // Linear search that returns the index of the first path whose hashCode equals id, or -1.
        // For example, with ["/a", "/b"] and id = "/b".hashCode(), it returns 1.
        Iterator it = favorites.iterator();
        int position = 0;
        while (it.hasNext()) {
            if (((String) it.next()).hashCode() == id) {
                return position;
            }
            position++;
        }
        return -1;
    }

    @Override
    public Integer getItemSelectionKey(int position) {
        // An out-of-range position gives a null key instead of throwing.
        String favorite = (String) CollectionsKt.getOrNull(favorites, position);
        return favorite != null ? Integer.valueOf(favorite.hashCode()) : null;
    }

    @Override
    public int getSelectableItemCount() {
        return favorites.size();
    }

    @Override
    public void prepareActionMode(Menu menu) {
        // No menu items depend on the selection
    }

    @Override
    public void actionItemPressed(int itemId) {
        switch (itemId) {
            case R.id.cab_remove:
                removeSelected();
                return;
            default:
                return;
        }
    }

    /**
     * Returns the first path whose hashCode matches, or null when the loop runs out of elements.
     */
    private final String findFavoriteByHash(int hashcode) {
        Object obj;
        Iterator it = favorites.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (((String) obj).hashCode() == hashcode) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        return (String) obj;
    }

    private final void removeSelected() {
        ArrayList<String> removedFavorites = new ArrayList<>(getSelectedKeySet().size());
        ArrayList<Integer> positions = new ArrayList<>();
        // Each selected key is resolved twice, first to its row index and then to its path string.
        for (Object selectedKey : getSelectedKeySet()) {
            int key = ((Number) selectedKey).intValue();
            Iterator it = favorites.iterator();
            int foundIndex = -1;
            int index = 0;
            while (true) {
                if (it.hasNext()) {
                    if (((String) it.next()).hashCode() == key) {
                        foundIndex = index;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            int position = foundIndex;
            // A key with no matching path is skipped, adding neither a position nor a removal.
            if (position != -1) {
                positions.add(Integer.valueOf(position));
                String favorite = findFavoriteByHash(key);
                if (favorite != null) {
                    removedFavorites.add(favorite);
                    // The preference entry is removed immediately for each matched key, before any
                    // row is updated.
                    this.prefs.removeFavorite(favorite);
                }
            }
        }
        // Positions are sorted high to low, for example [0, 2] becomes [2, 0], so removing one row
        // cannot shift the index of a row still to be removed.
        CollectionsKt.sortDescending(positions);
        removeSelectedItems(positions);
        // The paths leave the backing list only after the rows are removed, so the computed
        // positions still match the list while the rows go.
        this.favorites.removeAll(removedFavorites);
        if (this.favorites.isEmpty() && this.emptyCallback != null) {
            this.emptyCallback.refreshItems();
        }
    }

    private final void updateItemView(View convertView, String path, boolean isSelected) {
        // The text colour is read from preferences on every bind, so a colour change shows on the
        // next redraw.
        TextView textView = (MyTextView) convertView.findViewById(R.id.manage_favorite_title);
        textView.setText(path);
        textView.setTextColor(this.prefs.getTextColor());
        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.manage_favorite_holder);
        if (relativeLayout != null) {
            relativeLayout.setSelected(isSelected);
        }
    }
 
    public FavoritesAdapter(BaseActivity activity, ArrayList<String> favorites, ItemsRefreshListener emptyCallback, MyRecyclerView recyclerView, Function1<Object, Unit> itemClick) {
        super(activity, recyclerView, null, itemClick);
        this.favorites = favorites;
        this.emptyCallback = emptyCallback;
        // Preferences come from the activity passed in and are shared by the bind and removal
        // code.
        this.prefs = ContextPathsKt.getPreferences(activity);
        setupDragListener(true);
    }
}
