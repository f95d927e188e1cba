// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9 is served only on the
// old support library, unusable beside AndroidX): its Builder members the app calls, handed on to an
// AndroidX androidx.appcompat.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;

import java.util.Collection;

/**
 * Unlike the library's MaterialDialog, which is itself an Android Dialog, this class only wraps an
 * AndroidX AlertDialog and offers no more than show and dismiss.
 */
public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;

    MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private CharSequence[] items;
        private View customView;
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView.LayoutManager layoutManager;
        private SingleButtonCallback onPositive, onNegative;
        private int iconRes;
        private boolean cancelable = true;
        private Theme theme;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(Collection<?> collection) {
            items = new CharSequence[collection.size()];
            int i = 0;
            for (Object item : collection) {
                items[i++] = String.valueOf(item);
            }
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            if (wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(view);
                view = scroll;
            }
            customView = view;
            return this;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public MaterialDialog build() {
            // No theme given: the context theme's own alert dialog theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme == null ? 0 : theme == Theme.DARK
                    ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                    : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setTitle(title).setMessage(content).setCancelable(cancelable);
            if (iconRes != 0) {
                builder.setIcon(iconRes);
            }
            if (items != null) {
                // AppCompat's AlertDialog hides the setItems list when a message is set, so
                // content with items shows only the content here, while the library shows the
                // content above the list.
                builder.setItems(items, null);
            }
            if (adapter != null) {
                RecyclerView list = new RecyclerView(context);
                list.setLayoutManager(layoutManager);
                list.setAdapter(adapter);
                // The adapter's RecyclerView silently replaces any custom view, where the
                // library's builder throws IllegalStateException when a custom view and an adapter
                // are both set.
                customView = list;
            }
            builder.setView(customView);
            MaterialDialog[] made = new MaterialDialog[1];
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (d, w) -> press(onPositive, made[0], DialogAction.POSITIVE));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, w) -> press(onNegative, made[0], DialogAction.NEGATIVE));
            }
            made[0] = new MaterialDialog(builder.create());
            if (adapter instanceof MaterialSimpleListAdapter) {
                ((MaterialSimpleListAdapter) adapter).setDialog(made[0]);
            }
            return made[0];
        }

        private static void press(SingleButtonCallback callback, MaterialDialog dialog, DialogAction which) {
            if (callback != null) {
                callback.onClick(dialog, which);
            }
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
