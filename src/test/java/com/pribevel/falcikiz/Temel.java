/*
 * Base class for the app tests. Before each test it starts the backend replacement and prepares
 * the Robolectric application; after each test it stops the server and restores the default time
 * zone. Its helpers drive screens without a device: opening activities, clicking, answering
 * dialogs and the sign-in screen, feeding image picker results, and waiting for answers from
 * background threads. Other helpers talk to the server directly to create users and fals, so a
 * test can start from a known state.
 */
package com.pribevel.falcikiz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.falcikiz.destek.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import sunucu.FalSunucu;

// Tests run the app under Robolectric against the backend replacement, started here; the proxy setting sends the
// app's requests to it.
@RunWith(RobolectricTestRunner.class)
public abstract class Temel {
    static final String MAIL = "ayse@ornek.com";
    FalSunucu sunucu;
    Application app;
    SharedPref pref = new SharedPref();
    /**
     * Saved so that kapat can undo the time zone changes saat makes.
     */
    private final TimeZone saatDilimi = TimeZone.getDefault();

    @Before
    public void hazirla() throws IOException {
        sunucu = FalSunucu.baslat(0);
        System.setProperty("http.proxyPort", String.valueOf(sunucu.port()));
        app = RuntimeEnvironment.getApplication();
        // Gives code that reads ANDROID_ID a fixed device id.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        for (String yetki : new String[]{"com.squareup.picasso", "tedpermissionprovider", "tedimagepicker.provider"}) {
            app.getContentResolver().acquireContentProviderClient(app.getPackageName() + "." + yetki);
        }
    }

    @After
    public void kapat() {
        sunucu.durdur();
        TimeZone.setDefault(saatDilimi);
    }

    /**
     * Polls the condition up to 300 times; each round advances the main looper by 50 ms of virtual
     * time and sleeps 10 ms of real time so network threads can answer. The worst case is about 3
     * s of real time and 15 s of virtual time before the AssertionError.
     */
    void bekle(BooleanSupplier kosul) throws InterruptedException {
        for (int i = 0; i < 300 && !kosul.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        if (!kosul.getAsBoolean()) throw new AssertionError("beklenen olmadı");
    }

    <T extends Activity> T ac(Class<T> sayfa, Intent intent) {
        // setClass points the Intent at the screen and keeps its extras; setup takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(sayfa, intent.setClass(app, sayfa)).setup().get();
    }

    <T extends Activity> T ac(Class<T> sayfa) {
        return ac(sayfa, new Intent());
    }

    // Opens the screen that an Intent started, as Android would.
    Activity baslat(Intent intent) {
        return ac(sinif(intent).asSubclass(Activity.class), intent);
    }

    Class<?> acilan(Activity activity) {
        // Idling first lets starts posted by the last action happen before the next started Intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return sinif(shadowOf(activity).getNextStartedActivity());
    }

    static Class<?> sinif(Intent intent) {
        try {
            // An Intent without a component makes getComponent return null, which fails here with
            // a NullPointerException.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String metin(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void tikla(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread, but not work on other threads;
        // that needs bekle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dugme(AlertDialog dialog, int hangi) {
        dialog.getButton(hangi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog sonDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if no alert dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Sets the clock's hour through the time zone: the screens read the hour of Calendar.getInstance().
    static void saat(int saat) {
        int utc = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // The offset is the wanted hour minus the UTC hour, kept within 0 to 23: wanting 23 at 10
        // UTC gives (23-10+24)%24 = 13, so GMT+13:00; wanting 12 at 20 UTC gives GMT+16:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (saat - utc + 24) % 24)));
    }

    void girisYap(Activity giris, String mail) {
        girisYap(giris, mail, "Ayşe Yılmaz");
    }

    // Answers the sign-in screen that Giris started: with an account, or none as a cancelled sign-in.
    void girisYap(Activity giris, String mail, String isim) {
        // Takes Giris's pending for-result request and delivers RESULT_OK to it: a null mail sends
        // an Intent with no extras, and an account sends id, email and displayName.
        ShadowActivity.IntentForResult istek = shadowOf(giris).getNextStartedActivityForResult();
        Intent sonuc = mail == null ? new Intent() : new Intent().putExtra("id", "7").putExtra("email", mail)
                .putExtra("displayName", isim);
        shadowOf(giris).receiveResult(istek.intent, Activity.RESULT_OK, sonuc);
    }

    String sunucuya(String ad, String form) throws IOException {
        // Goes straight to the server on loopback rather than through the app, so tests can set up
        // or read backend state; values in form must already be URL-encoded.
        HttpURLConnection baglanti = (HttpURLConnection) new URL("http://127.0.0.1:" + sunucu.port() + "/kahvefali/AppJson/" + ad).openConnection();
        baglanti.setDoOutput(true);
        try (OutputStream out = baglanti.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(baglanti.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    // A signed-in user: known to the backend, with its cups stored on the device.
    void kullanici() throws IOException {
        sunucuya("cihazRegister", "usermail=" + MAIL + "&userisim=Ay%C5%9Fe");
        pref.stringkaydet(app, "usermail", MAIL);
        pref.intkaydet(app, "coin", 5);
    }

    void falEkle(String ad) throws IOException {
        // A 4 by 4 JPEG serves as the cup picture. Its Base64 text is URL-encoded because it can
        // contain +, / and =, and the same picture fills all three slots.
        java.awt.image.BufferedImage resim = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(resim, "jpg", jpeg);
        String b64 = java.net.URLEncoder.encode(Base64.getEncoder().encodeToString(jpeg.toByteArray()), StandardCharsets.UTF_8);
        sunucuya("gelenfal", "usermail=" + MAIL + "&ad=" + ad + "&resim1=" + b64 + "&resim2=" + b64 + "&resim3=" + b64);
    }

    // Picks pictures through TedImagePicker's own flow: its permission screen, its proxy, then the picker's answer.
    void resimSec(Activity sayfa, int id, int adet) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        tikla(sayfa, id);
        // The first started screen is the library's permission screen; running it starts the
        // proxy, which then asks for the picture result.
        baslat(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Activity vekil = baslat(shadowOf(app).getNextStartedActivity());
        ShadowActivity.IntentForResult istek = shadowOf(vekil).getNextStartedActivityForResult();
        ArrayList<Uri> resimler = new ArrayList<>();
        for (int i = 0; i < adet; i++) {
            // Pictures are 20 by 20 JPEGs in the cache directory, named by index, so repeated
            // calls overwrite the same files.
            File dosya = new File(app.getCacheDir(), "fincan" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(dosya)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            resimler.add(Uri.fromFile(dosya));
        }
        shadowOf(vekil).receiveResult(istek.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", resimler));
        // Clearing the leftover starts makes later getNextStartedActivity calls see only Intents
        // the screen starts afterwards.
        shadowOf(app).clearNextStartedActivities();
        ImageView hedef = sayfa.findViewById(id);
        bekle(() -> hedef.getDrawable() != null);
    }
}
