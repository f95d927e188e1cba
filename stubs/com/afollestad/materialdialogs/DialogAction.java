// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9, served only on the old
// support library): which button of the dialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
