/*
 * Runs the Google sign-in screen. A tap on the sign-in button first takes a user without the
 * stored consent flag "aydinlatma" through a notice dialog and then a terms dialog, and only then
 * launches the Google sign-in intent. Its result comes back through onActivityResult and
 * handleSignInResult to updateUI. On success updateUI saves name, e-mail and device id to
 * SharedPref, posts them with device details through GirisPost, and swaps the sign-in button for
 * continue and sign-out buttons. gonderal stores and shows the coin count when a result of 1
 * arrives.
 */
package com.pribevel.falcikiz.page;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pribevel.falcikiz.R;
import com.pribevel.falcikiz.ads.Banner;
import com.pribevel.falcikiz.ads.Gecis;
import com.pribevel.falcikiz.denemeler.Callbildirim;
import com.pribevel.falcikiz.destek.SharedPref;
import com.pribevel.falcikiz.webservice.GirisCall;
import com.pribevel.falcikiz.webservice.GirisPost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sjapps.library.customdialog.DialogButtonEvents;
import com.sjapps.library.customdialog.ListDialog;
import com.sjapps.library.customdialog.MessageDialog;

/**
 * Acts as the click listener for all three buttons and implements GirisCall and Callbildirim,
 * whose gonderal and alinan methods handle incoming results and messages.
 */
public class Giris extends AppCompatActivity implements View.OnClickListener, GirisCall, Callbildirim {

    /**
     * Request code that onActivityResult matches to recognise the result of the sign-in intent
     * started by signIn.
     */
    static final int RC_SIGN_IN = 101;
    String TAG = "hata";
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Filled by updateUI from the signed-in account; userisim falls back to an empty string when
     * the account has no display name.
     */
    String userisim, usermail, userid;
    Uri userfoto;
    private final int REQUEST_PICK_IMAGE = 2;
    ImageView img4;
    Button devam, cikis, signInButton;
    TextView ad, soyad, fcoin;
    /**
     * Device details read once in onCreate and sent with each login post; cihazkodu is also saved
     * to SharedPref.
     */
    String version, cihazkodu, marka, model;
    ProgressDialog pDialog;
    GirisCall girisCall;
    AdView adv1, adv2;
    Gecis gecis;
    SharedPref shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.giris);
        shared = new SharedPref();

        // ANDROID_ID serves as the device identifier that updateUI stores and posts.
        cihazkodu = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        marka = Build.MANUFACTURER;
        model = Build.MODEL;
        version = Build.VERSION.RELEASE;

        adv1 = findViewById(R.id.adv1);
        adv2 = findViewById(R.id.adv2);
        ad = findViewById(R.id.ad);
        soyad = findViewById(R.id.soyad);
        fcoin = findViewById(R.id.fcoin);
        img4 = findViewById(R.id.img4);
        devam = findViewById(R.id.devam);
        cikis = findViewById(R.id.cikis);

        // The listener is registered by id before signInButton is assigned; both refer to the same
        // view, which updateUI and signOut later hide and show.
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        devam.setOnClickListener(this);
        cikis.setOnClickListener(this);
        signInButton = findViewById(R.id.sign_in_button);

        new Banner(this).bannerkisa(adv1);
        new Banner(this).bannerkisa(adv2);

        // requestEmail makes the returned account carry an e-mail address, which updateUI reads
        // with getEmail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        GoogleSignIn.getLastSignedInAccount(this);

        gecis = new Gecis(this);
        // Requests the Firebase Messaging registration token; the listener only logs whether the
        // fetch succeeded and does not keep the token.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        Log.d("tokan", "FCM token received");
                    }
                });

    }

    /**
     * Handles both outcomes of a sign-in attempt: a non-null account is stored, posted and shown,
     * while null dismisses any progress dialog and shows a failure toast.
     */
    private void updateUI(GoogleSignInAccount account) {

        if (account != null) {

            Log.d("isim", "" + account.getDisplayName());
            userisim = account.getDisplayName() != null ? account.getDisplayName() : "";
            usermail = account.getEmail();
            userid = account.getId();
            // These keys are read by other screens; Kahvegonder, for example, loads usermail from
            // SharedPref.
            shared.stringkaydet(this,"userisim", userisim);
            shared.stringkaydet(this,"usermail", usermail);
            shared.stringkaydet(this, "cihazkodu", cihazkodu);

            // Sends the account and device details to the server; the screen switches to the
            // signed-in layout right after, without waiting for a reply.
            GirisPost girisPost = new GirisPost(girisCall, this, userisim, usermail, userid, "dasd",
                    marka, model, version, cihazkodu);
            girisPost.post();

            signInButton.setVisibility(View.GONE);
            devam.setVisibility(View.VISIBLE);
            cikis.setVisibility(View.VISIBLE);

            ad.setText(userisim);
            soyad.setText(usermail);


        } else {
            Log.d("hata", "Giriş yapılmadı!");
            // pDialog is only assigned in displayLoader, so it can still be null here.
            if (pDialog != null) {
                pDialog.dismiss();
            }
            Toast.makeText(this, "Giriş Yapılamadı!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sign_in_button:
                // Any stored value other than 1 sends the user through the notice and terms
                // dialogs first; aydinMetin saves 1 once the terms are accepted, so later taps go
                // straight to signIn.
                if (shared.intgetir(this, "aydinlatma")!=1){
                    MessageDialog dialog = new MessageDialog();
                    dialog.Builder(Giris.this)
                            .setTitle("KVKK AYDINLATMA METNİ")
                            .setButtonText("OKUDUM,ANLADIM")
                            .setMessage("6698 sayılı Kişisel Verileri Korunması Kanunu (KVKK) kapsamında, kahve fali mobil uygulamamıza üye olmanız ya da üye olmadan hizmetlerimizden yararlanmanız halinde kimlik, iletişim ve işlem güvenliği kategorisindeki kişisel verileriniz tamamen ve ya kısmen otomatik yöntemlerle erişimyetkilerinin yürütülmesi, hizmet satış süreçlerinin yürütülmesi,ziyaretçi kayıtlarının oluşturulması ve takibi amaçlarıyla KVKK 5'inci maddesindeki hukuka uygunluk sebeplerine dayanılarak işlenmekte ve teknik altyapı sağlayıcılara gönderilmektedir. KVKK 11'inci maddesi kapsamındaki taleplerinizi bize dilediğinizzaman iletebilirsiniz.")
                            .onButtonClick(() -> {
                                // Closing the notice leads directly into the terms dialog; sign-in
                                // can only start from that dialog's accept button.
                                dialog.dismiss();
                                aydinMetin();
                            }).show();
                }
                else signIn();

                break;
            case R.id.devam:
                // Continues to Anasinif through the Gecis helper built in onCreate.
                gecis.goster(Anasinif.class);
                break;
            case R.id.cikis:
                signOut();
                break;
        }
    }

    /**
     * Shows the terms dialog. Tapping a list item opens the matching page in Webv without closing
     * the dialog, the right button records consent and starts sign-in, and the left button cancels
     * with a toast.
     */
    public void aydinMetin(){
        final String[] itemstext = new String[]{"Üyelik Şartlarını Oku", "Gizlilik Politikasını Oku"};

        ListDialog listDialog = new ListDialog();
        listDialog.Builder(Giris.this)
                .setTitle("Üyelik Şartları ve Gizlilik Politikası")
                .setMessage("Lütfen Üyelik Şartlarımı ve Gizlilik Politikamızı okuduğunuzdan emin olunuz.")
                .dialogWithTwoButtons()
                .setLeftButtonText("İptal")
                .setRightButtonText("Okudum ve Kabul Ediyorum")
                .setItems(itemstext, (position, item) -> {
                    String url = null;
                    // Position 0 is the membership terms item and any other position is the
                    // privacy item, matching the order of itemstext.
                    if (position == 0) {
                        url = "http://203.0.113.10/Mobil/Uyelik_sozlesme";

                    } else {
                        url = "http://203.0.113.10/Mobil/Gizlilik";
                    }
                    Intent i = new Intent(Giris.this, Webv.class);
                    // Webv receives the page address under the extra named "key".
                    i.putExtra("key", url);
                    startActivity(i);
                }).onButtonClick(new DialogButtonEvents() {
            @Override
            public void onLeftButtonClick() {
                Toast.makeText(Giris.this, "Giriş Yapmaktan Vazgeçtiniz!", Toast.LENGTH_SHORT).show();
                listDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                // Consent is saved before signIn, so even if sign-in then fails, the next tap
                // skips both dialogs.
                shared.intkaydet(Giris.this, "aydinlatma", 1);
                signIn();
                listDialog.dismiss();
            }
        }).show();
    }

    /**
     * The completion listener is tied to this activity, so the library drops it if the activity
     * stops before sign-out finishes.
     */
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // onComplete runs whether sign-out succeeded or failed, so the buttons
                        // return to the signed-out layout in both cases.
                        signInButton.setVisibility(View.VISIBLE);
                        devam.setVisibility(View.GONE);
                        cikis.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The chosen account comes back in onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // getSignedInAccountFromIntent turns the returned intent, including a cancelled one,
            // into a completed task for handleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, which leads to
     * updateUI(null) and its failure toast.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, show authenticated UI.
            updateUI(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }

    // Veri göndere alırken burada alıyoruz.
    @Override
    public void gonderal(int sonuc, int fcoin_alinan) {
        // Only a result of 1 counts: the value is stored under "coin", the balance Kahvegonder
        // reads, and is shown in fcoin; any other result changes nothing.
        if (sonuc == 1) {
            shared.intkaydet(this, "coin", fcoin_alinan);
            fcoin.setText(String.valueOf(fcoin_alinan));

            Log.d("giris", Integer.toString(sonuc));
        }
    }

    /**
     * Builds a cancellable progress dialog and keeps it in pDialog so that updateUI can dismiss it
     * after a failed sign-in.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Uygulama Yükleniyor.. Lütfen Bekleyin!");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    @Override
    public void alinan(String gelen) {
        // Shows the incoming text as a short toast; the empty-string prefix turns a null into the
        // text "null".
        Toast.makeText(this, "" + gelen, Toast.LENGTH_SHORT).show();
    }

}
