package in.co.fennovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Does the host's part, as Android would: starts MainActivity, runs the sign-in screen it starts
 * and hands its result back. The stand-ins start anew from their data files each time.
 */
final class Host {

    private Host() {
    }

    static MainActivity startSignedIn() throws Exception {
        for (Class<?> standIn : new Class<?>[] {FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = standIn.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        signIn(controller.get());
        return controller.get();
    }

    /** Runs the sign-in screen that main started and hands its result back. */
    static void signIn(MainActivity main) {
        Intent signInIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        shadowOf(main).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
