/*
 * Checks the Play tab's list. It has a header row, then one row per open match with its fill
 * status and join state. The tests also check that a recycled row resets that state, that a match
 * added to the database becomes a new row, that the empty view shows when there are no matches,
 * and which taps open the match screen.
 */
package in.co.fennovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void playListsEachOpenMatchUnderItsHeader() {
        MainActivity main = Host.start();

        // Position 0 is the header row.
        View header = Host.row(main, R.id.play_game_listview, 0);
        assertEquals("Join and win!", Host.text(header, R.id.header));
        View open = Host.row(main, R.id.play_game_listview, 1);
        assertEquals("Erangel Solo Rush", Host.text(open, R.id.match_title));
        // Unlike an Ongoing row, the Play row adds a line giving the time format after the
        // date-time.
        assertEquals("2026-12-20 · 18:00\n(YYYY-MM-DD · HH-MM)", Host.text(open, R.id.match_time));
        assertEquals("#101", Host.text(open, R.id.match_id_text));
        assertEquals("₹ 500", Host.text(open, R.id.win_prize_text));
        assertEquals("₹ 20", Host.text(open, R.id.entry_fee_text));
        assertEquals("TPP", Host.text(open, R.id.match_type_text));
        assertEquals("SOLO", Host.text(open, R.id.match_mode_text));
        assertEquals("Erangel", Host.text(open, R.id.map_text));
        assertEquals("42/100", Host.text(open, R.id.match_fill_status));
        assertTrue(open.findViewById(R.id.join_button).isEnabled());
        assertEquals(View.GONE, open.findViewById(R.id.match_availability).getVisibility());

        View full = Host.row(main, R.id.play_game_listview, 3);
        assertEquals("Match Full", Host.text(full, R.id.join_button));
        assertFalse(full.findViewById(R.id.join_button).isEnabled());
        assertEquals(View.VISIBLE, full.findViewById(R.id.match_availability).getVisibility());
        // the full match's row, scrolled off and reused for an open match, shows it as open
        ListView list = main.findViewById(R.id.play_game_listview);
        // Passing the full match's row as convertView for an open match checks that the adapter
        // sets the text, the enabled state and the notice back each time, not only when a match is
        // full.
        View reused = list.getAdapter().getView(1, full, list);
        assertEquals("Join", Host.text(reused, R.id.join_button));
        assertTrue(reused.findViewById(R.id.join_button).isEnabled());
        assertEquals(View.GONE, reused.findViewById(R.id.match_availability).getVisibility());

        Map<String, Object> added = new HashMap<>();
        added.put("matchTitle", "Late Match");
        added.put("matchTime", "2026-12-30T10:00");
        // A child added under available_matches shows up as a new last row once the looper runs,
        // so the list follows the node as it changes.
        Host.database("available_matches/m104").setValue(added);
        Host.idle();
        assertEquals("Late Match", Host.text(Host.row(main, R.id.play_game_listview, 4), R.id.match_title));
    }

    @Test
    public void playShowsTheEmptyViewWithoutMatches() {
        // With the whole node removed there are no matches, so the list hides and its sibling
        // empty view shows.
        Host.database("available_matches").setValue(null);
        MainActivity main = Host.start();

        View list = main.findViewById(R.id.play_game_listview);
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tappingAMatchBelow97OpensItAndAFullerOneDoesNothing() {
        // 96 and 97 fall on either side of the cutoff: the first match can still be opened, and
        // tapping the second opens nothing.
        Host.database("available_matches/m101/fillStatus").setValue(96);
        Host.database("available_matches/m102/fillStatus").setValue(97);
        MainActivity main = Host.start();

        // position 0 is the header, so position 1 is the first match
        Host.tap(main, R.id.play_game_listview, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        Host.tap(main, R.id.play_game_listview, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterMatchActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the tapped match's GameData as a Serializable under
        // game_data.
        assertEquals(101, ((GameData) intent.getSerializableExtra("game_data")).getMatchId());
    }
}
