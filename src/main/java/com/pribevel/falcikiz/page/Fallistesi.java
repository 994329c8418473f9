/*
 * List screen: on creation it reads the user mail and coin count from SharedPref, shows the coins,
 * and sends a FalListesiPost. The list is shown through gelen, the CallFalListe callback, which
 * builds an AdapterFal into a one-column RecyclerView and writes the info text. It also compares
 * the current hour with the stored "gecemesai" flag to decide whether to show Warming.UyariTwo.
 * btn3 goes to odullu and btn5 to Gecis with Kahvegonder, and back returns to Anasinif.
 */
package com.pribevel.falcikiz.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevel.falcikiz.R;
import com.pribevel.falcikiz.adapter.AdapterFal;
import com.pribevel.falcikiz.ads.Banner;
import com.pribevel.falcikiz.ads.Gecis;
import com.pribevel.falcikiz.ads.Odullu;
import com.pribevel.falcikiz.destek.SharedPref;
import com.pribevel.falcikiz.model.ModelFal;
import com.pribevel.falcikiz.waming.Warming;
import com.pribevel.falcikiz.webservice.CallFalListe;
import com.pribevel.falcikiz.webservice.FalListesiPost;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Fallistesi extends AppCompatActivity implements CallFalListe, View.OnClickListener {

    SharedPref sharedPref;

    Button btn5,btn3;
TextView tvbilgi;
RecyclerView recyclerView;
    TextView tv11,tv01;
    AdapterFal adapter;
    AdView adv1;
    String usermail;
    Odullu odullu;
    int coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fallistesi);

        btn3 = findViewById(R.id.btn3);
        btn5 = findViewById(R.id.btn5);
        tv11 = findViewById(R.id.tv11);
        tv01=findViewById(R.id.tv11);
        tvbilgi=findViewById(R.id.tvbilgi);
        adv1 = findViewById(R.id.adView1);

        sharedPref = new SharedPref();

        // The click listeners set inside this call use odullu, which is only assigned a few lines
        // later. This works because no click can be dispatched until onCreate returns.
        sessionandpost();
        Banner banner = new Banner(this);
        banner.bannerkisa(adv1);
        odullu = new Odullu(this,btn3,tv11);

        int gece = sharedPref.intgetir(this, "gecemesai");
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();

        // The warning shows from 22:00 through 08:59 when the flag equals SharedPref.KAYITSIZ. For
        // example, hour 23 passes because 23 > 21, and hour 8 passes because 8 < 9, while hours 9
        // to 21 fail both tests.
        if ((date.getHours() > 21 || date.getHours() < 9) && gece == SharedPref.KAYITSIZ) {
            Warming msg = new Warming();
            msg.UyariTwo(this);
          //gece mesai yap
            Log.d("check1",date.getHours()+"oldu"+gece);
        } else {
            Log.d("check1",date.getHours()+"olmadı"+gece);
          //sadece başvuru al
        }

    }


    private void sessionandpost() {

        usermail = sharedPref.stringgetir(this, "usermail");
        coin=sharedPref.intgetir(this,"coin");
        tv11.setText(Integer.toString(coin));
        // This activity is passed in and also implements CallFalListe, whose gelen method below
        // fills the list and the info text.
        FalListesiPost falListesiPost = new FalListesiPost(this, usermail);
        falListesiPost.post();

        btn3.setOnClickListener(this);
        btn5.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn3: {
                odullu.goster(usermail);
                break;
            }
            case R.id.btn5: {
                Gecis gecis = new Gecis(this);
                gecis.goster(Kahvegonder.class);

                break;
            }

        }
    }

    @Override
    public void gelen(List<ModelFal> veriler,String bilgi) {
        tvbilgi.setText(bilgi);
        adapter = new AdapterFal(Fallistesi.this, veriler);
        recyclerView = findViewById(R.id.recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(Fallistesi.this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        Log.d("kayit", Integer.toString(veriler.size()));

        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        if(date.getHours()<=21){
            date.getHours();
        }
        Log.d("suan",""+date.getHours());
    }

    @Override
    public void onBackPressed() {
        // Same pattern as the detail screen: this activity finishes, and Anasinif is started
        // explicitly, so back always lands on the main screen.
        super.onBackPressed();
        startActivity(new Intent(this, Anasinif.class));
        finish();
    }
}
