/*
 * Base adapter that adds tap handling and multi-select to a RecyclerView; subclasses supply the
 * rows, the keys and the action menu. Rows are bound through ViewHolder.bindView, which wires tap
 * and long press. A long press starts the action mode, selects the row and starts a drag on
 * MyRecyclerView, whose drag listener then selects ranges; while the action mode is on, taps
 * toggle rows instead of opening them. All of these share selectedKeys, which subclasses reach
 * through getSelectedKeySet, and ending the action mode clears it and redraws the rows that were
 * selected.
 */
package lib.shared.commons.adapters;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.simulas.commons.activities.BaseActivity;
import com.simulas.commons.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A list whose rows are opened with a tap, or selected with a long press (and a drag after it)
 * for the actions of an action mode menu. Selected rows are kept as keys, so a selection outlives
 * changes of position.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    /**
     * Used to inflate rows and to start the action mode.
     */
    private final BaseActivity activity;
    private final MyRecyclerView recyclerView;
    private final Function1<Object, Unit> itemClick;
    /**
     * Insertion order is kept, so subclasses see keys in the order the rows were selected.
     */
    private final LinkedHashSet<Integer> selectedKeys = new LinkedHashSet<>();
    /**
     * Non-null exactly while the action mode is showing; taps check it to choose between opening a
     * row and selecting it.
     */
    private ActionMode actionMode;

    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Set here, so that toggleItemSelection can reach the mode to set its title or finish
            // it.
            actionMode = mode;
            mode.getMenuInflater().inflate(getActionMenuId(), menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning true tells the framework that the menu may have changed.
            prepareActionMode(menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            actionItemPressed(item.getItemId());
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            // Positions are looked up again from the keys, since rows may have moved; keys with no
            // row left (-1) are skipped.
            for (Integer key : selectedKeys) {
                int position = getItemKeyPosition(key);
                if (position != -1) {
                    notifyItemChanged(position);
                }
            }
            // Cleared only after the loop, which needs the keys to find the rows to redraw.
            selectedKeys.clear();
        }
    };

    public BaseRecyclerAdapter(BaseActivity activity, MyRecyclerView recyclerView, View fastScroller, Function1<Object, Unit> itemClick) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.itemClick = itemClick;
    }

    public abstract int getActionMenuId();

    public abstract void prepareActionMode(Menu menu);

    public abstract void actionItemPressed(int itemId);

    public abstract int getSelectableItemCount();

    public abstract boolean isItemSelectable(int position);

    /**
     * A null key makes toggleItemSelection ignore the row.
     */
    public abstract Integer getItemSelectionKey(int position);

    /**
     * Inverse of getItemSelectionKey; returns -1 when the key has no row.
     */
    public abstract int getItemKeyPosition(int key);

    protected final LinkedHashSet<Integer> getSelectedKeySet() {
        return selectedKeys;
    }

    /**
     * The parent is passed for layout params but the view is not attached; the RecyclerView
     * attaches it.
     */
    protected final ViewHolder inflateViewHolder(int layoutId, ViewGroup parent) {
        return new ViewHolder(activity.getLayoutInflater().inflate(layoutId, parent, false));
    }

    /**
     * Lets the row's view lead back to its holder.
     */
    protected final void registerViewHolder(ViewHolder holder) {
        holder.itemView.setTag(holder);
    }

    protected final void setupDragListener(boolean enable) {
        // Passing null turns drag selection off, because MyRecyclerView then ignores
        // setDragSelectActive.
        recyclerView.setupDragListener(!enable ? null : new MyRecyclerView.MyDragListener() {
            @Override
            public void selectRange(int initialSelection, int lastDraggedIndex, int minReached, int maxReached) {
                // The rows between the first and the current one are selected; rows passed
                // earlier but now outside that range are deselected.
                int from = Math.min(initialSelection, lastDraggedIndex);
                int to = Math.max(initialSelection, lastDraggedIndex);
                // Example: a drag starts at 5, reaches 8 and is now at 3, so rows 3 to 5 are
                // selected and 6 to 8 deselected. Rows already in the wanted state are skipped by
                // toggleItemSelection.
                for (int position = minReached; position <= maxReached; position++) {
                    toggleItemSelection(position >= from && position <= to, position);
                }
            }
        });
    }

    /**
     * The rows are gone from the list: their selection is cleared and the action mode ends.
     */
    protected final void removeSelectedItems(ArrayList<Integer> positions) {
        // Each notifyItemRemoved shifts the rows after it, so positions given from high to low
        // each still point at the intended row.
        for (Integer position : positions) {
            notifyItemRemoved(position);
        }
        // Keys are dropped before the mode finishes, so onDestroyActionMode finds none to redraw.
        selectedKeys.clear();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void toggleItemSelection(boolean select, int position) {
        Integer key = getItemSelectionKey(position);
        // Returns early for rows without a key, for unselectable rows being selected, and for rows
        // already in the wanted state; deselecting does not consult isItemSelectable.
        if (key == null || (select && !isItemSelectable(position)) || select == selectedKeys.contains(key)) {
            return;
        }
        if (select) {
            selectedKeys.add(key);
        } else {
            selectedKeys.remove(key);
        }
        notifyItemChanged(position);
        // Deselecting the last selected row ends the action mode.
        if (selectedKeys.isEmpty()) {
            actionMode.finish();
        } else {
            // Example: 3 selected out of 10 selectable rows gives the title "3 / 10".
            actionMode.setTitle(selectedKeys.size() + " / " + getSelectableItemCount());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * callback receives the row view and its layout position to fill in the row, and it runs
         * before any listener is set.
         */
        public final View bindView(final Object item, boolean allowSingleClick, boolean allowLongClick, Function2<? super View, ? super Integer, Unit> callback) {
            callback.invoke(itemView, getLayoutPosition());
            if (allowSingleClick) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is the one captured when the row was bound.
                        viewClicked(item);
                    }
                });
            }
            if (allowLongClick) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        viewLongClicked();
                        return true;
                    }
                });
            }
            return itemView;
        }

        private void viewClicked(Object item) {
            if (actionMode == null) {
                itemClick.invoke(item);
            } else {
                // getAdapterPosition takes pending adapter changes into account, unlike the layout
                // position used when binding.
                int position = getAdapterPosition();
                // Flips the row: it is selected when its key is not yet selected, and deselected
                // otherwise.
                toggleItemSelection(!selectedKeys.contains(getItemSelectionKey(position)), position);
            }
        }

        private void viewLongClicked() {
            int position = getAdapterPosition();
            if (actionMode == null) {
                // The mode is started before the toggle, so toggleItemSelection has a mode to
                // title.
                activity.startSupportActionMode(actionModeCallback);
            }
            toggleItemSelection(true, position);
            // Starting the drag at this row lets a following move extend the selection without
            // lifting the finger.
            recyclerView.setDragSelectActive(position);
        }
    }
}
