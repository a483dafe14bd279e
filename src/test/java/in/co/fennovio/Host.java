package in.co.fennovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Does the host's part, as Android would: starts MainActivity, runs the sign-in screen it starts
 * and hands its result back, and starts the activities the app asks for.
 */
final class Host {

    private Host() {
    }

    /** The stand-ins start anew from their data files. */
    static void reset() throws Exception {
        for (Class<?> standIn : new Class<?>[] {FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = standIn.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        signIn(main);
        return main;
    }

    /** Runs the sign-in screen that main started and hands its result back. */
    static void signIn(MainActivity main) {
        Intent signInIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        shadowOf(main).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), null);
        idle();
    }

    /** Starts the activity that from asked for last, which must be of the given type. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatabaseReference database(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row the list shows at position; position 0 is the header. */
    static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row at position, as a user would. */
    static void tap(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(row(activity, listId, position), position, position);
    }

    static String snackbar(Activity activity) {
        idle();
        return text(activity, com.google.android.material.R.id.snackbar_text);
    }
}
