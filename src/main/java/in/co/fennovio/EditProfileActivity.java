/*
 * Lets the signed-in user edit their profile fields and change their password. The user, their
 * stored profile and the database node for that user all come from static fields of MainActivity,
 * so those must be set before this screen opens. Save checks the form in a fixed order, then
 * writes the display name to the auth profile and each field as a child of the user's node. Reset
 * reauthenticates with the old password and sets the new one only if that succeeds, reporting each
 * outcome in a Snackbar.
 */
package in.co.fennovio;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;

public class EditProfileActivity extends AppCompatActivity {

    MaterialButton saveButton, resetButton;
    TextInputEditText firstNameEdit, lastNameEdit, pubgIdEdit, emailIdEdit, mobileNoEdit,
            dobEdit, oldPwEdit, newPwEdit, newPwConfirmEdit;
    ProgressBar progressBar;
    String newPass;
    FirebaseUser user;
    UserData userData;
    /**
     * This is read when the activity object is constructed, before onCreate runs, so it holds
     * whatever MainActivity held at that moment.
     */
    DatabaseReference currentUserReference = MainActivity.currentUserReference;
    /**
     * Both flags start true, and every branch of each click's checks reassigns them, so an earlier
     * click's result never carries over.
     */
    boolean validDataEntered = true, validPwEntered = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); /*Back button*/

        userData = MainActivity.userData;
        user = MainActivity.user;

        saveButton = findViewById(R.id.save_button);
        resetButton = findViewById(R.id.reset_button);
        firstNameEdit = findViewById(R.id.first_name_edit_profile);
        lastNameEdit = findViewById(R.id.last_name_edit_profile);
        pubgIdEdit = findViewById(R.id.pubg_id_edit_profile);
        emailIdEdit = findViewById(R.id.email_id_edit_profile);
        mobileNoEdit = findViewById(R.id.mobile_no_edit_profile);
        dobEdit = findViewById(R.id.dob_edit_profile);
        oldPwEdit = findViewById(R.id.old_pw_edit_profile);
        newPwEdit = findViewById(R.id.new_pw_edit_profile);
        newPwConfirmEdit = findViewById(R.id.new_pw_confirm_edit_profile);
        progressBar = findViewById(R.id.progress_bar_edit_profile);

        progressBar.setVisibility(View.GONE);

        // With no stored profile loaded, the fields stay empty. The email shown comes from the
        // auth user, not the stored profile, and save never writes it back.
        if (userData != null) {

            firstNameEdit.setText(userData.getFirstName());
            lastNameEdit.setText(userData.getLastName());
            pubgIdEdit.setText(userData.getPubgId());
            emailIdEdit.setText(user.getEmail());
            mobileNoEdit.setText(userData.getMobileNo());
            dobEdit.setText(userData.getDob());
        }

        final LinearLayout rootLayoutEditProfile = findViewById(R.id.root_layout_edit_profile);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String firstName = firstNameEdit.getText().toString().trim();
                final String lastName = lastNameEdit.getText().toString().trim();
                final String pubgId = pubgIdEdit.getText().toString().trim();
                final String mobileNo = mobileNoEdit.getText().toString().trim();
                final String dob = dobEdit.getText().toString().trim();

                // The checks run in order and stop at the first failure, so only one field shows
                // an error per click. For example, with both first and last name blank, only the
                // first name is marked.
                if (firstName.equals("")) {

                    firstNameEdit.setError("Enter First Name");
                    validDataEntered = false;

                } else if (lastName.equals("")) {

                    lastNameEdit.setError("Enter Last Name");
                    validDataEntered = false;

                } else if (pubgId.equals("")) {

                    pubgIdEdit.setError("Enter PUBG ID");
                    validDataEntered = false;

                } else if (mobileNo.equals("") || mobileNo.length() != 10) {

                    // This is reached when the trimmed number is blank or not exactly 10
                    // characters long. The characters themselves are not checked, so any 10
                    // characters pass.
                    mobileNoEdit.setError("Enter valid Mobile Number");
                    validDataEntered = false;

                } else if (dob.equals("") || dob.length() != 10) {

                    // The date must be exactly 10 characters, such as 01/02/2000. Its format and
                    // value are not otherwise checked.
                    dobEdit.setError("Enter valid DOB");
                    validDataEntered = false;

                } else {
                    validDataEntered = true;
                }

                if (validDataEntered) {
                    progressBar.setVisibility(View.VISIBLE);

                    // The display name joins the two trimmed names with one space, so "Ana" and
                    // "Roy" become "Ana Roy".
                    final UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                            .setDisplayName(firstName + " " + lastName).build();
                    user.updateProfile(profileUpdates);

                    // Each field is written as its own child under the user's node, and
                    // profileUpdated is set to true alongside them. Neither these writes nor the
                    // profile update above is waited on, so the bar is hidden and the message
                    // shown as soon as they are issued.
                    currentUserReference.child("firstName").setValue(firstName);
                    currentUserReference.child("lastName").setValue(lastName);
                    currentUserReference.child("pubgId").setValue(pubgId);
                    currentUserReference.child("mobileNo").setValue(mobileNo);
                    currentUserReference.child("dob").setValue(dob);
                    currentUserReference.child("profileUpdated").setValue(true);

                    progressBar.setVisibility(View.GONE);
                    Snackbar.make(rootLayoutEditProfile, "Profile updated successfully!", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String oldPw = oldPwEdit.getText().toString().trim();
                // newPass is a field rather than a local so that the nested completion callback
                // can read it.
                newPass = newPwEdit.getText().toString().trim();
                final String confirmPw = newPwConfirmEdit.getText().toString().trim();

                if (oldPw.equals("")) {

                    oldPwEdit.setError("Enter Old Password");
                    validPwEntered = false;

                } else if (newPass.equals("")) {
                    newPwEdit.setError("Enter New Password");
                    validPwEntered = false;

                } else if (confirmPw.equals("")) {

                    newPwConfirmEdit.setError("Confirm Password");
                    validPwEntered = false;

                } else if (newPass.equals(confirmPw)) {

                    // Only a non-empty new password that equals its confirmation gets here. The
                    // old password is not compared with the new one.
                    validPwEntered = true;

                } else {

                    newPwConfirmEdit.setError("Passwords does not match");
                    validPwEntered = false;
                }

                if (validPwEntered) {

                    // The current user is fetched fresh from FirebaseAuth here, unlike in save,
                    // which uses MainActivity's copy. This local shadows the field of the same
                    // name.
                    final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    AuthCredential credential;
                    // The credential pairs the account's email with the old password as typed,
                    // after trimming.
                    credential = EmailAuthProvider.getCredential(user.getEmail(), oldPw);
                    progressBar.setVisibility(View.VISIBLE);
                    // Reauthentication comes first, and updatePassword runs only in its success
                    // branch, so a wrong old password stops the flow before any change is made.
                    user.reauthenticate(credential)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {

                                        user.updatePassword(newPass)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        // The bar is hidden whichever way the password
                                                        // update ends.
                                                        progressBar.setVisibility(View.GONE);
                                                        if (!task.isSuccessful()) {
                                                            Snackbar.make(rootLayoutEditProfile, "Something went wrong. Please try again later", Snackbar.LENGTH_LONG).show();
                                                        } else {

                                                            progressBar.setVisibility(View.GONE);
                                                            Snackbar.make(rootLayoutEditProfile, "Password Successfully Modified", Snackbar.LENGTH_LONG).show();
                                                        }
                                                    }
                                                });
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        Snackbar.make(rootLayoutEditProfile, "Authentication Failed", Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // the previous screen. All other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
