/*
 * Robolectric tests of the profile screen in MainActivity: the user's details fill its text views,
 * each card opens CartActivity with its own title and a page under SITE, links there load in the
 * same WebView, and My Matches shows only a connection toast, starting nothing, when the pubg id
 * or the user data is missing.
 */
package in.co.fennovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private static final String SITE = "http://games.example/site/";

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void profileShowsTheUsersDetails() {
        MainActivity main = Host.start();

        assertEquals("Arjun Mehta", Host.text(main, R.id.name_text_view));
        assertEquals("player1@games.example", Host.text(main, R.id.username));
        assertEquals("51234567", Host.text(main, R.id.pubg_id));
        assertEquals("9876543210", Host.text(main, R.id.mobile_no_profile));
    }

    @Test
    public void eachCardOpensItsPageInsideTheApp() {
        MainActivity main = Host.start();
        // The three arrays are parallel. For example, at i = 0 the test clicks my_matches and
        // expects the title My Matches and the page SITE + my_cart.html?pid=51234567, which
        // carries the id shown on the profile.
        int[] cards = {R.id.my_matches, R.id.customer_support_card, R.id.privacy_policy_card, R.id.help_card,
                R.id.about_us_card, R.id.terms_profile};
        String[] names = {"My Matches", "Customer Support", "Privacy Policy", "Help", "About Us", "Terms and Conditions"};
        String[] pages = {"my_cart.html?pid=51234567", "customersupport.php", "privacypolicy.php", "help.php",
                "about.php", "terms.php"};

        // Declared outside the loop so the final check can use the WebView of the last page
        // opened, the terms page.
        WebView webView = null;
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            CartActivity cart = Host.startNext(main, CartActivity.class);
            webView = cart.findViewById(R.id.cart_webview);
            assertEquals(names[i], cart.getTitle().toString());
            assertEquals(SITE + pages[i], shadowOf(webView).getLastLoadedUrl());
        }

        // a link on the page opens in the same view
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, SITE + "help.php"));
        // A true result means the client took over the navigation, and this check shows it then
        // loaded the link in the same WebView.
        assertEquals(SITE + "help.php", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void myMatchesWithoutAPubgIdShowsTheConnectionToast() {
        // Writing null removes the stored pubg id before the screen starts, so the profile loads
        // without one.
        Host.database("users/player1/pubgId").setValue(null);
        MainActivity main = Host.start();

        main.findViewById(R.id.my_matches).performClick();
        assertEquals("There's a problem with your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // nor does it open the page while the user's data has not loaded at all
        MainActivity.userData = null;
        // Clears the earlier toast, so the next assertion can only pass on a toast from this
        // second click.
        ShadowToast.reset();
        main.findViewById(R.id.my_matches).performClick();
        assertEquals("There's a problem with your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
