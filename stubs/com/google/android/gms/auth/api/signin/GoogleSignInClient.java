// Stand-in for Google Sign-In's GoogleSignInClient: sign-in services are not rebuilt here. The sign-in intent is
// the request for the sign-in screen; whoever answers it puts the account's id, email and displayName into
// the result's extras. Signing out only completes.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
