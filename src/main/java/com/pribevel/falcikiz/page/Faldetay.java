/*
 * Detail screen for one record: it takes the record id from the "id" extra, POSTs it as form field
 * "fid" through Volley, and fills two text views from the JSON reply before revealing ly1. A parse
 * failure or a network error shows Warming.UyariOne instead, and ly1 is made visible only on
 * success. It also shows the stored coin count and a banner, sends btn1 to odullu and btn2 to
 * gecis with Kahvegonder, and stops its own request queue in onDestroy. Back always leads to
 * Fallistesi.
 */
package com.pribevel.falcikiz.page;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pribevel.falcikiz.R;
import com.pribevel.falcikiz.ads.Banner;
import com.pribevel.falcikiz.ads.Gecis;
import com.pribevel.falcikiz.ads.Odullu;
import com.pribevel.falcikiz.destek.SharedPref;
import com.pribevel.falcikiz.waming.Warming;
import com.pribevel.falcikiz.webservice.CallOdul;
import com.pribevel.falcikiz.webservice.OdulPost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Faldetay extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    SharedPref sharedPref;
    String fid;
    String usermail;
    TextView tv1, tv11, tv12;
    LinearLayout ly1;
    Button btn1,btn2;
    int coin;
    OdulPost odulPost;
    CallOdul callOdul;
    String cihazid;
    Odullu odullu;
    Gecis gecis;
    RequestQueue requestQueue1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faldetay);

        sharedPref = new SharedPref();
        cihazid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mAdView = findViewById(R.id.adView);
        usermail = sharedPref.stringgetir(this, "usermail");
        this.odulPost = new OdulPost(callOdul, Faldetay.this, usermail);
        tv11 = findViewById(R.id.tv11);
        tv12 = findViewById(R.id.tv12);
        ly1 = findViewById(R.id.ly1);
        tv1 = findViewById(R.id.tv1);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);

        coin = sharedPref.intgetir(this, "coin");
        tv1.setText(Integer.toString(coin));

        // The launching intent must carry extras with an "id" string. Without extras, bundle is
        // null and this onCreate throws a NullPointerException on the next line.
        Bundle bundle = getIntent().getExtras();
        // getParams below reads this local, not the field; an anonymous class can capture it
        // because it is effectively final.
        String fid = bundle.getString("id");
        gecis = new Gecis(this);

        Banner banner =new Banner(this);
        banner.bannerkisa(mAdView);
        odullu = new Odullu(this,btn1,tv1);


        // Volley delivers both listeners on the main thread, so they can update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/kahvefali/AppJson/faldetay",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("faldetay", response);

                        try {


                            // Expects a JSON object with string keys "ad" and "yorum". A non-JSON
                            // body or a missing key throws JSONException, which leads to the
                            // warning.
                            JSONObject object = new JSONObject(response);
                            String ad = object.getString("ad");
                            String yorum = object.getString("yorum");
                            tv11.setText("Sevgili : " + ad);
                            tv12.setText(yorum);
                            ly1.setVisibility(View.VISIBLE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            new Warming().UyariOne(Faldetay.this);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Error.Responsey", error.toString());
                        new Warming().UyariOne(Faldetay.this);

                    }

                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("fid", fid);
                return params;

            }
        };
        // Each Faldetay instance gets its own queue, which is already started when it is returned;
        // onDestroy stops it so its dispatcher threads end with the activity.
        requestQueue1 = Volley.newRequestQueue(Faldetay.this);
        requestQueue1.add(stringRequest);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                odullu.goster(usermail);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gecis.goster(Kahvegonder.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue1.stop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. Fallistesi is then started explicitly, so
        // back always goes to the list whatever the back stack holds, and the extra finish() has
        // no further effect.
        super.onBackPressed();
        startActivity(new Intent(this,Fallistesi.class));
        finish();
    }
}
