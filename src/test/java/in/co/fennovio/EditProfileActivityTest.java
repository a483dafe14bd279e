/*
 * Drives the profile editor. Before each test the Firebase instances are reset and the profile is
 * marked incomplete; MainActivity is then started and signed in, and the EditProfileActivity that
 * its edit-profile tap asks for is started. The tests type into the fields, press save or reset,
 * and check field errors and the snackbar. After a save they also check the userData that
 * MainActivity's listener reloads and the account's display name.
 */
package in.co.fennovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private EditProfileActivity edit;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Written before MainActivity starts, so its first data event already has the flag false
        // and a save has to turn it true.
        Host.database("users/player1/profileUpdated").setValue(false);
        MainActivity main = Host.start();
        main.findViewById(R.id.edit_profile).performClick();
        // Fails unless the click asked for EditProfileActivity.
        edit = Host.startNext(main, EditProfileActivity.class);
    }

    private EditText field(int id) {
        return edit.findViewById(id);
    }

    private void type(int id, String text) {
        field(id).setText(text);
    }

    @Test
    public void validProfileIsSavedUnderTheUser() {
        // Before anything is typed, the fields are already filled from the stored profile and the
        // signed-in account.
        assertEquals("Arjun", field(R.id.first_name_edit_profile).getText().toString());
        assertEquals("player1@games.example", field(R.id.email_id_edit_profile).getText().toString());
        assertEquals("14-02-2000", field(R.id.dob_edit_profile).getText().toString());

        type(R.id.first_name_edit_profile, "Ravi");
        type(R.id.last_name_edit_profile, "Kumar");
        type(R.id.pubg_id_edit_profile, "600700");
        type(R.id.mobile_no_edit_profile, "9123456789");
        type(R.id.dob_edit_profile, "01-01-1999");
        edit.findViewById(R.id.save_button).performClick();

        assertEquals("Profile updated successfully!", Host.snackbar(edit));
        // Comes back through MainActivity's value listener, so this checks the stored node and not
        // the form.
        UserData saved = MainActivity.userData;
        assertEquals("Ravi", saved.getFirstName());
        assertEquals("Kumar", saved.getLastName());
        assertEquals("600700", saved.getPubgId());
        assertEquals("9123456789", saved.getMobileNo());
        assertEquals("01-01-1999", saved.getDob());
        assertTrue(saved.isProfileUpdated());
        // The display name is the first and last name joined by one space.
        assertEquals("Ravi Kumar", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void profileFieldsAreCheckedInOrderAndNothingIsSavedUntilAllPass() {
        type(R.id.first_name_edit_profile, "");
        type(R.id.last_name_edit_profile, "");
        type(R.id.mobile_no_edit_profile, "987654321");
        type(R.id.dob_edit_profile, "1-1-2000");
        edit.findViewById(R.id.save_button).performClick();
        // Only the first failing field is marked; the empty last name gets no error while the
        // first name fails.
        assertEquals("Enter First Name", field(R.id.first_name_edit_profile).getError());
        assertNull(field(R.id.last_name_edit_profile).getError());

        type(R.id.first_name_edit_profile, "Ravi");
        type(R.id.last_name_edit_profile, "Kumar");
        edit.findViewById(R.id.save_button).performClick();
        // Nine digits fail the mobile check, and the date is not looked at yet.
        assertEquals("Enter valid Mobile Number", field(R.id.mobile_no_edit_profile).getError());
        assertNull(field(R.id.dob_edit_profile).getError());

        type(R.id.mobile_no_edit_profile, "9123456789");
        edit.findViewById(R.id.save_button).performClick();
        // "1-1-2000" fails the date check.
        assertEquals("Enter valid DOB", field(R.id.dob_edit_profile).getError());
        Host.idle();
        // After idling, the stored first name is still the one loaded at start, so the rejected
        // presses wrote nothing.
        assertEquals("Arjun", MainActivity.userData.getFirstName());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() {
        type(R.id.old_pw_edit_profile, "wrong1");
        type(R.id.new_pw_edit_profile, "newpass1");
        type(R.id.new_pw_confirm_edit_profile, "newpass1");
        edit.findViewById(R.id.reset_button).performClick();
        // A wrong old password ends with the authentication failure message.
        assertEquals("Authentication Failed", Host.snackbar(edit));

        type(R.id.old_pw_edit_profile, "secret1");
        edit.findViewById(R.id.reset_button).performClick();
        assertEquals("Password Successfully Modified", Host.snackbar(edit));
    }

    @Test
    public void passwordFieldsAreCheckedAndARefusedPasswordIsReported() {
        int[] fields = {R.id.old_pw_edit_profile, R.id.new_pw_edit_profile, R.id.new_pw_confirm_edit_profile};
        String[] errors = {"Enter Old Password", "Enter New Password", "Confirm Password"};
        String[] values = {"secret1", "abc", "abd"};
        // Each press marks the first empty password field, which is then filled, so the fields are
        // checked in the order old, new, confirm.
        for (int i = 0; i < fields.length; i++) {
            edit.findViewById(R.id.reset_button).performClick();
            assertEquals(errors[i], field(fields[i]).getError());
            type(fields[i], values[i]);
        }
        edit.findViewById(R.id.reset_button).performClick();
        assertEquals("Passwords does not match", field(R.id.new_pw_confirm_edit_profile).getError());

        type(R.id.new_pw_confirm_edit_profile, "abc");
        edit.findViewById(R.id.reset_button).performClick();
        // A matching three-character password gets past the form checks but is refused when it is
        // applied, and the general failure message is shown.
        assertEquals("Something went wrong. Please try again later", Host.snackbar(edit));
    }
}
