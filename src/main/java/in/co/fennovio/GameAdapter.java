/*
 * Turns each GameData in the list into a match card for a list view. getView reuses the recycled
 * row when one is given; otherwise it inflates game_layout through the hosting Activity's
 * inflater. It then fills the text, progress and join-button state from the item at that position.
 * A fill status of 100 or more marks the match full and disables its join button.
 */
package in.co.fennovio;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class GameAdapter extends ArrayAdapter<GameData> {

    /**
     * Holds only the item most recently bound in getView and is overwritten on every call.
     */
    GameData game;

    public GameAdapter(Context context, int resource, List<GameData> objects) {
        super(context, resource, objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (convertView == null) {
            // The cast requires the adapter to have been built with an Activity as its context.
            listItemView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.game_layout, parent, false);
        }
        TextView matchTitleView = listItemView.findViewById(R.id.match_title);
        TextView matchTimeView = listItemView.findViewById(R.id.match_time);
        TextView matchId = listItemView.findViewById(R.id.match_id_text);
        TextView winPrize = listItemView.findViewById(R.id.win_prize_text);
        TextView entryFee = listItemView.findViewById(R.id.entry_fee_text);
        TextView matchType = listItemView.findViewById(R.id.match_type_text);
        TextView matchMode = listItemView.findViewById(R.id.match_mode_text);
        TextView map = listItemView.findViewById(R.id.map_text);
        ProgressBar progressBar = listItemView.findViewById(R.id.progressBar);
        TextView fillStatus = listItemView.findViewById(R.id.match_fill_status);
        TextView matchAvailability = listItemView.findViewById(R.id.match_availability);
        Button joinButton = listItemView.findViewById(R.id.join_button);
        ImageView headerImage = listItemView.findViewById(R.id.header_image);
        headerImage.setVisibility(View.VISIBLE);

        game = getItem(position);

        // The time text is split at 'T' into a date part and a clock part. The two parts are then
        // joined with a middle dot above a format hint.
        String time[] = game.getMatchTime().split("T");
        String timeString = time[0] + " · " + time[1] + "\n(YYYY-MM-DD · HH-MM)";
        matchTitleView.setText(game.getMatchTitle());
        matchTimeView.setText(timeString);
        matchId.setText("#" + game.getMatchId());
        winPrize.setText("₹ " + game.getWinPrize());
        entryFee.setText("₹ " + game.getEntryFee());
        matchType.setText(game.getMatchType());
        matchMode.setText(game.getMatchMode());
        map.setText(game.getMap());
        // Fill status is used directly as a percentage: 40 shows as a 40 percent bar and the label
        // 40/100.
        progressBar.setProgress(game.getFillStatus());
        fillStatus.setText(game.getFillStatus() + "/100");

        // Both branches set the label visibility, button text and enabled state, since a recycled
        // row may still show the previous item's values.
        if (game.getFillStatus() >= 100) {
            matchAvailability.setVisibility(View.VISIBLE);
            joinButton.setText("Match Full");
            joinButton.setEnabled(false);
            listItemView.setClickable(false);
        } else {
            matchAvailability.setVisibility(View.GONE);
            joinButton.setText(R.string.join);
            joinButton.setEnabled(true);
        }
        return listItemView;
    }
}
