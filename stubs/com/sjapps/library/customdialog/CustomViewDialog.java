// Part of the stand-in for the customdialog library: a title, a message, a view of the caller's and the buttons.
package com.sjapps.library.customdialog;

import android.view.View;

public class CustomViewDialog extends TemelDialog<CustomViewDialog> {

    public CustomViewDialog addCustomView(View view) {
        builder.setView(view);
        return this;
    }
}
