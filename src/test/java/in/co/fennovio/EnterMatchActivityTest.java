/*
 * Checks the match screen reached by tapping a Play row: its details, the teammate fields for each
 * mode, the complete-profile dialog, and the payment page loaded into its WebView. The page URL
 * carries the user's id, the teammate ids, the amount, the match id, the player count and the
 * match's fill status, followed by the user's encoded email and phone.
 */
package in.co.fennovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnterMatchActivityTest {

    private static final String PAGE = "https://payments.example/portal/";
    /**
     * Ends every expected payment URL: the signed-in user's email and phone, URL-encoded.
     */
    private static final String PLAYER = "&email=player1%40games.example&phone=%2B919876543210";

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** Opens the match at this row of the Play list. */
    private static EnterMatchActivity open(int position) {
        MainActivity main = Host.start();
        // Row 0 is the list header, so positions 1 to 3 are the first three matches.
        Host.tap(main, R.id.play_game_listview, position);
        return Host.startNext(main, EnterMatchActivity.class);
    }

    @Test
    public void openedMatchShowsItsDetailsAndTheTeammateFields() {
        EnterMatchActivity match = open(2);

        assertEquals("Miramar Duo Clash", ((Toolbar) match.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("102", Host.text(match, R.id.match_id_text));
        assertEquals("TPP", Host.text(match, R.id.match_type_text));
        assertEquals("DUO", Host.text(match, R.id.match_mode_text));
        assertEquals("₹ 1000", Host.text(match, R.id.win_prize_text));
        assertEquals("₹ 40", Host.text(match, R.id.entry_fee_text));
        // The first player slot shows the user's own id from the loaded userData.
        assertEquals("51234567", Host.text(match, R.id.player_name));
        assertEquals(View.VISIBLE, match.findViewById(R.id.player2_label).getVisibility());
        // A duo shows one teammate field; the third and fourth stay gone.
        assertEquals(View.GONE, match.findViewById(R.id.player3_label).getVisibility());
    }

    @Test
    public void joinWithAnIncompleteProfileAsksToCompleteIt() {
        // With the profile marked incomplete, join opens a dialog in place of the page, and its
        // positive button leads to the profile editor.
        Host.database("users/player1/profileUpdated").setValue(false);
        EnterMatchActivity match = open(1);

        match.findViewById(R.id.join_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Complete Profile", Host.text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.startNext(match, EditProfileActivity.class);
    }

    @Test
    public void joinLoadsThePaymentPageForTheMatch() {
        EnterMatchActivity match = open(1);

        match.findViewById(R.id.join_button).performClick();
        // For the solo match, pid is the user's id, amount 20 equals its entry fee, mid is 101,
        // count is 1, and databasecount 42 is its fill status, the 42 in the Play row's 42/100.
        assertEquals(PAGE + "payments/PaytmKit/TxnTest.php?pid=51234567&amount=20&mid=101&count=1&databasecount=42" + PLAYER,
                shadowOf((WebView) match.findViewById(R.id.pg_webview)).getLastLoadedUrl());
        // While the page loads it takes over the screen, and the join button and app bar are
        // hidden.
        assertEquals(View.VISIBLE, match.findViewById(R.id.pg_webview).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.join_button).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.app_bar).getVisibility());
    }

    @Test
    public void duoNeedsItsTeammateBeforeItsPage() {
        EnterMatchActivity match = open(2);
        WebView page = match.findViewById(R.id.pg_webview);

        match.findViewById(R.id.join_button).performClick();
        assertEquals("Please enter Player 2 PUBG ID", ((TextInputLayout) match.findViewById(R.id.player2_label)).getError());
        assertNull(shadowOf(page).getLastLoadedUrl());

        ((EditText) match.findViewById(R.id.player2_edit)).setText("7001");
        match.findViewById(R.id.join_button).performClick();
        // A duo uses payments1, adds pid1 for the teammate, and sends count 2 with amount 40, its
        // entry fee.
        assertEquals(PAGE + "payments1/PaytmKit/TxnTest.php?pid=51234567&pid1=7001&amount=40&mid=102&count=2&databasecount=70" + PLAYER,
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void squadNeedsEachTeammateInTurnBeforeItsPage() {
        // Set below 97 because this match is listed as full, and tapping a fuller match opens
        // nothing.
        Host.database("available_matches/m103/fillStatus").setValue(50);
        EnterMatchActivity match = open(3);
        WebView page = match.findViewById(R.id.pg_webview);

        int[] labels = {R.id.player2_label, R.id.player3_label, R.id.player4_label};
        int[] fields = {R.id.player2_edit, R.id.player3_edit, R.id.player4_edit};
        // Each press marks the next empty teammate, in the order 2, 3, 4, and no URL loads until
        // all three are filled.
        for (int i = 0; i < labels.length; i++) {
            match.findViewById(R.id.join_button).performClick();
            assertEquals("Please enter Player " + (i + 2) + " PUBG ID",
                    ((TextInputLayout) match.findViewById(labels[i])).getError());
            assertNull(shadowOf(page).getLastLoadedUrl());
            ((EditText) match.findViewById(fields[i])).setText("700" + (i + 2));
        }
        match.findViewById(R.id.join_button).performClick();
        // A squad uses payments2, sends pid1 to pid3 with count 4, and databasecount repeats the
        // 50 set above.
        assertEquals(PAGE + "payments2/PaytmKit/TxnTest.php?pid=51234567&pid1=7002&pid2=7003&pid3=7004"
                + "&amount=80&mid=103&count=4&databasecount=50" + PLAYER, shadowOf(page).getLastLoadedUrl());
    }
}
