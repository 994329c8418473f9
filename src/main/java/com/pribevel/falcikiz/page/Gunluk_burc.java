/*
 * Activity that only inflates the gunluk_burc layout and adds no behaviour of its own.
 */
package com.pribevel.falcikiz.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevel.falcikiz.R;

public class Gunluk_burc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gunluk_burc);
    }
}
