/*
 * Walks through each user job under Robolectric: signing in, the main menu, reward buttons,
 * sending cup pictures, the fal list and the fal detail. Tests prepare their user and fals
 * directly on the backend replacement through Temel's helpers. They then drive screens with clicks
 * and dialog buttons and check texts, stored preferences and the Intents the screens start.
 * Answers from background threads are awaited with bekle; steps that finish on the main thread
 * only need the looper idled.
 */
package com.pribevel.falcikiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pribevel.falcikiz.page.Anasinif;
import com.pribevel.falcikiz.page.Faldetay;
import com.pribevel.falcikiz.page.Fallistesi;
import com.pribevel.falcikiz.page.Gunluk_burc;
import com.pribevel.falcikiz.page.Kahvegonder;
import com.pribevel.falcikiz.page.Webv;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// One test a job, from the screen where the user starts it.
public class IslerTest extends Temel {

    @Test
    public void girisKvkkSartlarKayitVeFincanlar() throws Exception {
        // Starting from the package's launcher Intent checks that the app opens on the screen that
        // holds the sign-in button.
        Intent baslangic = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity giris = baslat(baslangic);
        tikla(giris, R.id.sign_in_button);
        AlertDialog kvkk = sonDialog();
        assertEquals("KVKK AYDINLATMA METNİ", shadowOf(kvkk).getTitle());
        dugme(kvkk, DialogInterface.BUTTON_POSITIVE);
        AlertDialog sartlar = sonDialog();
        // A distinct dialog shows that the positive button opened the terms dialog, rather than
        // the notice still being the latest one.
        assertNotSame(kvkk, sartlar);
        dugme(sartlar, DialogInterface.BUTTON_POSITIVE);
        // Accepting both dialogs stores aydinlatma as 1, the same flag other tests set up front to
        // skip these dialogs.
        assertEquals(1, pref.intgetir(app, "aydinlatma"));

        girisYap(giris, MAIL);
        // Registration answers over the network, so the test waits until the five starting cups
        // reach fcoin.
        bekle(() -> metin(giris, R.id.fcoin).equals("5"));
        assertEquals(MAIL, metin(giris, R.id.soyad));
        assertTrue(metin(giris, R.id.ad).startsWith("Ayşe"));
        assertEquals(5, pref.intgetir(app, "coin"));
        assertEquals(View.VISIBLE, giris.findViewById(R.id.devam).getVisibility());
    }

    // An account without a display name still registers and gets its cups.
    @Test
    public void adiOlmayanHesapKaydolur() throws Exception {
        // Presetting the flag skips the KVKK and terms dialogs, so the tap goes straight to the
        // sign-in request that girisYap answers.
        pref.intkaydet(app, "aydinlatma", 1);
        Activity giris = ac(com.pribevel.falcikiz.page.Giris.class);
        tikla(giris, R.id.sign_in_button);
        girisYap(giris, MAIL, null);
        bekle(() -> metin(giris, R.id.fcoin).equals("5"));
        // A null display name shows as an empty ad field.
        assertEquals("", metin(giris, R.id.ad));
    }

    @Test
    public void sartlarSayfalariVeVazgecme() throws Exception {
        Activity giris = baslat(new Intent(app, com.pribevel.falcikiz.page.Giris.class));
        tikla(giris, R.id.sign_in_button);
        dugme(sonDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog sartlar = sonDialog();
        // The terms dialog's content is a list: row 0 opens the membership agreement page in Webv
        // and row 1 the privacy page, each address passed in the key extra.
        ListView liste = (ListView) shadowOf(sartlar).getView();
        liste.performItemClick(null, 0, 0);
        Intent sayfa = shadowOf(giris).getNextStartedActivity();
        assertEquals(Webv.class, sinif(sayfa));
        assertEquals("http://203.0.113.10/Mobil/Uyelik_sozlesme", sayfa.getStringExtra("key"));
        liste.performItemClick(null, 1, 1);
        assertEquals("http://203.0.113.10/Mobil/Gizlilik", shadowOf(giris).getNextStartedActivity().getStringExtra("key"));

        dugme(sartlar, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Giriş Yapmaktan Vazgeçtiniz!", ShadowToast.getTextOfLatestToast());
        // Drains every activity started for a result so far; any of them using request code 101
        // fails the test, so declining must start no such request.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(giris).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(101, i.requestCode);
        }
    }

    @Test
    public void devamVeCikis() throws Exception {
        pref.intkaydet(app, "aydinlatma", 1);
        Activity giris = ac(com.pribevel.falcikiz.page.Giris.class);
        tikla(giris, R.id.sign_in_button);
        girisYap(giris, MAIL);
        // devam opens Anasinif, and cikis then returns the screen to its signed-out state: sign-in
        // button shown, devam hidden.
        tikla(giris, R.id.devam);
        assertEquals(Anasinif.class, acilan(giris));
        tikla(giris, R.id.cikis);
        assertEquals(View.VISIBLE, giris.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, giris.findViewById(R.id.devam).getVisibility());
    }

    @Test
    public void anasinifMenusu() throws Exception {
        kullanici();
        Anasinif a = ac(Anasinif.class);
        // tv1 shows the five cups that kullanici stored.
        assertEquals("5", metin(a, R.id.tv1));
        NavigationView menu = a.findViewById(R.id.nav_view);
        menu.getMenu().performIdentifierAction(R.id.burc, 0);
        menu.getMenu().performIdentifierAction(R.id.elfali, 0);
        // burc and elfali both answer with the same toast and nothing else toasts, so the count is
        // exactly 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("ÇOK YAKINDA!", ShadowToast.getTextOfLatestToast());
        int[] sayfalar = {R.id.duyuru, R.id.diger, R.id.iletisim};
        String[] adresler = {"http://203.0.113.10/Mobil/Duyuru/",
                "https://play.google.com/store/apps/developer?id=example-developer", "http://203.0.113.10/Mobil/iletisim"};
        // Each of the three items must open Webv with its own address in the key extra, in the
        // order of the two arrays.
        for (int i = 0; i < sayfalar.length; i++) {
            menu.getMenu().performIdentifierAction(sayfalar[i], 0);
            assertEquals(adresler[i], shadowOf(a).getNextStartedActivity().getStringExtra("key"));
        }
        shadowOf(a).clickMenuItem(R.id.gduyuru);
        assertEquals("http://203.0.113.10/Kahvefali/Duyuru/", shadowOf(a).getNextStartedActivity().getStringExtra("key"));

        menu.getMenu().performIdentifierAction(R.id.paylas, 0);
        Intent secici = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylasim = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        // At the default SDK level of these tests, sharing goes through MediaStore and gives a
        // content Uri; KurallarTest covers the file Uri path.
        assertEquals("content", ((android.net.Uri) paylasim.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue(paylasim.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
    }

    @Test
    public void talimatlarOdulVeKapat() throws Exception {
        kullanici();
        Anasinif a = ac(Anasinif.class);
        // img3 opens the instructions dialog. Its btn1 starts the reward path, which goes through
        // the server and raises tv1 from 5 to 6, and its btn2 closes the dialog.
        tikla(a, R.id.img3);
        Dialog talimat = ShadowDialog.getLatestDialog();
        talimat.findViewById(R.id.btn1).performClick();
        bekle(() -> metin(a, R.id.tv1).equals("6"));
        talimat.findViewById(R.id.btn2).performClick();
        assertFalse(talimat.isShowing());
    }

    @Test
    public void herOdulButonuFincanKazandirir() throws Exception {
        kullanici();
        Object[][] ekranlar = {{Anasinif.class, R.id.btn1, R.id.tv1}, {Fallistesi.class, R.id.btn3, R.id.tv11},
                {Faldetay.class, R.id.btn1, R.id.tv1}, {Kahvegonder.class, R.id.btn1, R.id.tv11}};
        for (Object[] e : ekranlar) {
            // The expected count is read fresh each round: 5 becomes 6 on Anasinif, then 7, 8 and
            // 9 on the following screens.
            String beklenen = String.valueOf(pref.intgetir(app, "coin") + 1);
            // Every screen gets the same Intent with id "0", so Faldetay has an id to read.
            Activity sayfa = ac(((Class<?>) e[0]).asSubclass(Activity.class), new Intent().putExtra("id", "0"));
            tikla(sayfa, (int) e[1]);
            bekle(() -> metin(sayfa, (int) e[2]).equals(beklenen));
            assertEquals(beklenen, String.valueOf(pref.intgetir(app, "coin")));
        }
        // The server counted all four rewards as well: 5 starting cups plus 4 gives coin 9 in the
        // register answer.
        assertEquals("{\"onay\":1,\"coin\":9}", sunucuya("cihazRegister", "usermail=" + MAIL));
    }

    @Test
    public void kahveGonderme() throws Exception {
        kullanici();
        Kahvegonder k = ac(Kahvegonder.class);
        resimSec(k, R.id.img1, 3);
        for (int id : new int[]{R.id.img2, R.id.img3}) {
            // Picking three pictures from img1 must fill img2 and img3 as well.
            bekle(() -> ((android.widget.ImageView) k.findViewById(id)).getDrawable() != null);
        }
        ((EditText) k.findViewById(R.id.ed1)).setText("Ayşe");
        ((Spinner) k.findViewById(R.id.sp1)).setSelection(1);
        ((Spinner) k.findViewById(R.id.sp2)).setSelection(2);
        tikla(k, R.id.btn2);
        // The send goes to the server in the background, so the test waits for the next screen to
        // be started.
        bekle(() -> shadowOf(k).peekNextStartedActivity() != null);
        // Sending cost 3 of the 5 cups, both in preferences and on screen.
        assertEquals(2, pref.intgetir(app, "coin"));
        assertEquals("2", metin(k, R.id.tv11));
        Activity liste = baslat(shadowOf(k).getNextStartedActivity());
        assertEquals(Fallistesi.class, liste.getClass());
        // The started Fallistesi loads its list from the server, so the pending count has to be
        // awaited.
        bekle(() -> metin(liste, R.id.tvbilgi).equals("1 falınız yorum bekliyor."));
    }

    /**
     * Waits until the fal list has arrived and the adapter is set, then measures and lays out the
     * RecyclerView at 480 by 800 pixels; without a layout pass it has no child rows and getChildAt
     * returns null.
     */
    private RecyclerView satirlar(Activity liste) throws InterruptedException {
        bekle(() -> ((RecyclerView) liste.findViewById(R.id.recycle)).getAdapter() != null);
        RecyclerView r = liste.findViewById(R.id.recycle);
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 800);
        return r;
    }

    @Test
    public void falListesi() throws Exception {
        kullanici();
        falEkle("Birinci");
        sunucuya("odul", "usermail=" + MAIL);
        falEkle("Ikinci");
        // yorumla with fid 1 marks the first fal, Birinci, as interpreted and leaves one pending.
        sunucuya("yorumla", "fid=1&yorum=Yolun+a%C3%A7%C4%B1k.");
        Fallistesi liste = ac(Fallistesi.class);
        RecyclerView r = satirlar(liste);
        assertEquals("1 falınız yorum bekliyor.", metin(liste, R.id.tvbilgi));
        assertEquals(2, r.getAdapter().getItemCount());
        ViewGroup ilk = (ViewGroup) r.getChildAt(0), ikinci = (ViewGroup) r.getChildAt(1);
        // The newest fal comes first: row 0 is Ikinci, still pending, and row 1 is the interpreted
        // one.
        assertEquals("Ikinci", ((android.widget.TextView) ilk.findViewById(R.id.tvad)).getText().toString());
        assertEquals("Yorum Bekleniyor", ((android.widget.TextView) ilk.findViewById(R.id.tvdurum)).getText().toString());
        assertEquals("Yorumlandı", ((android.widget.TextView) ikinci.findViewById(R.id.tvdurum)).getText().toString());
        tikla(liste, R.id.btn5);
        assertEquals(Kahvegonder.class, acilan(liste));
    }

    @Test
    public void falDetayi() throws Exception {
        kullanici();
        falEkle("Ayşe");
        sunucuya("yorumla", "fid=1&yorum=Yolun+a%C3%A7%C4%B1k.");
        Fallistesi liste = ac(Fallistesi.class);
        satirlar(liste).getChildAt(0).performClick();
        Intent detay = shadowOf(liste).getNextStartedActivity();
        // The row click passes the interpreted id as the String "1", the form AdapterFal gives it.
        assertEquals("1", detay.getStringExtra("id"));
        Activity d = baslat(detay);
        // ly1 becomes visible once Faldetay has its data from the server.
        bekle(() -> d.findViewById(R.id.ly1).getVisibility() == View.VISIBLE);
        assertEquals("Sevgili : Ayşe", metin(d, R.id.tv11));
        assertEquals("Yolun açık.", metin(d, R.id.tv12));
        tikla(d, R.id.btn2);
        assertEquals(Kahvegonder.class, acilan(d));
        // After btn2 has opened Kahvegonder, the back key must start Fallistesi.
        d.onBackPressed();
        assertEquals(Fallistesi.class, acilan(d));
    }

    @Test
    public void webSayfasiVeBurc() {
        Webv w = ac(Webv.class, new Intent().putExtra("key", "http://203.0.113.10/Mobil/iletisim"));
        // Webv's content view holds, as its first child, the WebView it built.
        WebView web = (WebView) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://203.0.113.10/Mobil/iletisim", shadowOf(web).getLastLoadedUrl());
        Gunluk_burc burc = ac(Gunluk_burc.class);
        assertTrue(((android.widget.TextView) ((ViewGroup) burc.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().contains("burç"));
    }
}
