/*
 * End-to-end Robolectric tests for a trip's schedules. Each test stores a Bookmark for a fresh
 * trip file in main.sqlite, starts the app, taps that trip and chooses the first dialog item to
 * get the TabLayoutActivity intent. The trip's plus then opens ScheduleAddActivity. The default
 * zone is set to GMT+09:00 before each test and restored after. Expected times are built by jst(),
 * so stored Dates compare as exact instants. The tests cover a full add, an edit, the alarm and
 * its notification, a device west of the trip's zone, the title check, and tabs stopped or
 * destroyed while their lists load.
 */
package net.lorrator.travelbookmark;

import static net.lorrator.travelbookmark.AppTestSupport.assertPictureSize;
import static net.lorrator.travelbookmark.AppTestSupport.chooseInDialog;
import static net.lorrator.travelbookmark.AppTestSupport.click;
import static net.lorrator.travelbookmark.AppTestSupport.follow;
import static net.lorrator.travelbookmark.AppTestSupport.latestAlert;
import static net.lorrator.travelbookmark.AppTestSupport.openDb;
import static net.lorrator.travelbookmark.AppTestSupport.pickPicture;
import static net.lorrator.travelbookmark.AppTestSupport.row;
import static net.lorrator.travelbookmark.AppTestSupport.rowCount;
import static net.lorrator.travelbookmark.AppTestSupport.settle;
import static net.lorrator.travelbookmark.AppTestSupport.startApp;
import static net.lorrator.travelbookmark.AppTestSupport.text;
import static net.lorrator.travelbookmark.AppTestSupport.type;
import static net.lorrator.travelbookmark.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** A schedule added, edited and its alarm, from the app's start on an opened trip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleTest {
    private static final TimeZone JST = TimeZone.getTimeZone("GMT+09:00");
    /**
     * The nanoTime suffix gives each test its own trip file, so the one-row checks in save() and
     * backToScheduleTab() see only that test's rows.
     */
    private final String trip = "trip" + System.nanoTime() + ".sqlite";
    /**
     * The tab screen's controller is shared so that plus(), backToScheduleTab() and the tests can
     * stop and restart it as Android would.
     */
    private ActivityController<TabLayoutActivity> tabController;
    private TimeZone deviceZone;

    @Before
    public void inHomeZone() {
        // A device in the app's home zone, unless a test moves it.
        deviceZone = TimeZone.getDefault();
        // This changes the default zone for the whole JVM, which is why restoreZone puts the saved
        // zone back.
        TimeZone.setDefault(JST);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void addScheduleShowsOnScheduleTab() {
        ScheduleAddActivity add = plus(openTrip());
        type(add, R.id.newscheduleContentTextView, "Kinkakuji");
        click(add, R.id.dayButton);
        // The month is zero-based here: 4 is May, matching jst(2030, 5, 4, …) below.
        pickDate(2030, 4, 4);
        click(add, R.id.startDateButton);
        pickTime(10, 30);
        // a new schedule has no end yet: the end picker starts from the start time
        click(add, R.id.endDateButton);
        // The end-time picker is read before it is set.
        TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(10, shadowOf(end).getHourOfDay());
        assertEquals(30, shadowOf(end).getMinute());
        pickTime(12, 0);
        // Pressing icon 5 stores icon 5.
        click(add, R.id.icon5ImageButton);
        click(add, R.id.alarmImageButton);
        type(add, R.id.urlTextView, "https://example.com/kinkakuji");
        // A 640x960 picture is stored as 120x180, a smaller image with the same 2:3 shape.
        pickPicture(add, 640, 960);
        Schedule s = save(add);

        assertEquals("Kinkakuji", s.getTitle());
        assertEquals(jst(2030, 5, 4, 10, 30), s.getDate());
        assertEquals(jst(2030, 5, 4, 12, 0), s.getDate2());
        assertEquals(5, (int) s.getIcon());
        assertEquals(1, (int) s.getAlarm());
        assertEquals("https://example.com/kinkakuji", s.getUrl());
        // The zone index comes from the "timezone_num" extra that plus() checks as "8", and index
        // 8 is stored with zone 9.0.
        assertEquals(8, (int) s.getTimezone_num());
        assertEquals(9.0, s.getTimezone(), 0.0);
        assertPictureSize(s.getImage(), 120, 180);

        View row = row(backToScheduleTab(), 0);
        assertEquals("Kinkakuji", text(row, R.id.scheduleTitleText));
        // The date button shows the month zero-padded and the day not: "05/4".
        assertEquals("05/4", text(row, R.id.dateButton));
        // The start and end times are joined by a line break, a bar and another line break.
        assertEquals("10:30\n|\n12:00", text(row, R.id.dateText));
        assertEquals(R.drawable.icon5, drawableOf(row.findViewById(R.id.iconImage)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.alarmImage).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.hpImageButton).getVisibility());
    }

    @Test
    public void editLoadsEveryFieldAndUpdates() {
        // The stored schedule has its own zone, 8.0 at index 7, unlike the trip's 9.0 at index 8,
        // so the edit screen must show the schedule's zone.
        Schedule stored = new Schedule();
        stored.setTitle("Ferry");
        stored.setDate(jst(2030, 5, 5, 8, 15));
        stored.setDate2(jst(2030, 5, 5, 9, 45));
        stored.setIcon(12);
        stored.setAlarm(1);
        stored.setUrl("https://example.com/ferry");
        stored.setTimezone(8.0);
        stored.setTimezone_num(7);
        AppDatabase db = openDb(trip);
        db.scheduleDao().insert(stored);
        TabLayoutActivity tab = openTrip();
        RecyclerView list = tab.findViewById(R.id.schedule_recycler_view);
        waitUntil(() -> rowCount(list) == 1);
        row(list, 0).performClick();
        // The first item of the row's dialog asks for the edit screen.
        chooseInDialog(0);
        tabController.pause().stop();
        // the test holds the trip's file, so the screen is shown and tapped before its row is read
        SupportSQLiteDatabase file = db.getOpenHelper().getWritableDatabase();
        // A write transaction on the test's connection locks the file, so the edit screen's load
        // and any save wait behind it.
        file.beginTransaction();
        ScheduleAddActivity edit = Robolectric.buildActivity(ScheduleAddActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        type(edit, R.id.newscheduleContentTextView, "Too soon");
        // Save is pressed while the fields are still empty, before the load.
        click(edit, R.id.saveButton);
        // The transaction is ended without setTransactionSuccessful and held no writes. Ending it
        // only lets go of the file, so the blocked load can run.
        file.endTransaction();
        db.close();
        // The early save press did not close the screen.
        assertFalse(edit.isFinishing());

        // loaded in the schedule's own zone, GMT+08:00
        waitUntil(() -> "Ferry".equals(str(edit, R.id.newscheduleContentTextView)));
        assertEquals("2030年5月5日", str(edit, R.id.dayButton));
        // 08:15 at GMT+09:00 is 07:15 at GMT+08:00, and 09:45 likewise shows as 08:45.
        assertEquals("07:15", str(edit, R.id.startDateButton));
        assertEquals("08:45", str(edit, R.id.endDateButton));
        assertEquals("https://example.com/ferry", str(edit, R.id.urlTextView));
        assertEquals(R.drawable.alarm_on, drawableOf(edit.findViewById(R.id.alarmImageButton)));
        assertEquals(R.drawable.icon12on, drawableOf(edit.findViewById(R.id.icon12ImageButton)));
        // The spinner shows the stored index 7.
        assertEquals(7, ((Spinner) edit.findViewById(R.id.timezoneSpinner)).getSelectedItemPosition());

        type(edit, R.id.newscheduleContentTextView, "Ferry to Miyajima");
        Schedule s = save(edit);
        assertEquals("Ferry to Miyajima", s.getTitle());
        // Only the title was edited, so both times come back as the same instants, 08:15 and 09:45
        // at GMT+09:00.
        assertEquals(jst(2030, 5, 5, 8, 15), s.getDate());
        assertEquals(jst(2030, 5, 5, 9, 45), s.getDate2());
        assertEquals(12, (int) s.getIcon());
        assertEquals(7, (int) s.getTimezone_num());
        assertEquals("https://example.com/ferry", s.getUrl());
    }

    @Test
    public void alarmOnPostsNotificationAtStartTime() throws Exception {
        TabLayoutActivity tab = openTrip();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = app.getString(R.string.channel_id);
        assertNotNull("MainActivity creates the channel", nm.getNotificationChannel(channel));

        ScheduleAddActivity add = plus(tab);
        type(add, R.id.newscheduleContentTextView, "Check-in");
        click(add, R.id.startDateButton);
        // No day is picked, so the start falls on the trip's first day, 2030-05-03, as the trigger
        // time below shows.
        pickTime(15, 0);
        click(add, R.id.alarmImageButton);
        save(add);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull("no alarm set", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(jst(2030, 5, 3, 15, 0).getTime(), alarm.getTriggerAtMs());
        // The alarm must be exact and waking, at the start instant in milliseconds.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());

        // at its time Android sends the alarm's broadcast to the manifest's AlarmReceiver
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's text is the schedule's title.
        assertEquals("Check-in", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(channel, posted.get(0).getChannelId());

        // a second schedule's alarm is set beside the first one: the first still brings its own title
        tabController.restart().resume();
        ScheduleAddActivity next = plus(tab);
        type(next, R.id.newscheduleContentTextView, "Dinner");
        click(next, R.id.alarmImageButton);
        // Save is pressed directly because save() expects exactly one stored row, and there are
        // now two.
        click(next, R.id.saveButton);
        waitUntil(next::isFinishing);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        // The first alarm's PendingIntent is sent again after the second alarm is set. One
        // notification is still shown, and it still carries the first title.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Check-in", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pickersKeepTheTripsZoneOnADeviceWestOfIt() {
        // This test alone moves the device to GMT-05:00, and @After restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        ScheduleAddActivity add = plus(openTrip());
        type(add, R.id.newscheduleContentTextView, "Market");
        click(add, R.id.dayButton);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The trip starts at 2030-05-03 00:00 at GMT+09:00, which is 10:00 on May 2 at GMT-05:00.
        // The picker showing day 3 means it was set in the trip's zone, not the device's.
        assertEquals("opens on the trip's first day", 3, day.getDatePicker().getDayOfMonth());
        day.cancel();
        click(add, R.id.startDateButton);
        pickTime(8, 0);
        click(add, R.id.endDateButton);
        pickTime(9, 0);
        // the day picker opened again and cancelled keeps the chosen start time
        click(add, R.id.dayButton);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).cancel();
        Schedule s = save(add);
        // The picked 8:00 and 9:00 are taken at GMT+09:00, not at the device's GMT-05:00.
        assertEquals(jst(2030, 5, 3, 8, 0), s.getDate());
        assertEquals(jst(2030, 5, 3, 9, 0), s.getDate2());
    }

    @Test
    public void saveNeedsTitleAndLeavesOptionalPartsOff() throws Exception {
        ScheduleAddActivity add = plus(openTrip());
        // Save with no title shows the title error.
        click(add, R.id.saveButton);
        TextView message = latestAlert().findViewById(android.R.id.message);
        assertEquals(add.getString(R.string.title_error_message), message.getText().toString());
        // The test waits long enough for a stray save thread to finish before checking that the
        // screen is still open and nothing was stored.
        settle();
        assertFalse(add.isFinishing());
        assertTrue(stored().isEmpty());

        // alarm off and no end time: no alarm, no date2; the day stays the trip's first day;
        // a picked file that is no picture is left out
        type(add, R.id.newscheduleContentTextView, "Free day");
        click(add, R.id.addImageButton);
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        File notAPicture = new File(add.getCacheDir(), "broken.jpg");
        // Three bytes that do not decode as an image.
        Files.write(notAPicture.toPath(), new byte[] {1, 2, 3});
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        // pickPicture waits for a drawable, but none will appear for this file, so the test waits
        // a fixed time instead.
        settle();
        Schedule s = save(add);
        // The undecodable file stores no image.
        assertNull(s.getImage());
        assertNull(s.getDate2());
        assertEquals(0, (int) s.getAlarm());
        // No day or time was picked, so the start is midnight of the trip's first day.
        assertEquals(jst(2030, 5, 3, 0, 0), s.getDate());
        AlarmManager am = (AlarmManager) add.getSystemService(Context.ALARM_SERVICE);
        // With the alarm left off, nothing is scheduled.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void tripTabsStoppedOrClosedBeforeTheirListsLoad() {
        // One schedule and one packing-list row are stored so that each tab has exactly one row to
        // load.
        AppDatabase db = openDb(trip);
        Schedule stored = new Schedule();
        stored.setTitle("Museum");
        stored.setDate(jst(2030, 5, 3, 10, 0));
        stored.setIcon(0);
        stored.setAlarm(0);
        stored.setTimezone_num(8);
        db.scheduleDao().insert(stored);
        Mono mono = new Mono();
        mono.setTitle("Passport");
        mono.setCategory("貴重品");
        mono.setCheck(0);
        db.monoDao().insert(mono);
        // The trip intent is built first because it uses main.sqlite, which is not locked.
        Intent open = tripIntent();
        // the test holds the trip's file, so the tabs' loads wait until it lets go
        SupportSQLiteDatabase file = db.getOpenHelper().getWritableDatabase();
        // stopped while its lists load: they land while it is stopped, and coming back shows each row once
        file.beginTransaction();
        // The screen is created and then stopped while its loads wait on the locked file.
        tabController = Robolectric.buildActivity(TabLayoutActivity.class, open).setup().pause().stop();
        file.endTransaction();
        // After the file is released, the loads finish while the screen is stopped.
        settle();
        tabController.restart().resume();
        settle();
        TabLayoutActivity tab = tabController.get();
        // Coming back after those loads shows each row once, not twice.
        assertEquals(1, rowCount(tab.findViewById(R.id.schedule_recycler_view)));
        assertEquals(1, rowCount(tab.findViewById(R.id.mono_recycler_view)));
        // left while its lists load: they land after the tabs' views are gone
        file.beginTransaction();
        // A full stop, return and destroy cycle runs while the loads are blocked.
        tabController.pause().stop().restart().resume().pause().stop().destroy();
        file.endTransaction();
        db.close();
        // No assertion follows. settle idles the main looper, so whatever the late loads post
        // there runs after the screen is destroyed.
        settle();
    }

    /** The trip saved in main.sqlite, tapped in the main list and opened (schedule tab shown). */
    private TabLayoutActivity openTrip() {
        tabController = Robolectric.buildActivity(TabLayoutActivity.class, tripIntent()).setup();
        TabLayoutActivity tab = tabController.get();
        // The schedule list gets its adapter only when its load finishes, so a non-null adapter
        // means the tab is ready.
        waitUntil(() -> ((RecyclerView) tab.findViewById(R.id.schedule_recycler_view)).getAdapter() != null);
        return tab;
    }

    /** The trip saved in main.sqlite, tapped in the main list, and "open" chosen. */
    private Intent tripIntent() {
        AppDatabase db = openDb("main.sqlite");
        Bookmark b = new Bookmark();
        b.setSql_name(trip);
        b.setTitle("Kyoto");
        // This start day is what plus() expects back, formatted as "2030/05/03 00:00".
        b.setStart_day(jst(2030, 5, 3, 0, 0));
        b.setEnd_day(jst(2030, 5, 6, 0, 0));
        b.setTimezone(9.0);
        b.setTimezone_num(8L);
        b.setShare_no("");
        db.bookmarkDao().insert(b);
        // The connection is closed before the app opens main.sqlite itself.
        db.close();
        MainActivity main = startApp();
        RecyclerView trips = main.findViewById(R.id.bookmark_recycler_view);
        // The main list fills from a background load, so the test waits until the trip's row is
        // there.
        waitUntil(() -> rowCount(trips) == 1);
        row(trips, 0).performClick();
        chooseInDialog(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TabLayoutActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** The trip's + on the schedule tab. */
    private ScheduleAddActivity plus(TabLayoutActivity tab) {
        click(tab, R.id.plus_button);
        // The schedule plus starts its screen from a worker thread through runOnUiThread, so the
        // started activity appears only after the thread runs.
        waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        // The tab screen is stopped as Android stops a covered activity, and backToScheduleTab()
        // restarts it.
        tabController.pause().stop();
        ScheduleAddActivity add = follow(tab, ScheduleAddActivity.class);
        assertEquals("2030/05/03 00:00", add.getIntent().getStringExtra("start_date_str"));
        assertEquals("8", add.getIntent().getStringExtra("timezone_num"));
        return add;
    }

    /** Save, wait for the screen to close, and read the one stored row. */
    private Schedule save(ScheduleAddActivity screen) {
        click(screen, R.id.saveButton);
        waitUntil(screen::isFinishing);
        List<Schedule> rows = stored();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private List<Schedule> stored() {
        // A fresh connection is closed after each read so that it does not hold the trip file
        // while the app writes.
        AppDatabase db = openDb(trip);
        List<Schedule> rows = db.scheduleDao().getAll();
        db.close();
        return rows;
    }

    private RecyclerView backToScheduleTab() {
        RecyclerView list = tabController.get().findViewById(R.id.schedule_recycler_view);
        // The list is reloaded with a new adapter when the tab resumes, so a changed adapter shows
        // that the reload happened.
        RecyclerView.Adapter<?> before = list.getAdapter();
        tabController.restart().resume();
        waitUntil(() -> list.getAdapter() != before && rowCount(list) == 1);
        return list;
    }

    /**
     * month0 is zero-based, as DatePickerDialog takes it.
     */
    private static void pickDate(int year, int month0, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawableOf(View image) {
        // Returns the resource id the drawable was created from, so tests can compare it with
        // R.drawable values.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String str(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Date jst(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(JST);
        // clear() zeroes the seconds and milliseconds, so the Date equals the app's stored minute
        // exactly, and month - 1 turns the 1-based month into Calendar's 0-based month.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }
}
