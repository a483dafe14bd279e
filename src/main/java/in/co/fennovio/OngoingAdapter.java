/*
 * Binds GameData items to rows of the layout id given at construction, reusing the row the list
 * hands back or inflating a new one, and fills each text field from the match's getters.
 */
package in.co.fennovio;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each match in the row layout it is given: title, time, id, prize, fee, type, mode and map.
 */
public class OngoingAdapter extends ArrayAdapter<GameData> {

    private final int resource;

    public OngoingAdapter(Context context, int resource, List<GameData> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (convertView == null) {
            // getContext() must be an Activity, because the inflater is taken from it through a
            // cast.
            listItemView = ((Activity)getContext()).getLayoutInflater().inflate(resource, parent, false);
        }
        // Every field is set on each call, so a recycled row keeps none of an earlier match's
        // text. The T in matchTime becomes a spaced middle dot ("…T17:00" shows as "… · 17:00"),
        // and the prize and fee each get a currency sign and a space.
        GameData game = getItem(position);

        ((TextView) listItemView.findViewById(R.id.match_title)).setText(game.getMatchTitle());
        ((TextView) listItemView.findViewById(R.id.match_time)).setText(game.getMatchTime().replace("T", " · "));
        ((TextView) listItemView.findViewById(R.id.match_id_text)).setText("#" + game.getMatchId());
        ((TextView) listItemView.findViewById(R.id.win_prize_text)).setText("₹ " + game.getWinPrize());
        ((TextView) listItemView.findViewById(R.id.entry_fee_text)).setText("₹ " + game.getEntryFee());
        ((TextView) listItemView.findViewById(R.id.match_type_text)).setText(game.getMatchType());
        ((TextView) listItemView.findViewById(R.id.match_mode_text)).setText(game.getMatchMode());
        ((TextView) listItemView.findViewById(R.id.map_text)).setText(game.getMap());
        return listItemView;
    }
}
