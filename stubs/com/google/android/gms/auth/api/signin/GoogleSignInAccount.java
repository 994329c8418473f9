// Stand-in for Google Sign-In's GoogleSignInAccount: the account that the sign-in screen's result carries.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {
    private final Intent sonuc;

    GoogleSignInAccount(Intent sonuc) {
        this.sonuc = sonuc;
    }

    public String getId() {
        return sonuc.getStringExtra("id");
    }

    public String getEmail() {
        return sonuc.getStringExtra("email");
    }

    public String getDisplayName() {
        return sonuc.getStringExtra("displayName");
    }
}
