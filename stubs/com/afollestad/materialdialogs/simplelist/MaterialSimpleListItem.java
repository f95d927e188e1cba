// Stand-in for com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem (material-dialogs 0.9,
// served only on the old support library): one row of a simple list, an icon and a text.
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;

public class MaterialSimpleListItem {

    final CharSequence content;
    final int icon;
    final int iconPadding;
    final int backgroundColor;

    private MaterialSimpleListItem(Builder builder) {
        content = builder.content;
        icon = builder.icon;
        iconPadding = builder.iconPadding;
        backgroundColor = builder.backgroundColor;
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private int icon;
        private int iconPadding;
        private int backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Keeps the drawable resource id as given, unlike material-dialogs, which loads the
         * drawable from it here.
         */
        public Builder icon(int iconRes) {
            icon = iconRes;
            return this;
        }

        public Builder iconPaddingDp(int paddingDp) {
            iconPadding = Math.round(paddingDp * context.getResources().getDisplayMetrics().density);
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}
