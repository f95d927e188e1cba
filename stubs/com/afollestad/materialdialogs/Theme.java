// Stand-in for com.afollestad.materialdialogs.Theme (material-dialogs 0.9, served only on the old support
// library): the light or dark look of a dialog.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
