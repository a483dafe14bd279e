/*
 * Lists matches from the "ongoing_matches" node in a read-only list under a header. It follows the
 * same cycle as the play list: onCreateView attaches a child listener that appends each match to a
 * fresh adapter, and onDestroyView detaches it and empties the adapter through onSignedOutCleanup.
 * It reads the database through MainActivity.mFirebaseDatabase, which must be set before this view
 * is created; ResultFragment is one place that assigns it.
 */
package in.co.fennovio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import in.co.fennovio.GameData;
import in.co.fennovio.MainActivity;
import in.co.fennovio.OngoingAdapter;
import in.co.fennovio.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OngoingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OngoingFragment extends Fragment {
    private OngoingAdapter mOngoingAdapter;
    private ListView mOngoingListView;
    /**
     * Null means not registered; the guard in attachDatabaseReadListener and the reset in
     * onSignedOutCleanup keep at most one listener per fragment.
     */
    private ChildEventListener mChildEventListener;
    private DatabaseReference mOngoingMatchesReference;

    public OngoingFragment() {
        // Required empty public constructor
    }

    public static OngoingFragment newInstance() {
        return new OngoingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ongoing, container, false);
        MainActivity.progressBar.setVisibility(View.GONE);

        // Unlike the play list, this uses the shared static database handle instead of
        // FirebaseDatabase.getInstance(), so that field must already hold an instance.
        mOngoingMatchesReference = MainActivity.mFirebaseDatabase.getReference().child("ongoing_matches");
        // The adapter is created below; the callbacks arrive asynchronously after onCreateView
        // returns, so mOngoingAdapter is set by the time onChildAdded runs.
        attachDatabaseReadListener();

        final View header = getLayoutInflater().inflate(R.layout.play_header, null);
        TextView headerText = header.findViewById(R.id.header);
        TextView headerSubText = header.findViewById(R.id.header_text);
        headerText.setText("Ongoing Matches");
        headerSubText.setText("You too can join and play! Head over to Play tab");

        // Find a reference to the {@link ListView} in the layout
        mOngoingListView = rootView.findViewById(R.id.ongoing_game_listview);
        // The header is not selectable and no item click listener is set, so tapping a row here
        // opens nothing.
        mOngoingListView.addHeaderView(header, null, false);

        // Show the empty view while the list has no matches
        View emptyView = rootView.findViewById(R.id.empty_view);
        mOngoingListView.setEmptyView(emptyView);

        ArrayList<GameData> games = new ArrayList<GameData>();

        // Create a new adapter that takes an empty list of games as input
        mOngoingAdapter = new OngoingAdapter(getContext(), R.layout.game_ongoing_layout, games);
        mOngoingListView.setAdapter(mOngoingAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is attached again by the next onCreateView, which gives its new adapter
        // every match once more.
        onSignedOutCleanup();
    }

    /**
     * Removes the listener and nulls the field so a later attach registers anew, then empties the
     * adapter so replayed children are not shown twice; each step is skipped while its field is
     * still null.
     */
    public void onSignedOutCleanup() {
        if (mChildEventListener != null) {
            mOngoingMatchesReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
        if (mOngoingAdapter != null) {
            mOngoingAdapter.clear();
        }
    }

    /**
     * Public, so it can be called again after onSignedOutCleanup; it does nothing while a listener
     * is already registered.
     */
    public void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    MainActivity.progressBar.setVisibility(View.VISIBLE);
                    GameData gameData = dataSnapshot.getValue(GameData.class);
                    mOngoingAdapter.add(gameData);
                    MainActivity.progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {


                    // Redraws the existing rows only; the changed data in the snapshot is not
                    // applied to them.
                    mOngoingAdapter.notifyDataSetChanged();

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            mOngoingMatchesReference.addChildEventListener(mChildEventListener);
        }
    }
}
