// Stand-in for com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter (material-dialogs
// 0.9, served only on the old support library): a RecyclerView adapter of icon-and-text rows shown in a
// MaterialDialog; a tapped row is handed to the callback with the dialog that shows it.
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class MaterialSimpleListAdapter extends RecyclerView.Adapter<MaterialSimpleListAdapter.Row> {

    public interface Callback {
        void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item);
    }

    private final List<MaterialSimpleListItem> items = new ArrayList<>();
    private final Callback callback;
    private MaterialDialog dialog;

    public MaterialSimpleListAdapter(Callback callback) {
        this.callback = callback;
    }

    public void add(MaterialSimpleListItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Called by MaterialDialog.Builder for the dialog that shows this list. */
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(parent.getContext());
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        MaterialSimpleListItem item = items.get(position);
        // With no icon set, setImageResource(0) clears the image but the view stays, padded and
        // coloured, whereas the library hides the icon view of such a row.
        row.icon.setImageResource(item.icon);
        row.icon.setPadding(item.iconPadding, item.iconPadding, item.iconPadding, item.iconPadding);
        row.icon.setBackgroundColor(item.backgroundColor);
        row.text.setText(item.content);
        row.itemView.setOnClickListener(v -> {
            int index = row.getAdapterPosition();
            if (callback != null && index != RecyclerView.NO_POSITION) {
                callback.onMaterialListItemSelected(dialog, index, items.get(index));
            }
        });
    }

    public static class Row extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        Row(Context context) {
            super(new LinearLayout(context));
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad / 2, pad, pad / 2);
            icon = new ImageView(context);
            text = new TextView(context);
            text.setPadding(pad, 0, 0, 0);
            layout.addView(icon);
            layout.addView(text);
        }
    }
}
