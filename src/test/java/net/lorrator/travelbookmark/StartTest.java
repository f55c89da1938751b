/*
 * Checks the main screen's start-up against a pre-seeded main database: template items are seeded
 * exactly once, an anonymous user is signed in, and trips are listed newest first. Further tests
 * check that the two web-link menu items open https pages, and that a list load delayed past the
 * user leaving and coming back still shows each trip once. Trips are written through
 * AppTestSupport.openDb before the activity starts, and the activity is driven through
 * Robolectric's lifecycle controller.
 */
package net.lorrator.travelbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Menu;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.ktx.AuthKt;
import com.google.firebase.ktx.Firebase;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** The start and the web links on the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The end day is 86400000 ms, one day, after the start; the file name is derived from the
     * title.
     */
    private static Bookmark trip(String title, long startDay) {
        Bookmark b = new Bookmark();
        b.setTitle(title);
        b.setSql_name(title + ".sqlite");
        b.setShare_no("");
        b.setStart_day(new Date(startDay));
        b.setEnd_day(new Date(startDay + 86400000L));
        b.setTimezone(9.0);
        b.setTimezone_num(8L);
        return b;
    }

    @Test
    public void startSeedsTemplatesOnceSignsInAndListsTripsNewestFirst() {
        AppDatabase db = AppTestSupport.openDb("main.sqlite");
        // The older trip is inserted first, so the expected order comes from sorting by start day
        // rather than from insertion order.
        db.bookmarkDao().insert(trip("older", 1700000000000L));
        db.bookmarkDao().insert(trip("newer", 1800000000000L));

        MainActivity main = AppTestSupport.startApp();
        assertNotNull(main.getSupportActionBar());
        Menu menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        // The options menu is expected to hold exactly five items.
        assertEquals(5, menu.size());

        Resources res = main.getResources();
        int templates = 0;
        // The expected template count is the total number of entries across these seven string
        // arrays.
        for (int id : new int[] {R.array.monoset_array1, R.array.monoset_array2, R.array.monoset_array3,
                R.array.monoset_array4, R.array.monoset_array5, R.array.monoset_array6, R.array.monoset_array7}) {
            templates += res.getStringArray(id).length;
        }
        final int expected = templates;
        AppTestSupport.waitUntil(() -> db.monoSetDao().getAll().size() == expected);
        // The first entry of monoset_array4 must be filed under entry 3 of category_mono_array,
        // checking one array-to-category pairing.
        assertEquals(res.getStringArray(R.array.category_mono_array)[3],
                db.monoSetDao().getAll().stream().filter(m -> m.getTitle().equals(res.getStringArray(R.array.monoset_array4)[0]))
                        .findFirst().get().getCategory());

        FirebaseAuth auth = AuthKt.getAuth(Firebase.INSTANCE);
        // Start-up must leave a signed-in user.
        assertNotNull(auth.getCurrentUser());

        RecyclerView list = main.findViewById(R.id.bookmark_recycler_view);
        AppTestSupport.waitUntil(() -> AppTestSupport.rowCount(list) == 2);
        assertEquals("newer", AppTestSupport.text(AppTestSupport.row(list, 0), R.id.bookmarkTitleText));
        assertEquals("older", AppTestSupport.text(AppTestSupport.row(list, 1), R.id.bookmarkTitleText));

        // A second start seeds nothing more.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        assertEquals(expected, db.monoSetDao().getAll().size());
    }

    @Test
    public void menuOpensOtherAppsAndPrivacyPolicyPages() {
        MainActivity main = AppTestSupport.startApp();
        for (int id : new int[] {R.id.action_otherapp, R.id.action_policy}) {
            main.onOptionsItemSelected(new RoboMenuItem(id));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https", intent.getData().getScheme());
        }
    }

    @Test
    public void leavingBeforeTheListHasLoadedThenComingBackListsEachTripOnce() throws Exception {
        AppTestSupport.openDb("main.sqlite").bookmarkDao().insert(trip("only", 1700000000000L));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        // A transaction on another thread holds the app's database: the list's read waits until the
        // user has left.
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        // The thread blocks on the latch while holding the transaction and ends it only after the
        // activity has been stopped.
        Thread holder = new Thread(() -> {
            GlobalsKt.getMainDB().beginTransaction();
            held.countDown();
            try {
                left.await();
            } catch (InterruptedException e) {
                // If interrupted, the thread returns without ending the transaction.
                return;
            }
            GlobalsKt.getMainDB().endTransaction();
        });
        // As a daemon the thread cannot keep the test JVM alive if the test fails before releasing
        // it.
        holder.setDaemon(true);
        holder.start();
        // Waits until the transaction is open, so the activity's first list read is sure to block.
        held.await();
        c.start().postCreate(null).resume().visible().pause().stop();
        // Releases the transaction only after the activity is stopped, so the delayed read
        // completes while the screen is away.
        left.countDown();
        holder.join();
        AppTestSupport.settle();
        c.restart().resume();
        RecyclerView list = c.get().findViewById(R.id.bookmark_recycler_view);
        AppTestSupport.waitUntil(() -> AppTestSupport.rowCount(list) == 1);
        // A second settle catches any late duplicate load; the count must still be 1.
        AppTestSupport.settle();
        assertEquals(1, AppTestSupport.rowCount(list));
    }
}
