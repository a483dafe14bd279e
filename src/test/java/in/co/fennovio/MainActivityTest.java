/*
 * Checks MainActivity's sign-in cycle. After start the four titled tabs show, and the user and
 * their data are loaded. Sign-out asks first, then cuts all three lists down to their headers, and
 * signing in again fills them without doubling rows.
 */
package in.co.fennovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] LISTS = {R.id.play_game_listview, R.id.ongoing_game_listview, R.id.result_game_listview};

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void startSignsInLoadsTheUserAndShowsFourTabs() {
        MainActivity main = Host.start();

        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"Play", "Ongoing", "Results", "Profile"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("player1", MainActivity.user.getUid());
        assertEquals("51234567", MainActivity.userData.getPubgId());
    }

    @Test
    public void signOutAsksFirstThenEmptiesTheListsAndSignsInAgain() {
        MainActivity main = Host.start();

        main.findViewById(R.id.sign_out_card).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog, and the user stays signed in.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        main.findViewById(R.id.sign_out_card).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        for (int list : LISTS) {
            // A count of 1 is the header alone.
            assertEquals(1, ((ListView) main.findViewById(list)).getAdapter().getCount());
        }

        Host.signIn(main);
        // The header plus 3, 2 and 2 matches, so the second sign-in refills each list without
        // adding any row twice.
        int[] rows = {4, 3, 3};
        for (int i = 0; i < LISTS.length; i++) {
            assertEquals(rows[i], ((ListView) main.findViewById(LISTS[i])).getAdapter().getCount());
        }
    }
}
