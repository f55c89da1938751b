/*
 * Robolectric tests that drive the app from its start screen through trips kept in main.sqlite,
 * the template screen and the schedule, packing and souvenir tabs of one trip. Each test seeds
 * rows straight through the DAOs, taps rows and picks dialog items, then checks both the rebuilt
 * lists and the stored rows. Times are built by at() in the fixed GMT+09:00 zone, and trip()
 * returns the per-trip database file name that openDb and the tab screen share. When a screen
 * hands off to an add or edit screen, the test pauses and stops its controller first, and back()
 * later restarts it and waits for a new adapter.
 */
package net.lorrator.travelbookmark;

import static net.lorrator.travelbookmark.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** The trip list's edit/delete/open, the templates screen and the three tabs of a trip, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /** A time in the app's home zone (GMT+09:00, timezone_num 8). */
    private static Date at(String text) {
        // The zone is set on the formatter so parsed instants do not depend on the machine's
        // default zone; "2030/04/01 09:30" is read as 09:30 at GMT+09:00.
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
        try {
            return f.parse(text);
        } catch (ParseException e) {
            // A malformed time string fails the test at once instead of yielding a null date.
            throw new AssertionError(e);
        }
    }

    /** A trip row in main.sqlite as BookmarkAddActivity writes one; returns its file name. */
    private static String trip(AppDatabase main, String title, String start) {
        Bookmark b = new Bookmark();
        b.setTitle(title);
        // Every non-digit is stripped from the start time and a fixed suffix is added, so
        // "2030/04/01 00:00" becomes "203004010000" plus "001234.sqlite". Two trips with the same
        // start would therefore share one file name.
        b.setSql_name(start.replaceAll("\\D", "") + "001234.sqlite");
        b.setShare_no("");
        b.setStart_day(at(start));
        // The end day is fixed far after every start used here, so each trip's range covers the
        // seeded schedule dates.
        b.setEnd_day(at("2030/12/31 00:00"));
        b.setCreate_day(new Date()); b.setUpdate_day(new Date());
        // The offset 9.0 and the zone index 8 are set together to match the GMT+09:00 used by
        // at().
        b.setTimezone(9.0);
        b.setTimezone_num(8L);
        b.setFrame_r(20L); b.setFrame_g(120L); b.setFrame_b(240L);
        main.bookmarkDao().insert(b);
        // openTrip_showsThreeTabsOnTheTripsOwnFile checks that this name is the trip database
        // opened under the external files dir.
        return b.getSql_name();
    }

    /**
     * Builds an unsaved schedule row with a fixed icon and the same zone pair as trip(). date2 may
     * be null for a single time, and url may be null, which hides the link button.
     */
    private static Schedule schedule(String title, Date date, Date date2, int alarm, String url) {
        Schedule s = new Schedule();
        s.setTitle(title);
        s.setDate(date); s.setDate2(date2);
        s.setAlarm(alarm);
        s.setIcon(3);
        s.setTimezone(9.0); s.setTimezone_num(8);
        s.setUrl(url);
        return s;
    }

    /** Taps a row once the list shows it and picks a dialog item. */
    private static void tap(RecyclerView list, int position, int choice) {
        // The list fills asynchronously, so the tap waits until the row exists; position 0 needs
        // at least one row.
        waitUntil(() -> rowCount(list) > position);
        row(list, position).performClick();
        chooseInDialog(choice);
    }

    /** Comes back to a stopped screen and waits until its list is rebuilt with n rows. */
    private static void back(ActivityController<?> c, RecyclerView list, int n) {
        // The current adapter is kept so reloaded() can tell a fresh load from the stale list.
        // Without it, an old adapter that already has n rows would pass at once.
        RecyclerView.Adapter<?> old = list.getAdapter();
        // The controller must already be paused and stopped, as the tests do before each hand-off,
        // for restart() to run the screen's return path.
        c.restart().resume();
        reloaded(list, old, n);
    }

    /** Waits for the app to set a new adapter with n rows (after a reload). */
    private static void reloaded(RecyclerView list, RecyclerView.Adapter<?> old, int n) {
        // Both conditions are needed: a new adapter alone may still be empty while the reload is
        // running.
        waitUntil(() -> list.getAdapter() != old && rowCount(list) == n);
    }

    /** Starts the app with one trip and opens it (the trip's "open"). */
    private static ActivityController<TabLayoutActivity> openTrip() {
        MainActivity main = startApp();
        // On the trip list, dialog item 0 opens the trip; item 1 edits it and item 2 deletes it in
        // the tests below.
        tap(main.findViewById(R.id.bookmark_recycler_view), 0, 0);
        return open(main, TabLayoutActivity.class);
    }

    /**
     * Switches the pager to the given tab, where 1 is packing and 2 is souvenirs, and lets pending
     * work run before looking the list up. The list view may only exist once its page is current.
     */
    private static RecyclerView tabList(ActivityController<TabLayoutActivity> c, int tab, int listId) {
        ((ViewPager) c.get().findViewById(R.id.pager)).setCurrentItem(tab);
        settle();
        return c.get().findViewById(listId);
    }

    @Test
    public void editTrip_loadsItAndSavesTheNewTitle() {
        AppDatabase db = openDb("main.sqlite");
        trip(db, "Kyoto", "2030/04/01 00:00");
        // A controller is built here instead of using startApp() because back() needs it to
        // restart the list after the edit screen closes.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = mc.get().findViewById(R.id.bookmark_recycler_view);
        tap(list, 0, 1);
        // The list screen is taken out of the foreground, as happens when the edit screen covers
        // it, so back() can bring it back.
        mc.pause().stop();
        BookmarkAddActivity edit = follow(mc.get(), BookmarkAddActivity.class);
        // The edit screen fills its fields from the stored row on its own thread, so the test
        // waits for the title before typing over it.
        waitUntil(() -> "Kyoto".equals(text(edit.getWindow().getDecorView(), R.id.newbookmarkTitleTextView)));
        settle(); // the loading thread goes on with the days and the time zone
        type(edit, R.id.newbookmarkTitleTextView, "Kyoto and Nara");
        click(edit, R.id.saveButton);
        waitUntil(edit::isFinishing);
        Bookmark saved = db.bookmarkDao().getAll().get(0);
        // The count stays 1, showing that saving an edited trip updates its row instead of
        // inserting another.
        assertEquals(1, db.bookmarkDao().getAll().size());
        assertEquals("Kyoto and Nara", saved.getTitle());
        // The start day and zone index survive the edit unchanged although only the title was
        // typed.
        assertEquals(at("2030/04/01 00:00"), saved.getStart_day());
        assertEquals(Long.valueOf(8), saved.getTimezone_num());
        back(mc, list, 1);
        assertEquals("Kyoto and Nara", text(row(list, 0), R.id.bookmarkTitleText));
    }

    @Test
    public void deleteTrip_removesTheRowAndReloadsTheList() {
        AppDatabase db = openDb("main.sqlite");
        trip(db, "Older", "2030/04/01 00:00");
        trip(db, "Newer", "2030/05/01 00:00");
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.bookmark_recycler_view);
        waitUntil(() -> rowCount(list) == 2);
        // The trip with the later start, Newer, is listed first.
        assertEquals("Newer", text(row(list, 0), R.id.bookmarkTitleText));
        RecyclerView.Adapter<?> old = list.getAdapter();
        // Dialog item 2 deletes; the old adapter was taken beforehand so the wait below sees the
        // reload.
        tap(list, 0, 2);
        reloaded(list, old, 1);
        assertEquals("Older", text(row(list, 0), R.id.bookmarkTitleText));
        assertEquals(1, db.bookmarkDao().getAll().size());
        assertEquals("Older", db.bookmarkDao().getAll().get(0).getTitle());
    }

    @Test
    public void openTrip_showsThreeTabsOnTheTripsOwnFile() {
        String sql = trip(openDb("main.sqlite"), "Osaka", "2030/04/01 00:00");
        MainActivity main = startApp();
        tap(main.findViewById(R.id.bookmark_recycler_view), 0, 0);
        TabLayoutActivity tabs = follow(main, TabLayoutActivity.class);
        // The opened screen receives the trip's file name under the "sqlite_name" extra.
        assertEquals(sql, tabs.getIntent().getStringExtra("sqlite_name"));
        TabLayout bar = tabs.findViewById(R.id.tabs);
        assertEquals(3, bar.getTabCount());
        // Opening a trip sets the shared globals: the context is the tab screen and the database
        // is the trip's own file.
        assertSame(tabs, GlobalsKt.getGlobal_context());
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), sql);
        assertEquals(file.toString(), GlobalsKt.getGlobal_bookmarkDB().getOpenHelper().getDatabaseName());
    }

    @Test
    public void templates_listAddEditDelete() {
        AppDatabase db = openDb("main.sqlite");
        int seeded = 0;
        // The expected template count is the sum of the lengths of the seven string arrays the app
        // seeds into the template table on first start.
        for (int id : new int[] {R.array.monoset_array1, R.array.monoset_array2, R.array.monoset_array3,
                R.array.monoset_array4, R.array.monoset_array5, R.array.monoset_array6, R.array.monoset_array7}) {
            seeded += RuntimeEnvironment.getApplication().getResources().getStringArray(id).length;
        }
        final int n = seeded;
        MainActivity main = startApp();
        // Seeding runs in the background, so the test waits for exactly n rows before opening the
        // editor.
        waitUntil(() -> db.monoSetDao().getAll().size() == n);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_monoedit));
        ActivityController<MonoSetEditActivity> ec = open(main, MonoSetEditActivity.class);
        RecyclerView list = ec.get().findViewById(R.id.monoset_recycler_view);
        waitUntil(() -> rowCount(list) == n);

        // add
        click(ec.get(), R.id.plus_button);
        ec.pause().stop();
        MonoSetAddActivity add = follow(ec.get(), MonoSetAddActivity.class);
        type(add, R.id.monosetTitleTextView, "Adapter plug");
        ((Spinner) add.findViewById(R.id.categorySpinner)).setSelection(2);
        click(add, R.id.saveButton);
        waitUntil(add::isFinishing);
        back(ec, list, n + 1);
        // The new template is found by title since its position in the list is not fixed.
        MonoSet added = db.monoSetDao().getAll().stream().filter(m -> "Adapter plug".equals(m.getTitle())).findFirst().get();
        assertEquals("記録媒体", added.getCategory());
        // A template added from this screen is stored under the name "default".
        assertEquals("default", added.getName());

        // edit row 0
        MonoSet first = ((MonoSetAdapter) list.getAdapter()).getMonosets().get(0);
        // On the template list, dialog item 0 edits and item 1 deletes.
        tap(list, 0, 0);
        ec.pause().stop();
        MonoSetAddActivity edit = follow(ec.get(), MonoSetAddActivity.class);
        waitUntil(() -> first.getTitle().equals(text(edit.getWindow().getDecorView(), R.id.monosetTitleTextView)));
        type(edit, R.id.monosetTitleTextView, "Edited");
        click(edit, R.id.saveButton);
        waitUntil(edit::isFinishing);
        assertEquals("Edited", db.monoSetDao().getId(first.getId()).getTitle());
        // Only the title was typed, so the stored category must still match the original.
        assertEquals(first.getCategory(), db.monoSetDao().getId(first.getId()).getCategory());
        back(ec, list, n + 1);

        // delete row 0
        RecyclerView.Adapter<?> old = list.getAdapter();
        tap(list, 0, 1);
        reloaded(list, old, n);
        // After the delete the list is back to the seeded n rows and the template's id no longer
        // resolves.
        assertNull(db.monoSetDao().getId(first.getId()));
    }

    @Test
    public void scheduleTab_listsInTimeOrderWithMarksLinksMapAndDelete() {
        String sql = trip(openDb("main.sqlite"), "Tokyo", "2030/04/01 00:00");
        AppDatabase tripDb = openDb(sql);
        Schedule late = schedule("Museum", at("2030/04/02 14:15"), null, 1, "https://museum.example/");
        // The title is 東京 joined with a string resource; this row, unlike Museum, shows the map
        // button checked below.
        Schedule early = schedule("東京" + RuntimeEnvironment.getApplication().getString(R.string.map_comp_string1),
                at("2030/04/01 09:30"), at("2030/04/01 11:00"), 0, null);
        tripDb.scheduleDao().insert(late);
        // Early is inserted after late, so the list order asserted below comes from the dates and
        // not from insertion order.
        tripDb.scheduleDao().insert(early);

        ActivityController<TabLayoutActivity> c = openTrip();
        RecyclerView list = c.get().findViewById(R.id.schedule_recycler_view);
        waitUntil(() -> rowCount(list) == 2);
        View r0 = row(list, 0);
        View r1 = row(list, 1);
        assertEquals(early.getTitle(), text(r0, R.id.scheduleTitleText));
        // Each row shows its day as "04/1" on the date button, with no leading zero on the day.
        assertEquals("04/1", text(r0, R.id.dateButton));
        // With a second time set, the row stacks both times around a bar: 09:30, "|", 11:00.
        // Museum has no date2 and shows just "14:15".
        assertEquals("09:30\n|\n11:00", text(r0, R.id.dateText));
        assertEquals("Museum", text(r1, R.id.scheduleTitleText));
        assertEquals("04/2", text(r1, R.id.dateButton));
        assertEquals("14:15", text(r1, R.id.dateText));
        // Only the row whose alarm is 1 shows the alarm image; alarm 0 leaves it hidden.
        assertEquals(View.VISIBLE, r1.findViewById(R.id.alarmImage).getVisibility());
        assertNotEquals(View.VISIBLE, r0.findViewById(R.id.alarmImage).getVisibility());
        // A null url hides the link button, and a title without the map text hides the map button.
        assertNotEquals(View.VISIBLE, r0.findViewById(R.id.hpImageButton).getVisibility());
        assertNotEquals(View.VISIBLE, r1.findViewById(R.id.mapImageButton).getVisibility());

        assertEquals(View.VISIBLE, r1.findViewById(R.id.hpImageButton).getVisibility());
        r1.findViewById(R.id.hpImageButton).performClick();
        Intent link = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://museum.example/", link.getDataString());
        assertEquals(View.VISIBLE, r0.findViewById(R.id.mapImageButton).getVisibility());
        r0.findViewById(R.id.mapImageButton).performClick();
        Intent map = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map button starts a view intent on a geo: URI whose decoded form carries the
        // schedule's title.
        assertEquals("geo", map.getData().getScheme());
        assertTrue(Uri.decode(map.getDataString()).contains(early.getTitle()));

        RecyclerView.Adapter<?> old = list.getAdapter();
        // Dialog item 1 on the schedule list deletes, here the Museum row at position 1.
        tap(list, 1, 1);
        reloaded(list, old, 1);
        assertEquals(early.getTitle(), text(row(list, 0), R.id.scheduleTitleText));
        assertEquals(1, tripDb.scheduleDao().getAll().size());
    }

    @Test
    public void packingTab_addWithIconCheckEditDelete() {
        String sql = trip(openDb("main.sqlite"), "Sapporo", "2030/04/01 00:00");
        AppDatabase tripDb = openDb(sql);
        ActivityController<TabLayoutActivity> c = openTrip();
        RecyclerView list = tabList(c, 1, R.id.mono_recycler_view);

        click(c.get(), R.id.plus_button);
        c.pause().stop();
        MonoAddActivity add = follow(c.get(), MonoAddActivity.class);
        type(add, R.id.monoTitleTextView, "歯ブラシ");
        ((Spinner) add.findViewById(R.id.categorySpinner)).setSelection(3);
        click(add, R.id.saveButton);
        waitUntil(add::isFinishing);
        back(c, list, 1);
        View r = row(list, 0);
        assertEquals("歯ブラシ", text(r, R.id.monoTextView));
        assertEquals("洗面用具", text(r, R.id.categoryTextView));
        // MonoAdapter's literal fix: 洗面用具 gets the category4 icon
        ImageButton icon = r.findViewById(R.id.categoryButton);
        // The icon is checked through the drawable's source resource id, since the image itself
        // cannot be compared directly.
        assertEquals(R.drawable.category4, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A new packing item is stored unchecked as 0.
        assertEquals(Integer.valueOf(0), tripDb.monoDao().getAll().get(0).getCheck());

        // check box: toggled and saved
        r.findViewById(R.id.monoCheckboxButton).performClick();
        // The tap saves 1 to the database in the background, so the test waits for the stored
        // value and not for the view.
        waitUntil(() -> tripDb.monoDao().getAll().get(0).getCheck() == 1);
        // A checked row takes the colorItemBackground color.
        assertEquals(c.get().getColor(R.color.colorItemBackground), ((ColorDrawable) r.getBackground()).getColor());

        // edit
        tap(list, 0, 0);
        c.pause().stop();
        MonoAddActivity edit = follow(c.get(), MonoAddActivity.class);
        waitUntil(() -> "歯ブラシ".equals(text(edit.getWindow().getDecorView(), R.id.monoTitleTextView)));
        // The edit screen puts the stored category back at spinner position 3.
        assertEquals(3, ((Spinner) edit.findViewById(R.id.categorySpinner)).getSelectedItemPosition());
        type(edit, R.id.monoTitleTextView, "歯みがき粉");
        click(edit, R.id.saveButton);
        waitUntil(edit::isFinishing);
        back(c, list, 1);
        assertEquals("歯みがき粉", text(row(list, 0), R.id.monoTextView));
        // Editing the title leaves the checked state of 1 as it was.
        assertEquals(Integer.valueOf(1), tripDb.monoDao().getAll().get(0).getCheck());

        // delete
        RecyclerView.Adapter<?> old = list.getAdapter();
        tap(list, 0, 1);
        // Waiting for a new adapter with 0 rows covers the case where the list empties.
        reloaded(list, old, 0);
        assertTrue(tripDb.monoDao().getAll().isEmpty());
    }

    @Test
    public void souvenirTab_addCheckLinkEditDeleteAndEmptyName() {
        String sql = trip(openDb("main.sqlite"), "Naha", "2030/04/01 00:00");
        AppDatabase tripDb = openDb(sql);
        ActivityController<TabLayoutActivity> c = openTrip();
        RecyclerView list = tabList(c, 2, R.id.souvenir_recycler_view);

        click(c.get(), R.id.plus_button);
        c.pause().stop();
        SouvenirAddActivity add = follow(c.get(), SouvenirAddActivity.class);
        // Saving with no name shows the goods_error_message alert and keeps the add screen open.
        click(add, R.id.saveButton);
        TextView msg = latestAlert().findViewById(android.R.id.message);
        assertEquals(add.getString(R.string.goods_error_message), msg.getText().toString());
        assertFalse(add.isFinishing());
        // Pending work is run before checking that the failed save stored no row.
        settle();
        assertTrue(tripDb.souvenirDao().getAll().isEmpty());
        type(add, R.id.shinamonoTextView, "Sata andagi");
        type(add, R.id.numberTextView, "3");
        type(add, R.id.priceTextView, "450");
        type(add, R.id.urlTextView, "https://shop.example/sata");
        // A 500 by 500 picture is picked, and the stored image is checked below at 120 by 120.
        pickPicture(add, 500, 500);
        click(add, R.id.saveButton);
        waitUntil(add::isFinishing);
        back(c, list, 1);
        View r = row(list, 0);
        assertEquals("Sata andagi", text(r, R.id.souvenirTitleText));
        assertEquals("3", text(r, R.id.souvenirNumText));
        assertEquals("450", text(r, R.id.souvenirPriceText));
        Souvenir saved = tripDb.souvenirDao().getAll().get(0);
        // The price typed as "450" is stored as the number 450, while its row shows the text
        // "450".
        assertEquals(Long.valueOf(450), saved.getPrice());
        assertEquals(Integer.valueOf(0), saved.getCheck());
        assertPictureSize(saved.getImage(), 120, 120);

        r.findViewById(R.id.souvenirCheckboxButton).performClick();
        waitUntil(() -> tripDb.souvenirDao().getAll().get(0).getCheck() == 1);
        // Checking a souvenir saves 1 and gives its row the same background color as a checked
        // packing row.
        assertEquals(c.get().getColor(R.color.colorItemBackground), ((ColorDrawable) r.getBackground()).getColor());
        // A stored url makes the link button visible, and tapping it starts a view intent on that
        // url.
        assertEquals(View.VISIBLE, r.findViewById(R.id.souvenirUrlButton).getVisibility());
        r.findViewById(R.id.souvenirUrlButton).performClick();
        Intent link = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/sata", link.getDataString());

        // edit: the row is loaded into the add screen
        tap(list, 0, 0);
        c.pause().stop();
        SouvenirAddActivity edit = follow(c.get(), SouvenirAddActivity.class);
        View v = edit.getWindow().getDecorView();
        // The url is the field the wait watches before the other loaded fields are compared.
        waitUntil(() -> "https://shop.example/sata".equals(text(v, R.id.urlTextView)));
        assertEquals("Sata andagi", text(v, R.id.shinamonoTextView));
        assertEquals("3", text(v, R.id.numberTextView));
        assertEquals("450", text(v, R.id.priceTextView));
        type(edit, R.id.priceTextView, "500");
        click(edit, R.id.saveButton);
        waitUntil(edit::isFinishing);
        assertEquals(Long.valueOf(500), tripDb.souvenirDao().getAll().get(0).getPrice());
        // Changing the price to 500 keeps the checked state of 1.
        assertEquals(Integer.valueOf(1), tripDb.souvenirDao().getAll().get(0).getCheck());
        back(c, list, 1);

        RecyclerView.Adapter<?> old = list.getAdapter();
        tap(list, 0, 1);
        reloaded(list, old, 0);
        assertTrue(tripDb.souvenirDao().getAll().isEmpty());
    }

    @Test
    public void deleteLastTrip_leavesNoRowShown() {
        AppDatabase db = openDb("main.sqlite");
        trip(db, "Only", "2030/04/01 00:00");
        RecyclerView list = startApp().findViewById(R.id.bookmark_recycler_view);
        tap(list, 0, 2);
        // First waits for the row to be removed from the database, then for the list to redraw.
        waitUntil(() -> db.bookmarkDao().getAll().isEmpty());
        waitUntil(() -> {
            // The list is measured and laid out by hand at a fixed 1080 by 4000 on each try, so
            // its child count reflects the adapter's current rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == 0;
        });
    }

    @Test
    public void souvenirEdit_savesNothingBeforeItsRowIsReadAndKeepsThePictureIfTheNewOneCannotBeRead() {
        String sql = trip(openDb("main.sqlite"), "Naha", "2030/04/01 00:00");
        AppDatabase tripDb = openDb(sql);
        Souvenir s = new Souvenir();
        s.setTitle("Beni imo tart");
        s.setCategory("雑貨");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 120 by 120 PNG is stored as the souvenir's picture, giving a known size to compare
        // after the failed pick.
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        s.setImage(png.toByteArray());
        tripDb.souvenirDao().insert(s);
        ActivityController<TabLayoutActivity> c = openTrip();
        RecyclerView list = tabList(c, 2, R.id.souvenir_recycler_view);
        tap(list, 0, 0);
        c.pause().stop();
        // the trip file is held, so the spinner reports and save is tapped before the row is read
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        // An open write transaction on the trip file holds it, so the edit screen cannot read the
        // row before save is tapped. The transaction is ended in finally so later reads do not
        // block.
        tripDb.getOpenHelper().getWritableDatabase().beginTransaction();
        SouvenirAddActivity edit;
        try {
            edit = Robolectric.buildActivity(SouvenirAddActivity.class, intent).setup().get();
            type(edit, R.id.shinamonoTextView, "Tart");
            click(edit, R.id.saveButton);
        } finally {
            tripDb.getOpenHelper().getWritableDatabase().endTransaction();
        }
        // A save tapped before the row was read does not close the screen.
        assertFalse(edit.isFinishing());
        View v = edit.getWindow().getDecorView();
        // Once the file is free the load overwrites the typed "Tart" with the stored title.
        waitUntil(() -> "Beni imo tart".equals(text(v, R.id.shinamonoTextView)));
        // The stored category 雑貨 is shown at position 2 of this screen's category spinner.
        assertEquals(2, ((Spinner) edit.findViewById(R.id.categorySSpinner)).getSelectedItemPosition());

        // a picked picture that can no longer be read: the stored one stays
        pickPicture(edit, 300, 400);
        // The cached copy of the picked 300 by 400 picture is deleted, so saving cannot read the
        // new picture; delete() returning true shows the file existed.
        assertTrue(new File(edit.getCacheDir(), "picked300x400.jpg").delete());
        click(edit, R.id.saveButton);
        waitUntil(edit::isFinishing);
        Souvenir saved = tripDb.souvenirDao().getAll().get(0);
        // The saved row keeps the loaded title and category, and its picture is still the 120 by
        // 120 original.
        assertEquals("Beni imo tart", saved.getTitle());
        assertEquals("雑貨", saved.getCategory());
        assertPictureSize(saved.getImage(), 120, 120);
    }

    @Test
    public void templates_deletingTheLastOneEmptiesTheList() {
        AppDatabase db = openDb("main.sqlite");
        MainActivity main = startApp();
        waitUntil(() -> db.monoSetDao().getAll().size() > 1);
        List<MonoSet> sets = db.monoSetDao().getAll();
        // Every template except the first is deleted straight through the DAO, leaving one row for
        // the screen to show.
        for (MonoSet m : sets.subList(1, sets.size())) {
            db.monoSetDao().delete(m);
        }
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_monoedit));
        MonoSetEditActivity edit = follow(main, MonoSetEditActivity.class);
        RecyclerView list = edit.findViewById(R.id.monoset_recycler_view);
        // Dialog item 1 deletes that last template.
        tap(list, 0, 1);
        waitUntil(() -> db.monoSetDao().getAll().isEmpty());
        // the deleted row leaves the screen
        waitUntil(() -> list.getChildCount() == 0);
    }
}
