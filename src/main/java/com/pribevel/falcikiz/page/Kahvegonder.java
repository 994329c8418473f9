/*
 * Collects three cup photos, a name and two spinner choices, and sends them as Base64 JPEG strings
 * through KahvePost for a reading that costs three coins. Tapping any image slot opens a
 * multi-image picker that can fill one, two or all three slots, and the flags resim1 to resim3
 * record which slots are filled. The send button runs validation, takes the three coins from the
 * SharedPref balance before posting, and gelen then either refunds them on a null reply or opens
 * Fallistesi. When the balance is too low, a dialog offers a rewarded ad through Odullu.
 */
package com.pribevel.falcikiz.page;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pribevel.falcikiz.R;
import com.pribevel.falcikiz.ads.Banner;
import com.pribevel.falcikiz.ads.Gecis;
import com.pribevel.falcikiz.ads.Odullu;
import com.pribevel.falcikiz.destek.SharedPref;
import com.pribevel.falcikiz.waming.Warming;
import com.pribevel.falcikiz.webservice.Callkahve;
import com.pribevel.falcikiz.webservice.KahvePost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.Picasso;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Passed to KahvePost as its context; as a Callkahve it handles the send result in gelen.
 */
public class Kahvegonder extends AppCompatActivity implements View.OnClickListener, Callkahve {
    ImageView img1, img2, img3;
    public static int PickImageId = 1000;
    private static final String KEY_IMG1 = "img1";
    private static final String KEY_IMG2 = "img2";
    private static final String KEY_IMG3 = "img3";
    EditText ed1;
    Spinner sp1, sp2;
    String bit1, bit2, bit3, ad, cihazid, usermail;
    Button btn1, btn2;
    TextView tv11;
    /**
     * coin mirrors the "coin" balance in SharedPref and is reloaded by sessions; gezinme is read
     * and set there the same way.
     */
    int cinsiyet, iliski, coin, gezinme;
    /**
     * Slot flags: 0 means empty and 1 means the picker has loaded an image into img1, img2 or
     * img3; validateInputs needs all three set to 1.
     */
    int resim1 = 0, resim2 = 0, secilenresim = 0, resim3 = 0;

    Callkahve callkahve;
    ProgressDialog pDialog;
    Context context = this;
    SharedPref sharedPref;
    KahvePost kahvePost;
    private String uploadUrl = "http://app.example/AppJson/gelenfal";
    private InterstitialAd mInterstitialAd;

    private AdView mAdView;
    Odullu odullu;
    Gecis gecisAds;
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;
    int resimbosmu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kahvegonder);

        // sharedPref must exist before sessions runs further down.
        sharedPref = new SharedPref();

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        ed1 = findViewById(R.id.ed1);
        sp1 = findViewById(R.id.sp1);
        sp2 = findViewById(R.id.sp2);
        tv11 = findViewById(R.id.tv11);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);

        AdView adv1 = findViewById(R.id.adView);
        AdView adv2 = findViewById(R.id.adView2);

        selectbox();

        new Banner(this).bannerkisa(adv1);
        new Banner(this).bannerkisa(adv2);

        // Odullu receives btn1 and tv11, this screen's ad button and coin label.
        odullu = new Odullu(Kahvegonder.this, btn1, tv11);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        btn1.setOnClickListener(this);   //Reklam butonu
        btn2.setOnClickListener(this);

        // sessions must run before KahvePost is built so that usermail has already been loaded
        // from SharedPref.
        sessions();

        kahvePost = new KahvePost(this, usermail);

    }

    /**
     * Reads the form into fields, validates it, then encodes all three slot images and posts them.
     */
    public void uploadImage() {
        ad = ed1.getText().toString();
        cinsiyet = sp1.getSelectedItemPosition();
        iliski = sp2.getSelectedItemPosition();

        if (validateInputs()) {
            displayLoader();
            // Each slot's current drawable is taken as a Bitmap and turned into a Base64 JPEG
            // string by imageToString.
            bit1 = imageToString(((BitmapDrawable) img1.getDrawable()).getBitmap());
            bit2 = imageToString(((BitmapDrawable) img2.getDrawable()).getBitmap());
            bit3 = imageToString(((BitmapDrawable) img3.getDrawable()).getBitmap());

            //Burada coini alttim
            coin -= 3;
            // The deduction is saved before the post and gelen adds the three back on a null
            // reply; for example, a balance of 5 is stored as 2 here and returns to 5 on failure.
            sharedPref.intkaydet(this, "coin", coin);
            kahvePost.post(bit1, bit2, bit3, ad,
                    stringyap(cinsiyet), stringyap(iliski), usermail);
        } else {
            // Validation failed, so the send button hidden in onClick is shown again.
            btn2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads balance, gezinme and e-mail from SharedPref and shows the balance; validateInputs
     * calls it too, so the coin check always uses the stored value.
     */
    private void sessions() {
        coin = sharedPref.intgetir(this, "coin");
        gezinme = sharedPref.intgetir(this, "gezinme");
        usermail = sharedPref.stringgetir(this, "usermail");

        // A gezinme equal to SharedPref.KAYITSIZ is replaced with 1, both in storage and in the
        // field.
        if (gezinme == SharedPref.KAYITSIZ) {
            sharedPref.intkaydet(this, "gezinme", 1);
            gezinme = 1;
        }
        tv11.setText(Integer.toString(coin));
    }

    /**
     * Opens a picker that allows 1 to 3 images and spreads the selection over the slots, starting
     * from the tapped view v.
     */
    public void resimPicker(ImageView v) {

        TedImagePicker.with(this)
                .max(3, "En Fazla 3 adet resim seçebilirsin!")
                .min(1, "En az 1 seçim seçebilirsin")
                .startMultiImage(new OnMultiSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<? extends Uri> uriList) {
                        Log.d("abc",uriList.get(0).getPath());

                        // A single image goes into the tapped slot only, and only that slot's flag
                        // is set.
                        if(uriList.size() == 1){
                            // Picasso loads asynchronously and resizes to 500 by 500 pixels, so
                            // the flag is set before the image actually appears.
                            Picasso.get().load(uriList.get(0).toString()).resize(500,500).into(v);

                            if(v.getId() == img1.getId()) resim1=1;
                            else if(v.getId() == img2.getId()) resim2=1;
                            else if(v.getId() == img3.getId()) resim3=1;

                        }
                        else if(uriList.size() == 2){
                            // Two images fill the tapped slot and the next one in the cycle img1,
                            // img2, img3, img1; for example, tapping img3 puts the first image in
                            // img3 and the second in img1.
                            switch (v.getId()){
                                case R.id.img1:
                                    Picasso.get().load(uriList.get(0).toString()).resize(500,500).into(img1);
                                    resim1 = 1;
                                    Picasso.get().load(uriList.get(1).toString()).resize(500,500).into(img2);
                                    resim2 = 1;
                                    break;
                                case R.id.img2:
                                    Picasso.get().load(uriList.get(0).toString()).resize(500,500).into(img2);
                                    resim2 = 1;
                                    Picasso.get().load(uriList.get(1).toString()).resize(500,500).into(img3);
                                    resim3 = 1;
                                    break;
                                case R.id.img3:
                                    Picasso.get().load(uriList.get(0).toString()).resize(500,500).into(img3);
                                    resim3 = 1;
                                    Picasso.get().load(uriList.get(1).toString()).resize(500,500).into(img1);
                                    resim1 = 1;
                                    break;
                            }
                        }
                        else {//IF SIZE IS 3 OR MORE
                            // Three images fill img1, img2 and img3 in order, whichever slot was
                            // tapped; the picker's maximum of 3 bounds the list.
                            for (int i = 0; i < 3; i++) {
                                if (i == 0) {
                                    Picasso.get().load(uriList.get(0).toString()).resize(500, 500).into(img1);
                                    resim1 = 1;
                                } else if (i == 1) {
                                    Picasso.get().load(uriList.get(1).toString()).resize(500, 500).into(img2);
                                    resim2 = 1;
                                } else if (i == 2) {
                                    Picasso.get().load(uriList.get(2).toString()).resize(500, 500).into(img3);
                                    resim3 = 1;
                                }
                            }
                        }


                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Image slots open the picker; their ids match no case in the switch below, so nothing
        // else runs for them.
        if (v == img1 || v == img2 || v == img3) {
                resimPicker((ImageView) v);
        }

        switch (v.getId()) {
            case R.id.btn1:
                //Reklam buton
                odullu.goster(usermail);
                break;
            case R.id.btn2:
                // The send button is hidden to block repeated taps during an upload; uploadImage
                // or gelen shows it again on failure.
                btn2.setVisibility(View.INVISIBLE);
                uploadImage();
                break;
        }
    }

    /**
     * Checks in this order: all three slots filled, a name of at least 4 characters, a gender and
     * a relationship choice other than position 0, and a balance of at least 3. The first failing
     * check shows its message and returns false.
     */
    private boolean validateInputs() {
        // Refreshes coin from SharedPref so the balance check uses the stored value rather than an
        // older field value.
        sessions();

        if (resim1 == 0 || resim2 == 0 || resim3 == 0) {
            Toast.makeText(this, "3 tane resim Secmelisiniz!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ad.length() < 4) {
            Toast.makeText(this, "Ad kısmına en 4 harfli bir isim giriniz!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (cinsiyet == 0) {
            Toast.makeText(this, "Cinsiyetinizi belirtmediniz!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (iliski == 0) {
            Toast.makeText(this, "İ!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (coin < 3) {
            Toast.makeText(this, "Fal baktırmak için 3 fincanınız olmalı ama üzülmeyin! " +
                    "Reklamları izleyek. Bir çok hak kazanabilirsin!", Toast.LENGTH_LONG).show();

            // Besides the toast, a low balance opens the dialog that offers a rewarded ad.
            Alertim();

            return false;
        } else {
            return true;
        }
    }

    /**
     * Fills both spinners from string arrays; validateInputs treats position 0 of each as no
     * choice made.
     */
    private void selectbox() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.cinsiyet
                , android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp1.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.iliski
                , android.R.layout.simple_spinner_item);

        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp2.setAdapter(adapter1);

    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes with DEFAULT flags, which wrap the output
     * into lines.
     */
    private String imageToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }


    /**
     * Spinner positions are sent as decimal strings; for example, position 2 becomes "2".
     */
    private String stringyap(int sayi) {
        return Integer.toString(sayi);
    }

    private void displayLoader() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Falınız Gönderiliyor. Bekleyiniz..");
        pDialog.setIndeterminate(false);
        // Not cancellable, so the dialog stays up until gelen dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void gelen(String gelendeger, int fcoin) {
        // A null value means the send failed; otherwise the new balance fcoin is shown and the
        // user moves on to Fallistesi.
        if (gelendeger == null) {
            //Fal gönderilemedi: alınan coin geri verilir, tekrar gönderilebilir
            pDialog.dismiss();
            coin += 3;
            sharedPref.intkaydet(this, "coin", coin);
            btn2.setVisibility(View.VISIBLE);
            new Warming().UyariOne(this);
            return;
        }
        tv11.setText(String.valueOf(fcoin));

        pDialog.dismiss();
        // finish removes this form from the back stack after a successful send.
        startActivity(new Intent(this, Fallistesi.class));
        finish();

    }

    /**
     * Shows the out-of-coins dialog. btn1 and btn2 here are the dialog's own buttons and shadow
     * the activity fields; the ad button leaves the dialog open, and the other button closes it.
     */
    public void Alertim() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_coin_yok);
        dialog.setTitle("Uyarı");
        dialog.show();

        Button btn1 = dialog.findViewById(R.id.btn1);
        Button btn2 = dialog.findViewById(R.id.btn2);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                odullu.goster(usermail);

            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens Anasinif as a new activity and closes this one, rather than only returning to
        // the previous screen.
        startActivity(new Intent(this, Anasinif.class));
        finish();
    }

    /**
     * Reports whether the GET_ACCOUNTS permission has been granted to the app.
     */
    private boolean checkIfAlreadyhavePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
    }

}
