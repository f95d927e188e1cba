package selection;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Multi-selection over row views: a long press starts a support ActionMode with the given callback
 * and selects the row; while the mode lasts, clicks toggle rows. A row's position is read from its
 * view's tag under the key given to the constructor. The selection is cleared when the mode ends.
 */
public class MultiSelector {

    public interface Listener {
        void onItemChanged(int position);

        /** selected: the click was taken by the selection (an action mode is on). */
        void onItemClick(View v, boolean selected);

        boolean onLongClick(View v);
    }

    private final Context context;
    private final int tagKey;
    private final TreeSet<Integer> selected = new TreeSet<>();
    private ActionMode.Callback callback;
    private ActionMode actionMode;
    private Listener listener;

    // Hands the mode's events to the given callback; when the mode ends the selection is cleared.
    private final ActionMode.Callback modeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return callback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return callback.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return callback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            callback.onDestroyActionMode(mode);
            clearSelections();
        }
    };

    public MultiSelector(Context context, int tagKey) {
        this.context = context;
        this.tagKey = tagKey;
    }

    public void setActionModeCallback(ActionMode.Callback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public void registerView(View view) {
        view.setOnClickListener(this::onClick);
        view.setOnLongClickListener(this::onLongClick);
    }

    private int positionOf(View view) {
        return (Integer) view.getTag(tagKey);
    }

    private void onClick(View view) {
        boolean selecting = actionMode != null;
        if (selecting) {
            toggleSelection(positionOf(view));
        }
        if (listener != null) {
            listener.onItemClick(view, selecting);
        }
    }

    private boolean onLongClick(View view) {
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) context).startSupportActionMode(modeCallback);
        }
        if (!isSelected(positionOf(view))) {
            toggleSelection(positionOf(view));
        }
        return listener == null || listener.onLongClick(view);
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(selected);
    }

    public void toggleSelection(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        if (listener != null) {
            listener.onItemChanged(position);
        }
    }

    public void clearSelections() {
        for (Integer position : getSelectedPositions()) {
            toggleSelection(position);
        }
    }

    /** Ends the selection: clears it and finishes the action mode, if one is on. */
    public void finishSelection() {
        clearSelections();
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
