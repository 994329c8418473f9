/*
 * Checks the rules and failure paths behind the jobs: the order of the checks before a send, the
 * night warning, a cancelled sign-in, an unreachable server and file-based sharing on older
 * Android. Each test builds its state with Temel's helpers, triggers a screen and asserts toasts,
 * dialogs, stored values or started Intents.
 */
package com.pribevel.falcikiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.pribevel.falcikiz.destek.SharedPref;
import com.pribevel.falcikiz.page.Anasinif;
import com.pribevel.falcikiz.page.Fallistesi;
import com.pribevel.falcikiz.page.Giris;
import com.pribevel.falcikiz.page.Kahvegonder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

// The rules and error paths that the jobs rest on.
public class KurallarTest extends Temel {

    /**
     * Taps send and returns the latest toast; a check that shows no toast would return an earlier
     * text.
     */
    private String gonder(Kahvegonder k) {
        tikla(k, R.id.btn2);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void gonderimKurallari() throws Exception {
        kullanici();
        // Two cups are one short of the three a send needs, so every other check can be passed
        // while the cup check still fails.
        pref.intkaydet(app, "coin", 2);
        Kahvegonder k = ac(Kahvegonder.class);
        assertEquals("3 tane resim Secmelisiniz!", gonder(k));
        // Two pictures picked from img3 fill img3 and img1 but leave img2 empty, so the
        // three-picture check still fails.
        resimSec(k, R.id.img3, 2);
        bekle(() -> ((android.widget.ImageView) k.findViewById(R.id.img1)).getDrawable() != null);
        assertNull(((android.widget.ImageView) k.findViewById(R.id.img2)).getDrawable());
        assertEquals("3 tane resim Secmelisiniz!", gonder(k));
        resimSec(k, R.id.img2, 1);
        ((EditText) k.findViewById(R.id.ed1)).setText("Ali");
        // A three-letter name fails the four-letter minimum.
        assertEquals("Ad kısmına en 4 harfli bir isim giriniz!", gonder(k));
        ((EditText) k.findViewById(R.id.ed1)).setText("Ayşe");
        assertEquals("Cinsiyetinizi belirtmediniz!", gonder(k));
        ((Spinner) k.findViewById(R.id.sp1)).setSelection(2);
        // The checks report one at a time in a fixed order: pictures, name, sp1, sp2, then cups.
        assertEquals("İ!", gonder(k));
        ((Spinner) k.findViewById(R.id.sp2)).setSelection(1);
        assertTrue(gonder(k).startsWith("Fal baktırmak için 3 fincanınız olmalı"));
        // Too few cups opens a dialog with a btn1 instead of sending: nothing is charged and the
        // server's fal list stays empty.
        Dialog coinYok = ShadowDialog.getLatestDialog();
        assertTrue(coinYok.isShowing());
        assertNotNull(coinYok.findViewById(R.id.btn1));
        assertEquals(View.VISIBLE, k.findViewById(R.id.btn2).getVisibility());
        assertEquals(2, pref.intgetir(app, "coin"));
        assertTrue(sunucuya("fallistesi", "usermail=" + MAIL).contains("\"kayit\":[]"));
    }

    @Test
    public void geceUyarisiYalnizGeceVeIsaretlenene() throws Exception {
        kullanici();
        saat(12);
        ac(Fallistesi.class);
        assertNull(sonDialog());
        saat(23);
        ac(Fallistesi.class);
        AlertDialog uyari = sonDialog();
        assertEquals("Uyarı", shadowOf(uyari).getTitle());
        dugme(uyari, DialogInterface.BUTTON_POSITIVE);
        // Confirming without the box leaves gecemesai unset, so the next opening warns again with
        // a new dialog.
        assertEquals(SharedPref.KAYITSIZ, pref.intgetir(app, "gecemesai"));
        ac(Fallistesi.class);
        AlertDialog yine = sonDialog();
        assertNotSame(uyari, yine);
        ((CheckBox) shadowOf(yine).getView()).setChecked(true);
        dugme(yine, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, pref.intgetir(app, "gecemesai"));
        ac(Fallistesi.class);
        // No new dialog was created, so yine is still the latest one.
        assertSame(yine, sonDialog());
    }

    @Test
    public void basarisizGiris() {
        pref.intkaydet(app, "aydinlatma", 1);
        Activity giris = ac(Giris.class);
        tikla(giris, R.id.sign_in_button);
        // A null mail answers with an empty Intent, which Giris treats as a failed sign-in: a
        // toast, the button still shown and no coin stored.
        girisYap(giris, null);
        assertEquals("Giriş Yapılamadı!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, giris.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(SharedPref.KAYITSIZ, pref.intgetir(app, "coin"));
    }

    @Test
    public void sunucuYoksaUyariOne() throws Exception {
        // With the server stopped before sign-in, registration fails, a dialog titled Hata appears
        // and fcoin stays empty.
        sunucu.durdur();
        pref.intkaydet(app, "aydinlatma", 1);
        Activity giris = ac(Giris.class);
        tikla(giris, R.id.sign_in_button);
        girisYap(giris, MAIL);
        bekle(() -> sonDialog() != null);
        assertEquals("Hata", shadowOf(sonDialog()).getTitle());
        assertEquals("", metin(giris, R.id.fcoin));
    }

    @Test
    public void paylasAndroid10veOncesiDosyaGonderir() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Android 10 and restored in finally, because the static field is
        // shared with the later tests in the same process.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            Anasinif a = ac(Anasinif.class);
            ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.paylas, 0);
            Intent paylasim = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            Uri resim = paylasim.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("file", resim.getScheme());
            // The shared Uri must point at a written, non-empty picture file.
            assertTrue(new File(resim.getPath()).length() > 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
