/*
 * Shows a list of video files in a RecyclerView, one row per VideoItem, filled by bindItem from
 * the entry at the same index in items. Taps, long presses and selection state go through a
 * MultiSelector created in the constructor. Its listener either opens the video or refreshes the
 * action-mode title, and its action-mode callback offers select all, deselect all and delete.
 * Deleting from a row's popup menu or from the action mode removes a row only after
 * FileUtils.delete reports success. Clicks find their item by the position stored as a view tag
 * during binding, so any change to items must be followed by a rebind.
 */
package com.jalrito.videocutter.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.media.AppUtils;
import app.media.FileUtils;
import app.media.VideoIntents;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.MenuRes;
import app.res.StringResources;

import logging.Logger;

import com.jalrito.videocutter.MainActivity;
import com.jalrito.videocutter.VideoActivity;

import ui.ViewUtils;

import app.model.VideoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import recycler.BaseViewAdapter;
import recycler.ViewWrapper;

import selection.MultiSelector;

public class RecyclerViewVideoAdapter extends BaseViewAdapter {

    private final TypedValue themeValue = new TypedValue();
    private final int backgroundResId;
    private final Context context;
    /**
     * Raw list of VideoItem entries. setItems stores the caller's list itself, so the in-place
     * remove in handlePopupAction also changes that list, while deleteSelected swaps in a new
     * list.
     */
    private List items = new ArrayList<>();
    /**
     * Maps each bound position to the view's tag_position_with_ad tag, refreshed on every bind.
     */
    HashMap holderTags = new HashMap<>();
    private final MultiSelector selectionManager;

    public RecyclerViewVideoAdapter(Context context) {
        this.context = context;
        // The selector reads positions from the tag_position tag, which bindItem sets on every row
        // and onItemClick reads back.
        selectionManager = new MultiSelector(context, IdRes.tag_position);
        selectionManager.setActionModeCallback(actionModeCallback);
        // With resolveRefs true, themeValue.resourceId ends up holding the drawable behind
        // selectableItemBackground rather than an attribute reference.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, themeValue, true);
        backgroundResId = themeValue.resourceId;
    }


    /**
     * Position is the one captured when the popup was opened. Returning true for every id, known
     * or not, marks the click as handled so the popup closes.
     */
    private boolean handlePopupAction(int position, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == IdRes.action_share) {
            context.startActivity(VideoIntents.INSTANCE.createSendIntent(context.getApplicationContext(), ((VideoItem) items.get(position)).getFilePath(), null));
        } else if (itemId == IdRes.action_delete) {
            // The row is dropped only when the file was deleted. On failure inside VideoActivity,
            // access to the containing folder is checked, which may ask for the SD-card grant.
            Boolean status = FileUtils.delete(new File(((VideoItem) items.get(position)).getFilePath()), context);
            Logger.i("stattus%s", status);
            if (!status) {
                if (context instanceof VideoActivity) {
                    VideoActivity activity = (VideoActivity) context;
                    String parent = new File(((VideoItem) items.get(position)).getFilePath()).getParent();
                    // getParent() returns null for a path with no parent part. This throws here
                    // instead of passing null to checkFolderAccess.
                    Objects.requireNonNull(parent);
                    activity.checkFolderAccess(parent);
                }
            } else {
                // notifyDataSetChanged rebinds all rows so their position tags shift; deleting
                // position 2 of 5 makes the old row 3 bind as 2.
                items.remove(position);
                notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * Every view field is set in both branches of each optional value, because recycled views
     * would otherwise keep text and visibility from a previous item.
     */
    public void bindItem(ViewWrapper holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder.getView();
        holderTags.put(position, viewHolder.getTag(IdRes.tag_position_with_ad));

        // Selection is tracked by position, so the check mark follows the index, not the
        // VideoItem.
        if (selectionManager.isSelected(position)) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);

        } else {
            viewHolder.checkImage.setVisibility(View.GONE);
        }

        final VideoItem item = (VideoItem) items.get(position);
        ViewUtils.setUpButton(context, viewHolder.moreButton);
        viewHolder.titleView.setText(item.getFileName());

        // Sử dụng Formatter.formatFileSize để hiển thị kích thước tệp
        viewHolder.sizeView.setText(Formatter.formatFileSize(context, item.getSize()));

        // Sử dụng SimpleDateFormat để hiển thị ngày giờ
        viewHolder.dateView.setText(new SimpleDateFormat("HH:mm MM/dd/yyyy", Locale.US).format(new Date(item.getLastModified())));

        // A null duration hides the view, so rows without metadata take no space for it.
        if (item.getDuration() != null) {
            viewHolder.durationView.setText(AppUtils.formatDuration(item.getDuration()));
            viewHolder.durationView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.durationView.setText("");
            viewHolder.durationView.setVisibility(View.GONE);
        }
        if (item.getWidth() != null && item.getHeight() != null) {
            // A width of 1920 and height of 1080 show as "1920x1080"; if either is missing the
            // text is cleared but the view stays visible.
            viewHolder.resolutionView.setText(item.getWidth() + "x" + item.getHeight());
        } else {
            viewHolder.resolutionView.setText("");
        }
        // Glide loads a frame from the file path and crops it to fill the thumbnail.
        Glide.with(context).load(item.getFilePath()).apply(new RequestOptions().centerCrop()).into(viewHolder.thumbnail);
        // Set on every bind; showPopupMenu takes the position from the button tag set below, not
        // from this closure.
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }

        });
        // The SD-card badge and number are hidden for every row in this adapter.
        viewHolder.sdCardIcon.setVisibility(View.GONE);
        viewHolder.sdCardNumber.setVisibility(View.GONE);
        // Three tags: the button tag feeds showPopupMenu, and tag_position feeds the MultiSelector
        // and onItemClick.
        viewHolder.moreButton.setTag(position);
        viewHolder.setTag(position);
        viewHolder.setTag(IdRes.tag_position, position);
    }

    @Override
    public ViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(context);
        // Each new row is registered with the selector so its clicks and long presses reach
        // itemListener; the listener object is the same on every call.
        selectionManager.registerView(holder);
        selectionManager.setListener(itemListener);
        return holder;
    }

    public void showPopupMenu(View v) {
        // Unboxes the Integer tag that bindItem put on the button.
        int position = (int) v.getTag();
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(MenuRes.popup_video, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> handlePopupAction(position, item));
        popupMenu.show();
    }

    /**
     * Selections are left as they are; positions now point into the new list.
     */
    public void setItems(List items) {

        this.items = items;
        notifyDataSetChanged();
    }

    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        public MenuItem selectItem;
        public MenuItem deselectItem;


        // First pass deletes files and records the positions that succeeded; second pass rebuilds
        // the list without them. Rebuilding avoids index shifts: with [A,B,C,D] and 1 and 3
        // deleted, removing index 1 first would make index 3 out of range, while the rebuild gives
        // [A,C].
        private void deleteSelected(ActionMode mode, MaterialDialog dialog, DialogAction which) {
            File file;
            List<Integer> selections = selectionManager.getSelectedPositions();
            List<Integer> itemPositionToRemove = new ArrayList<>();
            for (Integer selection : selections) {
                // Skips selected positions that no longer exist in the current list.
                if (selection < items.size()) {
                    file = new File(((VideoItem) items.get(selection)).getFilePath());
                    Boolean status = FileUtils.delete(file, context);
                    if (status) {
                        Logger.i("delete video: %s", ((VideoItem) items.get(selection)).getFilePath());
                        itemPositionToRemove.add(selection);
                    } else if (context instanceof VideoActivity) {
                        VideoActivity activity = (VideoActivity) context;
                        String parent = new File(((VideoItem) items.get(selection)).getFilePath()).getParent();
                        Objects.requireNonNull(parent);
                        activity.checkFolderAccess(parent);
                    }
                }
            }
            // Finishing the mode runs onDestroyActionMode, which ends the selection before the
            // list is replaced.
            mode.finish();
            List newItems = new ArrayList<>();
            for (int position = 0; position < items.size(); position++) {
                if (!itemPositionToRemove.contains(position)) {
                    newItems.add(items.get(position));
                } else {
                    Logger.i("remove in Ui: " + position);
                }
            }
            items = newItems;
            notifyDataSetChanged();
        }

        // Clearing first matters because toggling flips state: an already selected row would
        // otherwise become deselected.
        private void selectAll() {
            selectionManager.clearSelections();
            for (int position = 0; position < items.size(); position++) {
                selectionManager.toggleSelection(position);
            }

            updateSelectionTitle();
            // Relies on onCreateActionMode having found both menu items.
            selectItem.setVisible(false);
            deselectItem.setVisible(true);
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == IdRes.delete) {
                // Files are deleted only from the positive button; cancel leaves the selection and
                // the mode as they are.
                new MaterialDialog.Builder(context)
                        .title(StringResources.delete)
                        .content(StringResources.message_question_sure)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive((dialog, which) -> deleteSelected(mode, dialog, which))
                        .show();
                return true;
            } else if (itemId == IdRes.select_all) {

                selectAll();
                return true;

            } else if (itemId == IdRes.deselect_all) {
                // Toggling each currently selected position deselects it, leaving none selected.
                List<Integer> selected = selectionManager.getSelectedPositions();
                for (Integer pos : selected) {
                    selectionManager.toggleSelection(pos);
                }

                updateSelectionTitle();
                selectItem.setVisible(true);
                deselectItem.setVisible(false);

                return true;
            }
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            final MenuInflater inflater = mode.getMenuInflater();

            inflater.inflate(MenuRes.list_select_file_menu, menu);

            selectItem = menu.findItem(IdRes.select_all);
            selectItem.setVisible(true);
            deselectItem = menu.findItem(IdRes.deselect_all);
            deselectItem.setVisible(false);
            menu.findItem(IdRes.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            selectItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            deselectItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells ActionMode the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ends the selection, and in MainActivity restores the translucent status bar flag.
            selectionManager.finishSelection();
            if (context instanceof MainActivity) {
                MainActivity activity = (MainActivity) context;
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

    };
    private final MultiSelector.Listener itemListener = new MultiSelector.Listener() {

        @Override
        public void onItemChanged(int position) {
            // Rebinding the single row updates its check mark to the new selection state.
            notifyItemChanged(position);
        }

        @Override
        public void onItemClick(View v, boolean selected) {
            if (selected) {
                updateSelectionTitle();
            } else {
                // A tap opens the video only when no action mode is active; during selection it
                // just toggles.
                if (selectionManager.getActionMode() == null) {
                    int position = (int) v.getTag(IdRes.tag_position);
                    File file = new File(((VideoItem) items.get(position)).getFilePath()
                    );
                    // A file removed from disk since binding is silently ignored.
                    if (file.exists()) {
                        context.startActivity(VideoIntents.INSTANCE.createViewIntent(context.getApplicationContext(), ((VideoItem) items.get(position)).getFilePath()));
                    }

                }
            }

        }

        @Override
        public boolean onLongClick(final View v) {
            updateSelectionTitle();
            // Returning true consumes the long press so no normal click follows it.
            return true;
        }


    };

    /**
     * With 3 of 10 rows selected the title reads "3/10 " followed by the selected string. Needs an
     * active action mode, since getActionMode() is dereferenced.
     */
    public void updateSelectionTitle() {
        selectionManager.getActionMode().setTitle(((selectionManager.getSelectedPositions().size() + "/" + items.size()) + " ") + context.getString(StringResources.selected));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders from this adapter are ViewWrapper instances; bindItem gets the row back through
        // getView.
        bindItem((ViewWrapper) holder, position);
    }

    /**
     * Row view that inflates the item layout into itself and keeps references to its children for
     * bindItem.
     */
    protected class ViewHolder extends FrameLayout {
        public ImageView thumbnail;
        public TextView titleView;
        public TextView sizeView;
        public TextView dateView;
        public TextView durationView;
        public TextView resolutionView;
        public ImageButton moreButton;
        public ImageView checkImage;
        public ImageView sdCardIcon;
        public TextView sdCardNumber;

        public ViewHolder(Context context) {
            super(context);
            inflate(context, LayoutRes.hide_folders_video_item_recycler, this);
            this.thumbnail = (ImageView) findViewById(IdRes.image);
            this.sdCardIcon = (ImageView) findViewById(IdRes.sd_card);
            this.sdCardNumber = (TextView) findViewById(IdRes.number_sdcard);
            this.titleView = (TextView) findViewById(IdRes.text);
            this.sizeView = (TextView) findViewById(IdRes.text_size);
            this.durationView = (TextView) findViewById(IdRes.duration);
            this.dateView = (TextView) findViewById(IdRes.timer);
            this.resolutionView = (TextView) findViewById(IdRes.text_resolution);
            this.moreButton = (ImageButton) findViewById(IdRes.more_vert);
            this.checkImage = (ImageView) findViewById(IdRes.image_check);
        }
    }
}
