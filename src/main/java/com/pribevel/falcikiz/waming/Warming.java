/*
 * Shows the app's two alert dialogs: a plain error message for a failed server exchange, and a
 * warning dialog with a checkbox. When the box is ticked and a button is clicked, the dialog saves
 * the "gecemesai" preference so callers can skip the warning later.
 */
package com.pribevel.falcikiz.waming;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;

import com.pribevel.falcikiz.destek.SharedPref;
import com.sjapps.library.customdialog.CustomViewDialog;
import com.sjapps.library.customdialog.MessageDialog;

public class Warming {

    /**
     * Builds and shows a message-only dialog. The network classes call this when a request fails
     * or its reply cannot be parsed.
     */
    public void UyariOne(final Context context) {
        MessageDialog dialog = new MessageDialog();
        dialog.Builder(context)
                .setTitle("Hata")
                .setMessage("Teknik bir nedenden dolayı Sunucu ile Bağlantı kurulamadı!Lütfen daha sonra tekrar deneyiniz!")
                .show();
    }

    public void UyariTwo(final Context context) {
        // The checkbox is the dialog's only custom view, and the click handler reads its state.
        final CheckBox checkBox = new CheckBox(context.getApplicationContext());
        checkBox.setText("Bunu bi daha gösterme!");
        final CustomViewDialog dialog = new CustomViewDialog();
        dialog.Builder(context)
                .setTitle("Uyarı")
                .setMessage("Bu saatte gönderdiğiniz mesajların mesai saatleri içinde yorumlanmaya kalabileceğini unutmayınız !")
                .dialogWithTwoButtons()
                .addCustomView(checkBox)
                .onButtonClick(() -> {
                    checkBox.getText().toString();
                    // Only a ticked box writes the preference, as 1. An unticked box leaves any
                    // earlier stored value unchanged.
                    if (checkBox.isChecked()) {
                        Log.d("check", "calıstı");
                        SharedPref pref = new SharedPref();
                        pref.intkaydet(context, "gecemesai", 1);

                    }
                    // Runs whether or not the box was ticked, so every button click closes the
                    // dialog.
                    dialog.dismiss();
                })
                .show();
    }
}
