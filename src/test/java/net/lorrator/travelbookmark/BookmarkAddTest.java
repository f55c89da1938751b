/*
 * Robolectric tests for adding a trip. They run the real activities and database files. One test
 * goes from the main screen's plus through title, both dates and a picture, then checks the stored
 * Bookmark in main.sqlite and the main list. Another presses save with fields missing and checks
 * each error message in turn. A third checks how CommonUtilitys.getStrtoDate parses dates. The
 * helpers pickDay and openAddScreen do what the user would tap.
 */
package net.lorrator.travelbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Adding a trip from the main screen's [ + ], and the checks its save rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkAddTest {

    /**
     * The month is zero-based, as DatePickerDialog.updateDate takes it: 4 is May, which is why the
     * assertions compare against 2025, 5, 3.
     */
    private static void pickDay(BookmarkAddActivity screen, int buttonId, int year, int month, int day) {
        AppTestSupport.click(screen, buttonId);
        // The button's press shows a DatePickerDialog, the latest dialog, which is set and
        // confirmed here.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the plus and builds the activity the main screen asked for, failing if that is not
     * BookmarkAddActivity.
     */
    private static BookmarkAddActivity openAddScreen(MainActivity main) {
        AppTestSupport.click(main, R.id.plus_button);
        return AppTestSupport.follow(main, BookmarkAddActivity.class);
    }

    @Test
    public void addTripSavesRowAndMainListShowsIt() {
        // The controller is kept so that the main screen can be stopped while the add screen
        // covers it, and later brought back to reload its list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.settle();
        BookmarkAddActivity add = openAddScreen(main);
        controller.pause().stop();

        // The zone spinner starts at position 8, and that index is stored as timezone_num 8 with
        // timezone 9.0 further down.
        assertEquals(8, ((Spinner) add.findViewById(R.id.timezoneSpinner)).getSelectedItemPosition());
        AppTestSupport.type(add, R.id.newbookmarkTitleTextView, "京都");
        pickDay(add, R.id.startDayButton, 2025, 4, 3);
        pickDay(add, R.id.endDayButton, 2025, 4, 6);
        assertEquals(String.format(add.getString(R.string.date_input_format), 2025, 5, 3),
                ((TextView) add.findViewById(R.id.startDayButton)).getText().toString());
        // A 900x600 picture is picked, and the stored picture is later checked at 540x360, a
        // smaller image with the same 3:2 shape.
        AppTestSupport.pickPicture(add, 900, 600);
        AppTestSupport.click(add, R.id.saveButton);

        AppDatabase db = AppTestSupport.openDb("main.sqlite");
        // Save writes on another thread, so the test waits for the screen to finish before it
        // reads main.sqlite.
        AppTestSupport.waitUntil(() -> add.isFinishing());
        assertEquals(1, db.bookmarkDao().getAll().size());
        Bookmark saved = db.bookmarkDao().getAll().get(0);
        assertEquals("京都", saved.getTitle());
        // Both days are stored as midnight at GMT+09:00, which matches the stored timezone of 9.0.
        assertEquals(new CommonUtilitys().getStrtoDate("2025/5/3 00:00", TimeZone.getTimeZone("GMT+09:00")), saved.getStart_day());
        assertEquals(new CommonUtilitys().getStrtoDate("2025/5/6 00:00", TimeZone.getTimeZone("GMT+09:00")),
                saved.getEnd_day());
        assertEquals(Long.valueOf(8), saved.getTimezone_num());
        assertEquals(9.0, saved.getTimezone(), 0.0);
        // The new trip's own database file is named by 18 digits plus ".sqlite".
        assertTrue(saved.getSql_name().matches("\\d{18}\\.sqlite"));
        assertEquals("", saved.getShare_no());
        assertNotNull(saved.getFrame_r());
        AppTestSupport.assertPictureSize(saved.getPicture(), 540, 360);

        // Coming back to the main screen reloads its list, and the row arrives from a background
        // load, so the test waits for it.
        controller.restart().resume();
        RecyclerView list = main.findViewById(R.id.bookmark_recycler_view);
        AppTestSupport.waitUntil(() -> AppTestSupport.rowCount(list) == 1);
        assertEquals("京都", AppTestSupport.text(AppTestSupport.row(list, 0), R.id.bookmarkTitleText));
    }

    @Test
    public void missingTitleStartOrEndShowsItsErrorAndSavesNothing() {
        // Presses save with nothing filled in, then adds one field per press. Each press shows the
        // message for the first field still missing: title, then start day, then end day.
        BookmarkAddActivity add = openAddScreen(AppTestSupport.startApp());
        AppTestSupport.click(add, R.id.saveButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(add.getString(R.string.title_error_message), shownMessage());

        AppTestSupport.type(add, R.id.newbookmarkTitleTextView, "京都");
        AppTestSupport.click(add, R.id.saveButton);
        assertEquals(add.getString(R.string.start_date_error_message), shownMessage());

        pickDay(add, R.id.startDayButton, 2025, 4, 3);
        AppTestSupport.click(add, R.id.saveButton);
        assertEquals(add.getString(R.string.end_date_error_message), shownMessage());

        // The test waits so that a stray save thread would have time to write before the table is
        // checked for zero rows.
        AppTestSupport.settle();
        assertEquals(0, AppTestSupport.openDb("main.sqlite").bookmarkDao().getAll().size());
    }

    /**
     * Reads the text of the latest alert's standard message view.
     */
    private static String shownMessage() {
        TextView message = AppTestSupport.latestAlert().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    @Test
    public void getStrtoDateReadsTheCallersFormsInTheGivenZone() {
        CommonUtilitys utility = new CommonUtilitys();
        TimeZone tokyo = TimeZone.getTimeZone("GMT+09:00");
        // 2024-05-03 00:00 in Tokyo is 2024-05-02 15:00 UTC.
        assertEquals(1714662000000L, utility.getStrtoDate("2024/5/3 00:00", tokyo).getTime());
        // A one-digit hour is accepted: "9:05" is 545 minutes after midnight, so it lands 545 ×
        // 60000 ms later.
        assertEquals(1714662000000L + (9 * 60 + 5) * 60000L, utility.getStrtoDate("2024/5/3 9:05", tokyo).getTime());
        // Zero-padded fields are accepted, and the seconds are not added: 00:01:30 gives exactly
        // one minute after midnight.
        assertEquals(1714662000000L + 60000L, utility.getStrtoDate("2024/05/03 00:01:30", tokyo).getTime());
        TimeZone london = TimeZone.getTimeZone("GMT+00:00");
        // The same wall time at GMT+00:00 is 32400000 ms, nine hours, later than in Tokyo.
        assertEquals(1714694400000L, utility.getStrtoDate("2024/5/3 00:00", london).getTime());
        // Text that is not a date and empty text both give null, not an exception.
        assertNull(utility.getStrtoDate("not a date", tokyo));
        assertNull(utility.getStrtoDate("", tokyo));
    }
}
