package in.co.fennovio;

import android.content.Context;

import java.util.List;

/**
 * Shows each completed match in its row, with the same fields as an ongoing match.
 */
public class ResultAdapter extends OngoingAdapter {

    public ResultAdapter(Context context, int resource, List<GameData> objects) {
        super(context, resource, objects);
    }
}
