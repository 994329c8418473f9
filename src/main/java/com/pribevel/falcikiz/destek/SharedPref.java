/*
 * Wraps one private preferences file, named falcikiz, holding string and int values that each
 * method reads or writes by key.
 */
package com.pribevel.falcikiz.destek;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    // Hiç kaydedilmemiş bir sayı 99 okunur; sayfalar buna bakıyor.
    public static final int KAYITSIZ = 99;

    private SharedPreferences tercihler(Context context) {
        return context.getSharedPreferences("falcikiz", Context.MODE_PRIVATE);
    }

    public void stringkaydet(Context context, String anahtar, String deger) {
        // apply writes to disk in the background, but a later get on the same file already sees
        // the new value.
        tercihler(context).edit().putString(anahtar, deger).apply();
    }

    public String stringgetir(Context context, String anahtar) {
        // A string that was never saved reads as an empty string.
        return tercihler(context).getString(anahtar, "");
    }

    public void intkaydet(Context context, String anahtar, int deger) {
        tercihler(context).edit().putInt(anahtar, deger).apply();
    }

    public int intgetir(Context context, String anahtar) {
        return tercihler(context).getInt(anahtar, KAYITSIZ);
    }
}
