/*
 * Main screen activity that wires a toolbar with a navigation drawer, a banner, three image tiles
 * and a coin label, then routes every tap through its own listener methods. onCreate must run
 * fully before any tap, because the click handlers rely on gecis, odullu, pay and usermail being
 * assigned there. The coin count and user mail are read from SharedPref once, at creation. Drawer
 * items either show a toast, open Webv with a URL passed in the "key" extra, or start sharing
 * through Paylas, and the drawer is closed after every drawer selection. The options menu and the
 * drawer both open Webv, but with different URLs.
 */
package com.pribevel.falcikiz.page;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;

import com.pribevel.falcikiz.R;
import com.pribevel.falcikiz.ads.Banner;
import com.pribevel.falcikiz.ads.Gecis;
import com.pribevel.falcikiz.ads.Odullu;
import com.pribevel.falcikiz.databinding.AnasinifBinding;
import com.pribevel.falcikiz.destek.Paylas;
import com.pribevel.falcikiz.destek.SharedPref;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.io.File;

public class Anasinif extends AppCompatActivity implements  View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    private AppBarConfiguration mAppBarConfiguration;
    private AnasinifBinding binding;
    String usermail;
    static final int WRITE_REQUEST_CODE =110 ;
    Gecis gecis;
    AdView adv1;
    Odullu odullu;
    TextView tv1;
    private DrawerLayout drawerLayout;
    Button btn1,btn2,btn3,btn4;
    static String TAG = "Anasinifim.this";
    int coin;
    Paylas pay;


    SharedPref shared;

    ProgressDialog pDialog;
    ImageView img1,img2,img3,img4;
    LinearLayout linearLayout;
    AdView mAdView, mAdView2;
    String token;
    ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasinif_drawer);
        // Created first because the "paylas" drawer item calls into it, and drawer taps can arrive
        // as soon as the listener below is set.
        pay = new Paylas(Anasinif.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Sends drawer item taps to onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(Anasinif.this);

        // The toggle puts the drawer icon on the toolbar; syncState after addDrawerListener makes
        // the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_nav, R.string.close_nav);

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // A builder with no detect or penalty calls yields a policy that checks nothing;
        // installing it replaces the process-wide VM policy, clearing any VM checks set earlier,
        // including the platform's file URI exposure check.
        final StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        mAdView = findViewById(R.id.adView);
        Banner banner = new Banner(this);
        banner.bannerkisa(mAdView);
        gecis = new Gecis(this);


        shared = new SharedPref();
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        btn3 = findViewById(R.id.btn3);
        btn2 = findViewById(R.id.btn2);
        btn1 = findViewById(R.id.btn1);
        tv1 = findViewById(R.id.tv1);
        linearLayout = findViewById(R.id.main);
        imageView = findViewById(R.id.imageView);

        // Odullu is given btn1 and the coin label tv1; the stored coin value is written to the
        // same tv1 further down.
        odullu = new Odullu(this,btn1,tv1);


        // btn2 and btn3 are registered here, but onClick has no case for their ids, so taps on
        // them fall through the switch and do nothing.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);



        // Read only once; nothing in this class rereads it, so the label keeps this value until
        // the activity is recreated.
        coin = shared.intgetir(this, "coin");
        tv1.setText(String.valueOf(coin));

        // The click handlers read this field when a tap happens, so they always pass the value
        // loaded here.
        usermail = shared.stringgetir(this, "usermail");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.anasinif, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any menu id counts as handled, including ids that match
        // no branch.
        int id = item.getItemId();
        if (id == R.id.gduyuru) {  // Duyurular
            Intent intent = new Intent(this, Webv.class);
            intent.putExtra("key", "http://203.0.113.10/Kahvefali/Duyuru/");
            startActivity(intent);
        }
        return true;
    }


    @Override
    public void onClick(View view) {

        // img1 and img2 pass a target activity class to gecis.goster, img3 opens the instruction
        // dialog, and btn1 passes the stored user mail to odullu.goster.
        switch (view.getId()) {
            case R.id.img1:
            {
                gecis.goster(Kahvegonder.class);
            }
                break;
            case R.id.img2: {
                gecis.goster(Fallistesi.class);

                break;
            }
            case R.id.img3:
                this.talimat();
                break;
            case R.id.btn1:
            {
                odullu.goster(usermail);
                break;
            }


        }

    }


    /**
     * Builds a new Dialog on each call from the talimatlar layout. Its btn1 and btn2 are local and
     * shadow the activity fields of the same name. The dialog's first button reuses odullu with
     * usermail and leaves the dialog open; the second only dismisses it.
     */
    public void talimat() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.talimatlar);
        dialog.setTitle("Talimatlar");
        dialog.show();
        // Looked up on the dialog, not the activity, so these are the buttons inside the
        // talimatlar layout; this only works after setContentView has set that layout.
        Button btn1 = dialog.findViewById(R.id.btn1);
        Button btn2 = dialog.findViewById(R.id.btn2);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                odullu.goster(usermail);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // burc and elfali only show a toast; duyuru, diger and iletisim each open Webv with their
        // own URL in the "key" extra.
        switch (menuItem.getItemId()) {
            case R.id.burc: {

                Toast.makeText(this, "ÇOK YAKINDA!", Toast.LENGTH_SHORT).show();


                break;
            }
            case R.id.elfali: {

                Toast.makeText(this, "ÇOK YAKINDA!", Toast.LENGTH_SHORT).show();


                break;
            }

            case R.id.duyuru: {
                Intent intent1 = new Intent(this, Webv.class);
                intent1.putExtra("key", "http://203.0.113.10/Mobil/Duyuru/");
                startActivity(intent1);

                break;
            }

            case R.id.paylas: {

                // Q is API 29. A device on API 29 or lower takes dosyaylaPaylas, and an API 30
                // device takes mediaStoreIlePaylas.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    pay.dosyaylaPaylas();
                } else {
                    pay.mediaStoreIlePaylas();

                }

                // Only logs the external storage root followed by a separator; the value is not
                // used elsewhere.
                Log.d("arılma", Environment.getExternalStorageDirectory() + File.separator.toString());
                break;
            }
            case R.id.diger: {
                Intent intent1 = new Intent(this, Webv.class);
                intent1.putExtra("key", "https://play.google.com/store/apps/developer?id=example-developer");
                startActivity(intent1);

                break;
            }
            case R.id.iletisim: {
                Intent intent1 = new Intent(this, Webv.class);
                intent1.putExtra("key", "http://203.0.113.10/Mobil/iletisim");
                startActivity(intent1);

                break;
            }

            // Unmatched ids do nothing here and continue to the drawer close below.
            default:


        }
        // Runs for every drawer item, matched or not, and returning true marks the tapped item as
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START);


        return true;
    }


}
