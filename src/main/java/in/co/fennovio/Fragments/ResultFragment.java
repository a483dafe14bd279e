/*
 * Lists matches from the "completed_matches" node under a header, following the same attach, fill
 * and clean-up cycle as the other match lists. onCreateView stores the default database instance
 * in the static MainActivity.mFirebaseDatabase, then attaches a child listener that appends each
 * match to a new adapter. onDestroyView calls onSignedOutCleanup, which removes the listener and
 * empties the adapter before the next view attaches again.
 */
package in.co.fennovio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.co.fennovio.GameData;
import in.co.fennovio.MainActivity;
import in.co.fennovio.R;
import in.co.fennovio.ResultAdapter;

import java.util.ArrayList;

public class ResultFragment extends Fragment {
    private ResultAdapter mResultAdapter;
    private ListView mResultListView;
    /**
     * Null when no listener is registered; both the attach guard and the clean-up rely on it.
     */
    private ChildEventListener mChildEventListener;
    private DatabaseReference mDatabaseReference;

    public ResultFragment() {
        // Required empty public constructor
    }

    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);
        MainActivity.progressBar.setVisibility(View.GONE);

        // Writes the shared static handle each time the view is created; OngoingFragment reads the
        // same field.
        MainActivity.mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = MainActivity.mFirebaseDatabase.getReference().child("completed_matches");
        // The adapter is created below; callbacks arrive asynchronously after onCreateView
        // returns, so mResultAdapter is set before onChildAdded runs.
        attachDatabaseReadListener();

        final View header = getLayoutInflater().inflate(R.layout.play_header, null);
        TextView headerText = header.findViewById(R.id.header);
        TextView headerSubText = header.findViewById(R.id.header_text);
        headerText.setText("Completed matches");
        headerSubText.setText("Click to see who won the match");

        // Find a reference to the {@link ListView} in the layout
        mResultListView = rootView.findViewById(R.id.result_game_listview);
        // Not selectable, but it still takes list position 0, so a row lookup by position must
        // subtract one.
        mResultListView.addHeaderView(header, null, false);

        // Show the empty view while the list has no results
        View emptyView = rootView.findViewById(R.id.empty_view);
        mResultListView.setEmptyView(emptyView);

        ArrayList<GameData> games = new ArrayList<GameData>();

        // Create a new adapter that takes an empty list of games as input
        mResultAdapter = new ResultAdapter(getContext(), R.layout.game_over_layout, games);
        mResultListView.setAdapter(mResultAdapter);

        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });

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
     * Detaches and nulls the listener, then clears the adapter, so re-attaching does not show each
     * completed match twice; the null checks allow calls before any view exists.
     */
    public void onSignedOutCleanup() {
        if (mChildEventListener != null) {
            mDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
        if (mResultAdapter != null) {
            mResultAdapter.clear();
        }
    }

    /**
     * Private here, so only onCreateView attaches; it does nothing while a listener is already
     * registered.
     */
    private void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    MainActivity.progressBar.setVisibility(View.VISIBLE);
                    GameData gameData = dataSnapshot.getValue(GameData.class);
                    // Each snapshot becomes one row, in arrival order.
                    mResultAdapter.add(gameData);
                    MainActivity.progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    // Only redraws the existing rows; the changed snapshot's data is not applied.
                    mResultAdapter.notifyDataSetChanged();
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
            mDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }
}
