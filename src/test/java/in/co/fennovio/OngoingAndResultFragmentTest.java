/*
 * Checks the Ongoing and Results tabs, each a header row followed by one row per match. It also
 * checks that every tab list holds the same rows after its fragment's view is torn down and
 * rebuilt.
 */
package in.co.fennovio;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OngoingAndResultFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** Opens the tab and checks its header and its number of rows; gives its first match's row. */
    private static View firstRow(MainActivity main, int tab, int listId, String header, int matches) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idled so that pending work from the tab switch and from data events runs before the list
        // is read.
        Host.idle();
        assertEquals(header, Host.text(Host.row(main, listId, 0), R.id.header));
        // The adapter counts the header as well, hence matches plus one.
        assertEquals(matches + 1, ((ListView) main.findViewById(listId)).getAdapter().getCount());
        return Host.row(main, listId, 1);
    }

    @Test
    public void ongoingTabListsTheOngoingMatches() {
        View row = firstRow(Host.start(), 1, R.id.ongoing_game_listview, "Ongoing Matches", 2);

        assertEquals("Vikendi Solo Cup", Host.text(row, R.id.match_title));
        // Ongoing rows show the time without the format line that Play rows add.
        assertEquals("2026-12-18 · 17:00", Host.text(row, R.id.match_time));
        assertEquals("#91", Host.text(row, R.id.match_id_text));
        assertEquals("₹ 400", Host.text(row, R.id.win_prize_text));
        assertEquals("₹ 15", Host.text(row, R.id.entry_fee_text));
        assertEquals("TPP", Host.text(row, R.id.match_type_text));
        assertEquals("SOLO", Host.text(row, R.id.match_mode_text));
        assertEquals("Vikendi", Host.text(row, R.id.map_text));
    }

    @Test
    public void resultsTabListsTheCompletedMatches() {
        View row = firstRow(Host.start(), 2, R.id.result_game_listview, "Completed matches", 2);

        assertEquals("Miramar Squad Finals", Host.text(row, R.id.match_title));
        // Results rows use the same ids for the title and the match number as Ongoing rows.
        assertEquals("#81", Host.text(row, R.id.match_id_text));
    }

    @Test
    public void eachListIsFilledAgainWhenItsViewIsRebuilt() {
        MainActivity main = Host.start();
        FragmentManager fragments = main.getSupportFragmentManager();
        for (Fragment fragment : fragments.getFragments()) {
            // Detaching and then attaching destroys and recreates each fragment's view, so every
            // list is built and listened to again.
            fragments.beginTransaction().detach(fragment).commitNow();
            fragments.beginTransaction().attach(fragment).commitNow();
        }
        Host.idle();

        int[] lists = {R.id.play_game_listview, R.id.ongoing_game_listview, R.id.result_game_listview};
        int[] matches = {3, 2, 2};
        for (int i = 0; i < lists.length; i++) {
            // Still the header plus 3, 2 and 2 matches, so rebuilding neither loses rows nor adds
            // them twice.
            assertEquals(matches[i] + 1, ((ListView) main.findViewById(lists[i])).getAdapter().getCount());
        }
    }
}
