/*
 * Shows one match's details and loads a payment page for joining it. onCreate reads the GameData
 * passed in the launching intent under "game_data" and fills the detail views. It then calls
 * setViews, which shows the teammate fields and sets playerCount for DUO or SQUAD. The screen
 * takes the current user's database reference and profile from MainActivity's static fields. A
 * listener keeps userData, pubgId and profileUpdated in step with the database until onDestroy
 * removes it. A join tap either offers profile editing or checks the teammate fields, builds a
 * query URL, hides the button and app bar, and loads the URL in the embedded WebView.
 */
package in.co.fennovio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class EnterMatchActivity extends AppCompatActivity {

    /**
     * Teammate ID inputs and their wrapping layouts. setViews changes the layouts' visibility, and
     * the join handler sets validation errors on them.
     */
    public TextInputEditText mPlayer2Edit, mPlayer3Edit, mPlayer4Edit;
    public TextInputLayout mPlayer2Label, mPlayer3Label, mPlayer4Label;
    private Button joinButton;
    TextView keyPoints;
    private DatabaseReference currentUserReference;
    private UserData userData;
    private WebView pgWebview;
    /**
     * Payment page URL, rebuilt from scratch on each join tap that passes the profile check.
     */
    String url;
    /**
     * Written by the database listener. The join handler reads userData directly rather than these
     * copies.
     */
    String pubgId;
    String player2Id, player3Id, player4Id;
    boolean profileUpdated;
    /**
     * Match mode strings compared with GameData.getMatchMode() in both setViews and the join
     * handler. Being final with constant values lets them serve as switch case labels.
     */
    final String DUO = "DUO";
    final String SQUAD = "SQUAD";
    /**
     * Team size sent as the count parameter. It stays 1 unless setViews sees DUO (2) or SQUAD (4).
     */
    int playerCount = 1;
    GameData gameData;
    /**
     * Kept in a field so onDestroy can detach the same listener instance that onCreate registered.
     */
    private ValueEventListener userListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_match);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Both values come from MainActivity statics, so MainActivity must have set them before
        // this screen is launched.
        currentUserReference = MainActivity.currentUserReference;
        userData = MainActivity.userData;
        TextView matchId = findViewById(R.id.match_id_text);
        TextView matchType = findViewById(R.id.match_type_text);
        TextView matchMode = findViewById(R.id.match_mode_text);
        TextView winPrize = findViewById(R.id.win_prize_text);
        TextView entryFee = findViewById(R.id.entry_fee_text);
        TextView playerName = findViewById(R.id.player_name);
        mPlayer2Label = findViewById(R.id.player2_label);
        mPlayer3Label = findViewById(R.id.player3_label);
        mPlayer4Label = findViewById(R.id.player4_label);
        mPlayer2Edit = findViewById(R.id.player2_edit);
        mPlayer3Edit = findViewById(R.id.player3_edit);
        mPlayer4Edit = findViewById(R.id.player4_edit);
        keyPoints = findViewById(R.id.key_points);
        joinButton = findViewById(R.id.join_button);
        setTextToKeyPoints();

        pgWebview = findViewById(R.id.pg_webview);
        // MyBrowser keeps link navigations inside this WebView instead of handing them to another
        // app.
        pgWebview.setWebViewClient(new MyBrowser());

        FirebaseUser user = MainActivity.user;

        // The match arrives serialized in the launching intent. setViews runs only after the views
        // above are found, because it changes their visibility.
        gameData = (GameData) getIntent().getSerializableExtra("game_data");
        setViews(gameData.getMatchMode());
        setTitle(gameData.getMatchTitle());
        matchId.setText(String.valueOf(gameData.getMatchId()));
        matchType.setText(String.valueOf(gameData.getMatchType()));
        matchMode.setText(String.valueOf(gameData.getMatchMode()));
        winPrize.setText("₹ " + gameData.getWinPrize());
        entryFee.setText("₹ " + gameData.getEntryFee());
        playerName.setText(userData.getPubgId());

        // Replaces userData with each new snapshot, so the join check uses the latest
        // isProfileUpdated value rather than the copy taken from MainActivity.
        userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                userData = dataSnapshot.getValue(UserData.class);
                pubgId = userData.getPubgId();
                profileUpdated = userData.isProfileUpdated();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        // addValueEventListener delivers the current data once and again on every later change.
        currentUserReference.addValueEventListener(userListener);

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a completed profile, nothing is validated or loaded; the dialog offers
                // the edit screen instead.
                if (!userData.isProfileUpdated()) {
                    showProfileCompleteDialogue();
                }
                else {
                    // trim() makes an ID of only spaces count as empty in the checks below.
                    player2Id = mPlayer2Edit.getText().toString().trim();
                    player3Id = mPlayer3Edit.getText().toString().trim();
                    player4Id = mPlayer4Edit.getText().toString().trim();

                    // Payment gateway URL depends on the match mode; query values are encoded
                    url = "https://payments.example/portal/payments/PaytmKit/TxnTest.php?pid=";
                    // Uri.encode percent-escapes characters such as spaces or '&' so an ID cannot
                    // break the query string; for example "Ace Shot" becomes Ace%20Shot.
                    url += Uri.encode(userData.getPubgId());

                    // Each mode uses its own path (payments, payments1, payments2) and adds one
                    // pid parameter per teammate. The first empty field ends the handler with an
                    // error on its label.
                    if (gameData.getMatchMode().equals(DUO)) {
                        if (player2Id.equals("")) {
                            mPlayer2Label.setError("Please enter Player 2 PUBG ID");
                            return;
                        }
                        // Overwrites the single-player URL built above with the two-player path.
                        url = "https://payments.example/portal/payments1/PaytmKit/TxnTest.php?pid=";
                        url += Uri.encode(userData.getPubgId());
                        url += "&pid1=" + Uri.encode(player2Id);
                    }
                    else {
                        // Checks run in the order 2, 3, 4, so only the first missing ID is flagged
                        // on each tap.
                        if (gameData.getMatchMode().equals(SQUAD)) {
                            if (player2Id.equals("")) {
                                mPlayer2Label.setError("Please enter Player 2 PUBG ID");
                                return;
                            }
                            if (player3Id.equals("")) {
                                mPlayer3Label.setError("Please enter Player 3 PUBG ID");
                                return;
                            }
                            if (player4Id.equals("")) {
                                mPlayer4Label.setError("Please enter Player 4 PUBG ID");
                                return;
                            }
                            url = "https://payments.example/portal/payments2/PaytmKit/TxnTest.php?pid=";
                            url += Uri.encode(userData.getPubgId());
                            url += "&pid1=" + Uri.encode(player2Id);
                            url += "&pid2=" + Uri.encode(player3Id);
                            url += "&pid3=" + Uri.encode(player4Id);
                        }
                        else {
                            // Any other mode gets the single-player path, the same as the default
                            // built before the mode check.
                            url = "https://payments.example/portal/payments/PaytmKit/TxnTest.php?pid=";
                            url += Uri.encode(userData.getPubgId());
                        }
                    }
                    // These parameters are added for every mode. For a SQUAD match with fee 50, id
                    // 12 and fill 40, the tail reads &amount=50&mid=12&count=4&databasecount=40,
                    // followed by email and phone.
                    url += "&amount=" + gameData.getEntryFee();
                    url += "&mid=" + gameData.getMatchId();
                    url += "&count=" + playerCount;
                    url += "&databasecount=" + gameData.getFillStatus();
                    url += "&email=" + Uri.encode(user.getEmail());
                    // The +91 prefix is added before encoding, so the plus sign goes out as %2B
                    // and is not read as a space.
                    url += "&phone=" + Uri.encode("+91" + userData.getMobileNo());

                    // Settings are applied just before loading. The WebView then replaces the
                    // button and app bar so the payment page fills the screen.
                    pgWebview.getSettings().setLoadsImagesAutomatically(true);
                    pgWebview.getSettings().setJavaScriptEnabled(true);
                    pgWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    joinButton.setVisibility(View.GONE);
                    pgWebview.setVisibility(View.VISIBLE);
                    AppBarLayout appBar = findViewById(R.id.app_bar);
                    appBar.setVisibility(View.GONE);
                    pgWebview.loadUrl(url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops snapshots from updating this activity after it is destroyed.
        currentUserReference.removeEventListener(userListener);
    }

    /**
     * Returning true after loadUrl tells the WebView the app handled the navigation itself, so
     * each redirect in the payment flow stays in this view.
     */
    private class MyBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * OK dismisses the dialog and opens EditProfileActivity; Not now only dismisses it. Neither
     * choice retries the join.
     */
    private void showProfileCompleteDialogue() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EnterMatchActivity.this);
        alertDialogBuilder.setTitle("Complete Profile");
        alertDialogBuilder.setMessage("Please complete your profile to join matches");
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent completeProfileIntent = new Intent(EnterMatchActivity.this, EditProfileActivity.class);
                startActivity(completeProfileIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fixed notice text shown below the match details, with blank lines between points.
     */
    private void setTextToKeyPoints() {
        keyPoints.setText("Further game details such as room id and password will be shared via registered email with your account\n\n" +
                "By joining in the match you agree with our terms and data usage policy, you can read them here\n\n" +
                "Please verify that you are registered with valid profile details so that we can contact with you via email or other for further match details\n\n" +
                "Illegal attempts and steps will get you kicked off from FennoVio service\n\n" +
                "Payments are secured by Paytm Payments Gateway\n\n" +
                "Winning prize will be send to the Paytm wallet registered with your profile. So, make sure you have valid info with us\n\n\n\n");

    }

    /**
     * Only DUO and SQUAD have cases. Any other mode leaves playerCount at 1 and the teammate
     * fields' visibility unchanged.
     */
    void setViews(String matchMode) {
        switch (matchMode) {
            case DUO:
                playerCount = 2;
                mPlayer2Label.setVisibility(View.VISIBLE);
                break;
            case SQUAD:
                playerCount = 4;
                mPlayer2Label.setVisibility(View.VISIBLE);
                mPlayer3Label.setVisibility(View.VISIBLE);
                mPlayer4Label.setVisibility(View.VISIBLE);
                break;
        }
    }
}
