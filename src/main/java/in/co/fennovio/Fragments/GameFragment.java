/*
 * Lists matches from the "available_matches" database node and opens EnterMatchActivity for a
 * tapped match that is not nearly full. onCreateView builds the list with a header row and an
 * empty adapter, then calls attachDatabaseReadListener, whose onChildAdded appends each match to
 * that adapter. onDestroyView calls onSignedOutCleanup, which detaches the listener and empties
 * the adapter, so the next onCreateView starts from an empty list. The list, adapter and listener
 * are made anew for each view, and the database reference is fetched again each time.
 */
package in.co.fennovio.Fragments;

import android.content.Intent;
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

import in.co.fennovio.EnterMatchActivity;
import in.co.fennovio.GameAdapter;
import in.co.fennovio.GameData;
import in.co.fennovio.MainActivity;
import in.co.fennovio.R;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends Fragment {
    private GameAdapter mGameAdapter;
    private ListView mGameListView;
    /**
     * Null while no listener is registered; attachDatabaseReadListener checks it so the fragment
     * never registers twice, and onSignedOutCleanup sets it back to null.
     */
    private ChildEventListener mChildEventListener;
    private DatabaseReference mDatabaseReference;

    public GameFragment() {
        // Required empty public constructor
    }

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        // Hidden here; the listener later toggles the same shared bar around each added match.
        MainActivity.progressBar.setVisibility(View.GONE);


        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("available_matches");
        // The adapter is only created further down; Firebase delivers its callbacks asynchronously
        // on the main thread after onCreateView returns, so mGameAdapter is set by the time
        // onChildAdded runs.
        attachDatabaseReadListener();

        final View header = getLayoutInflater().inflate(R.layout.play_header,null);
        TextView headerText=header.findViewById(R.id.header);
        TextView headerSubText=header.findViewById(R.id.header_text);
        headerText.setText("Join and win!");
        headerSubText.setText("Here's your chance to play and earn");

        // Find a reference to the {@link ListView} in the layout
        mGameListView = rootView.findViewById(R.id.play_game_listview);
        // Passing false makes the header unselectable, but it still takes list position 0, which
        // is why the click handler subtracts one.
        mGameListView.addHeaderView(header,null,false);

        // Show the empty view while the list has no games
        View emptyView=rootView.findViewById(R.id.empty_view);
        mGameListView.setEmptyView(emptyView);

        // Final so the click listener can read it; the tapped match is looked up in this list by
        // position.
        final List<GameData> games = new ArrayList<>();

        // Create a new adapter that takes an empty list of games as input
        mGameAdapter = new GameAdapter(getContext(),R.layout.game_layout,games);
        mGameListView.setAdapter(mGameAdapter);


        // Set the item click listener
        mGameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position counts the header, so a tap on position 1 reads games.get(0), the first
            // match.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Intent to play intent start karo
                Intent playIntent = new Intent(getActivity(), EnterMatchActivity.class);
                // Find the current game that was clicked on (position 0 is the header)
                GameData currentGame = games.get(position - 1);

                int fillStatus=currentGame.getFillStatus();

                // A match opens only when its fill status is below 97: a value of 96 starts
                // EnterMatchActivity with the GameData under the "game_data" extra, while 97 or
                // more does nothing and shows no message.
                if(fillStatus<97){
                    playIntent.putExtra("game_data",currentGame);
                    startActivity(playIntent);
                }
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
     * Detaching and nulling the field lets attachDatabaseReadListener register a fresh listener
     * later; clearing the adapter drops rows that the new listener would otherwise add a second
     * time. Both null checks let this run before onCreateView or more than once.
     */
    public void onSignedOutCleanup(){
        if(mChildEventListener!=null){
            mDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener=null;
        }
        if(mGameAdapter!=null){
            mGameAdapter.clear();
        }
    }

    /**
     * Registers at most one listener, so mDatabaseReference must already be set. Firebase reports
     * each existing child through onChildAdded once on registration, then each new child as it
     * arrives.
     */
    public void attachDatabaseReadListener(){
        if(mChildEventListener==null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    MainActivity.progressBar.setVisibility(View.VISIBLE);
                    // Maps the snapshot's fields onto a GameData; rows appear in the order the
                    // callbacks arrive.
                    GameData gameData=dataSnapshot.getValue(GameData.class);

                    mGameAdapter.add(gameData);
                    MainActivity.progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {


                    // Only redraws the rows the adapter already holds; the changed snapshot is not
                    // read.
                    mGameAdapter.notifyDataSetChanged();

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
