/*
 * Ties the screen to the sign-in state. An auth state listener, added in onCreate, reacts to each
 * sign-in by listening to the user's database node, and to each sign-out by dropping that
 * listener, asking the list fragments to clear and opening the sign-in activity. The first data
 * event after each sign-in installs a new TabsAdapter, so the tabs appear only once userData is
 * set. The static fields are read through the class, as the tests do, and each MainActivity
 * overwrites them.
 */
package in.co.fennovio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.co.fennovio.Fragments.GameFragment;
import in.co.fennovio.Fragments.OngoingFragment;
import in.co.fennovio.Fragments.ProfileFragment;
import in.co.fennovio.Fragments.ResultFragment;

/**
 * The start of the app. Sends a signed-out user to the sign-in screen; for a signed-in one it
 * keeps the user's node loaded into userData and shows the Play, Ongoing, Results and Profile tabs.
 */
public class MainActivity extends AppCompatActivity {

    private static final int RC_SIGN_IN = 1;

    /**
     * Rewritten on every sign-in, and userData on every data event; nothing here clears user or
     * userData on sign-out.
     */
    public static FirebaseUser user;
    public static UserData userData;
    public static DatabaseReference currentUserReference;
    public static ProgressBar progressBar;
    public static FirebaseDatabase mFirebaseDatabase;
    public static FirebaseAuth mFirebaseAuth;

    private ViewPager mViewPager;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    private ValueEventListener mUserDataListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressBar = findViewById(R.id.progress_bar);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();

        mViewPager = findViewById(R.id.view_pager);
        // Every tab keeps its view, so each list stays filled while another tab is shown.
        mViewPager.setOffscreenPageLimit(3);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // Firebase also calls this once for the state at the time it is added, so a signed-out
        // start goes straight to the sign-in screen; cleanup runs before that screen opens.
        mAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                if (firebaseUser != null) {
                    onSignedInInitialize(firebaseUser);
                } else {
                    onSignedOutCleanup();
                    startActivityForResult(new Intent(MainActivity.this, SignInActivity.class), RC_SIGN_IN);
                }
            }
        };
        mFirebaseAuth.addAuthStateListener(mAuthStateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUserDataListener is null while signed out, and then only the auth listener is removed.
        mFirebaseAuth.removeAuthStateListener(mAuthStateListener);
        if (mUserDataListener != null) {
            currentUserReference.removeEventListener(mUserDataListener);
        }
    }

    /**
     * Runs on every signed-in event and replaces user, the reference and the listener; userData
     * keeps its old value until the first onDataChange arrives.
     */
    private void onSignedInInitialize(FirebaseUser firebaseUser) {
        user = firebaseUser;
        currentUserReference = mFirebaseDatabase.getReference().child("users").child(user.getUid());
        mUserDataListener = new ValueEventListener() {
            // Held by each listener, so every sign-in builds the tabs once while later events only
            // refresh userData.
            boolean tabsShown;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Null when users/<uid> has no data; the blank UserData keeps userData non-null
                // for the tabs.
                userData = dataSnapshot.getValue(UserData.class);
                if (userData == null) {
                    userData = new UserData();
                }
                // The tabs are built once the user's data is there. Setting a new adapter gives
                // every tab a new view, and so a new list with its listener, after a sign-out.
                if (!tabsShown) {
                    tabsShown = true;
                    mViewPager.setAdapter(new TabsAdapter());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        currentUserReference.addValueEventListener(mUserDataListener);
    }

    /**
     * The listener goes first, so no late event refills userData or rebuilds the tabs, and nulling
     * it keeps onDestroy from removing it again. Only Game, Ongoing and Result fragments are told
     * to clear; ProfileFragment is not.
     */
    private void onSignedOutCleanup() {
        if (mUserDataListener != null) {
            currentUserReference.removeEventListener(mUserDataListener);
            mUserDataListener = null;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameFragment) {
                ((GameFragment) fragment).onSignedOutCleanup();
            } else if (fragment instanceof OngoingFragment) {
                ((OngoingFragment) fragment).onSignedOutCleanup();
            } else if (fragment instanceof ResultFragment) {
                ((ResultFragment) fragment).onSignedOutCleanup();
            }
        }
    }

    /**
     * Positions 0 to 2 give the three list fragments, and any other position gives
     * ProfileFragment; with a count of 4 that is position 3 alone.
     */
    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter() {
            // Uses the activity's own fragment manager, so these are the fragments that
            // onSignedOutCleanup finds.
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return GameFragment.newInstance();
                case 1:
                    return OngoingFragment.newInstance();
                case 2:
                    return ResultFragment.newInstance();
                default:
                    return ProfileFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tab_titles needs an entry for each of the four positions, or this throws
            // ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(R.array.tab_titles)[position];
        }
    }
}
