// Stand-in for the sign-in screen that the app starts when no one is signed in (in a real build a
// sign-in library's screen): it signs in the account of firebase-accounts.json and returns RESULT_OK.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signIn(auth.accounts.get(0));
        setResult(RESULT_OK);
        finish();
    }
}
