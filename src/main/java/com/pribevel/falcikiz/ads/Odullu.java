/*
 * Loads rewarded ads for a screen and turns each earned reward into one more stored cup. goster
 * shows the loaded ad and requests the next one. When the user earns the reward, OdulPost reports
 * it to the server and calls gelen on this object, which updates the coin count both in
 * preferences and in tvcoin.
 */
package com.pribevel.falcikiz.ads;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pribevel.falcikiz.destek.SharedPref;
import com.pribevel.falcikiz.webservice.CallOdul;
import com.pribevel.falcikiz.webservice.OdulPost;

public class Odullu implements CallOdul {
    Activity activity;
    Button buton;
    TextView tvcoin;
    RewardedAd odulReklam;
    SharedPref shared = new SharedPref();

    public Odullu(Activity activity, Button buton, TextView tvcoin) {
        this.activity = activity;
        this.buton = buton;
        this.tvcoin = tvcoin;
        // Loading starts at construction, so an ad is ready only some time after the screen
        // creates this object.
        yukle();
    }

    private void yukle() {
        RewardedAd.load(activity, "ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        odulReklam = rewardedAd;
                    }
                });
    }

    public void goster(String usermail) {
        if (odulReklam == null) {
            Toast.makeText(activity, "Reklam henüz hazır değil, biraz sonra deneyin.", Toast.LENGTH_SHORT).show();
            return;
        }
        RewardedAd gosterilen = odulReklam;
        odulReklam = null;
        gosterilen.show(activity, rewardItem -> new OdulPost(this, activity, usermail).post());
        // The next ad is requested right after this one is shown, so the field fills again for a
        // later tap.
        yukle();
    }

    // Sunucu fincanı saydıysa (onay 1) kayıtlı coin ve ekrandaki sayı bir artar.
    @Override
    public void gelen(String mesaj, int onay) {
        if (onay == 1) {
            // A stored 5 becomes 6; if no coin was ever stored, intgetir returns KAYITSIZ and the
            // count becomes 100.
            int coin = shared.intgetir(activity, "coin") + 1;
            shared.intkaydet(activity, "coin", coin);
            tvcoin.setText(String.valueOf(coin));
        }
        Toast.makeText(activity, mesaj, Toast.LENGTH_SHORT).show();
    }
}
