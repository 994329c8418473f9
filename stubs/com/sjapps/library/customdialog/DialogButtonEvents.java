// Part of the stand-in for the customdialog library: the handlers of a two-button dialog.
package com.sjapps.library.customdialog;

public interface DialogButtonEvents {
    void onLeftButtonClick();

    void onRightButtonClick();
}
