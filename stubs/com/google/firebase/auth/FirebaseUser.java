// Stand-in for the sign-in service: one account. Re-authentication checks the password; a new
// password (six characters at least, as the service asks) and a new display name are kept.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private String password;
    private String displayName;

    FirebaseUser(String uid, String email, String password, String displayName) {
        this.uid = uid;
        this.email = email;
        this.password = password;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (email.equals(credential.email) && password.equals(credential.password)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new Exception("The password is invalid"));
    }

    public Task<Void> updatePassword(String newPassword) {
        if (newPassword.length() < 6) {
            return Tasks.forException(new Exception("The password must be 6 characters long or more"));
        }
        password = newPassword;
        return Tasks.forResult(null);
    }
}
