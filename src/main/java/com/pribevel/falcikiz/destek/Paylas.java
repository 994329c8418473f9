/*
 * Shares a bundled picture, together with an invitation text, through the system share chooser.
 * Each public method decodes the paylas drawable with resim, stores the result and passes its Uri
 * to gonder, which builds the chooser. The two methods differ only in where the picture is stored
 * and in the Uri form: a file Uri or a MediaStore content Uri.
 */
package com.pribevel.falcikiz.destek;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.pribevel.falcikiz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Paylas {
    Activity activity;

    public Paylas(Activity activity) {
        this.activity = activity;
    }

    private Bitmap resim() {
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.paylas);
    }

    // Android 10 ve öncesi: resmi dış belleğe yazar, dosyanın kendisini gönderir.
    public void dosyaylaPaylas() {
        // The file name is fixed, so each share overwrites the previous picture.
        File dosya = new File(Environment.getExternalStorageDirectory(), "kahvefali.png");
        try (FileOutputStream cikis = new FileOutputStream(dosya)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            resim().compress(Bitmap.CompressFormat.PNG, 100, cikis);
        } catch (IOException e) {
            Log.d("Paylas", e.toString());
            // If the write fails, nothing is shared.
            return;
        }
        gonder(Uri.fromFile(dosya));
    }

    // Android 11 ve sonrası: resmi MediaStore'a koyar, içerik adresini gönderir.
    public void mediaStoreIlePaylas() {
        String adres = MediaStore.Images.Media.insertImage(activity.getContentResolver(), resim(), "kahvefali", null);
        if (adres == null) {
            Log.d("Paylas", "resim kaydedilemedi");
            return;
        }
        gonder(Uri.parse(adres));
    }

    private void gonder(Uri resimAdresi) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, resimAdresi);
        intent.putExtra(Intent.EXTRA_TEXT, "Kahve falına sen de baktır: https://play.google.com/store/apps/developer?id=example-developer");
        activity.startActivity(Intent.createChooser(intent, "Uygulamayı Paylaş"));
    }
}
