// Part of the stand-in for the customdialog library, which no registry here serves: what its dialogs share, on
// android.app.AlertDialog. The right (or only) button runs the click handler, the left one the left handler.
package com.sjapps.library.customdialog;

import android.app.AlertDialog;
import android.content.Context;

abstract class TemelDialog<T extends TemelDialog<T>> {
    AlertDialog.Builder builder;
    AlertDialog dialog;
    String solButon = "İptal", sagButon = "Tamam";
    boolean ikiButon;
    Runnable tiklama;
    DialogButtonEvents olaylar;

    @SuppressWarnings("unchecked")
    private T bu() {
        return (T) this;
    }

    public T Builder(Context context) {
        builder = new AlertDialog.Builder(context);
        return bu();
    }

    public T setTitle(String title) {
        builder.setTitle(title);
        return bu();
    }

    public T setMessage(String message) {
        builder.setMessage(message);
        return bu();
    }

    public T dialogWithTwoButtons() {
        ikiButon = true;
        return bu();
    }

    public T onButtonClick(Runnable tiklama) {
        this.tiklama = tiklama;
        return bu();
    }

    public void show() {
        builder.setPositiveButton(sagButon, (d, hangi) -> {
            if (olaylar != null) olaylar.onRightButtonClick();
            else if (tiklama != null) tiklama.run();
        });
        if (ikiButon) {
            builder.setNegativeButton(solButon, (d, hangi) -> {
                if (olaylar != null) olaylar.onLeftButtonClick();
            });
        }
        dialog = builder.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
