/*
 * Shows the signed-in user's details and turns each row and card on the screen into an action.
 * Name and email come from MainActivity.user, and the id and mobile number from
 * MainActivity.userData, read once when the view is built. The "My Matches" row needs userData and
 * its id, since the id becomes part of the page address. Sign out goes through a confirmation
 * dialog before MainActivity.mFirebaseAuth.signOut() is called.
 */
package in.co.fennovio.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;

import in.co.fennovio.CartActivity;
import in.co.fennovio.EditProfileActivity;
import in.co.fennovio.MainActivity;
import in.co.fennovio.R;

/**
 * Shows the signed-in user's details. Every link opens CartActivity, passing a page address as
 * "url" and a title as "name". Use the {@link ProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProfileFragment extends Fragment {
    /**
     * Row that opens the user's matches page; it checks for loaded user data on every tap.
     */
    LinearLayout myMatches;
    /**
     * Filled only when MainActivity.userData is present; otherwise they keep whatever the layout
     * shows.
     */
    TextView nameText,usernameText,pubgIdText,mobileText;
    /**
     * Kept as a field so the show listener can reach the dialog's buttons after the dialog is
     * built.
     */
    AlertDialog alertDialog;
    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_profile, container, false);
        MainActivity.progressBar.setVisibility(View.GONE);

        // Initialize references to views
        nameText = rootView.findViewById(R.id.name_text_view);
        usernameText = rootView.findViewById(R.id.username);
        pubgIdText = rootView.findViewById(R.id.pubg_id);
        mobileText = rootView.findViewById(R.id.mobile_no_profile);


        myMatches=rootView.findViewById(R.id.my_matches);

        myMatches.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Missing user data or a null PUBG id is taken to mean the data has not loaded
                // yet, and the user sees a connectivity message instead.
                if (MainActivity.userData == null || MainActivity.userData.getPubgId() == null) {
                    Toast.makeText(getContext(), "There's a problem with your internet connection", Toast.LENGTH_SHORT).show();
                } else {

                    Intent cartIntent = new Intent(getContext(), CartActivity.class);
                    // The id is appended as the value of pid, so an id of 5123 makes the address
                    // end with pid=5123.
                    String myMatchesUrl= "http://games.example/site/my_cart.html?pid="+MainActivity.userData.getPubgId();
                    cartIntent.putExtra("url",myMatchesUrl);
                    cartIntent.putExtra("name","My Matches");
                    startActivity(cartIntent);
                }

            }
        });


        //Display the details of the user

        if(MainActivity.userData!=null) {
            // These values are read once, when the view is built, so edits made in
            // EditProfileActivity appear only after onCreateView runs again. MainActivity.user
            // must be non-null whenever userData is, since its name and email are read here.
            nameText.setText(MainActivity.user.getDisplayName());
                    usernameText.setText(MainActivity.user.getEmail());
                    pubgIdText.setText(String.valueOf(MainActivity.userData.getPubgId()));
                    mobileText.setText(MainActivity.userData.getMobileNo());

        }

        // Opens EditProfileActivity with no extras.
        LinearLayout editProfile=rootView.findViewById(R.id.edit_profile);
        //If on click occurs-take us to the Edit Profile Activity
        editProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent editProfileIntent=new Intent(getContext(),EditProfileActivity.class);
                startActivity(editProfileIntent);
            }
        });

        CardView signOutCard=rootView.findViewById(R.id.sign_out_card);
        signOutCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing changes here; the sign out happens only from the dialog's positive
                // button.
                showSignOutDialogue();
            }
        });

        // This card and the ones after it each open CartActivity with a fixed page and a matching
        // title; unlike My Matches they need no user data, so they have no guard.
        MaterialCardView customerSupport=rootView.findViewById(R.id.customer_support_card);
        customerSupport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent customerSupportIntent = new Intent(getContext(), CartActivity.class);
                String customerSupportUrl= "http://games.example/site/customersupport.php";
                customerSupportIntent.putExtra("url",customerSupportUrl);
                customerSupportIntent.putExtra("name","Customer Support");
                startActivity(customerSupportIntent);
            }
        });

        MaterialCardView privacyPolicy=rootView.findViewById(R.id.privacy_policy_card);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent privacyPolicyIntent = new Intent(getContext(), CartActivity.class);
                String privacyPolicyUrl= "http://games.example/site/privacypolicy.php";
                privacyPolicyIntent.putExtra("url",privacyPolicyUrl);
                privacyPolicyIntent.putExtra("name","Privacy Policy");
                startActivity(privacyPolicyIntent);
            }
        });

        MaterialCardView helpCard=rootView.findViewById(R.id.help_card);
        helpCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent helpIntent = new Intent(getContext(), CartActivity.class);
                String helpUrl= "http://games.example/site/help.php";
                helpIntent.putExtra("url",helpUrl);
                helpIntent.putExtra("name","Help");
                startActivity(helpIntent);
            }
        });

        MaterialCardView aboutUsCard=rootView.findViewById(R.id.about_us_card);
        aboutUsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent aboutUsIntent = new Intent(getContext(), CartActivity.class);
                String aboutUsUrl= "http://games.example/site/about.php";
                aboutUsIntent.putExtra("url",aboutUsUrl);
                aboutUsIntent.putExtra("name","About Us");
                startActivity(aboutUsIntent);
            }
        });

        MaterialCardView termAndConditionsCard=rootView.findViewById(R.id.terms_profile);
        termAndConditionsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent termsIntent = new Intent(getContext(), CartActivity.class);
                String termsUrl= "http://games.example/site/terms.php";
                termsIntent.putExtra("url",termsUrl);
                termsIntent.putExtra("name","Terms and Conditions");
                startActivity(termsIntent);
            }
        });

        return rootView;
    }

    /**
     * Builds and shows a two-button confirmation; each call creates a new dialog and replaces the
     * one held in alertDialog.
     */
    private void showSignOutDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Sign out");
        builder.setMessage("Do you really want to sign out?");



        //Set the positive button(the Sign Out button) and its onclick event
        builder.setPositiveButton("Sign Out", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The dialog is dismissed first, then the auth sign out runs; this screen itself
                // changes nothing afterwards.
                MainActivity.mFirebaseAuth.signOut();
            }
        });

        //Set the negative button(the NO button) and its onclick event
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses only when the dialog reference is present.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        //Create the dialogue
        alertDialog  = builder.create();
        //set the color for negative button
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // An AlertDialog's buttons exist only once it is shown, so the negative button is
                // coloured in the show listener rather than right after create().
                Button noButton=alertDialog .getButton(AlertDialog.BUTTON_NEGATIVE);
                int col=getResources().getColor(R.color.colorPrimary);
                noButton.setBackgroundColor(col);
            }
        });
        //display the dialogue
        alertDialog.show();
    }
}
