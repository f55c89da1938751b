/*
 * Drives the app's trip sharing and import end to end against the in-memory Firestore documents
 * and Storage objects, then reads the results back from the Room databases. makeTrip seeds the
 * main bookmark table and the trip's own database; share walks the share screen until share_no is
 * saved, and importCode types a code into the import screen. Each test shares state through the
 * main field and the process-wide document and object stores, so a test that never calls makeTrip
 * leaves main null. Source and copy rows are compared as pipe-joined strings, with picture sizes
 * standing in for picture bytes.
 */
package net.lorrator.travelbookmark;

import static net.lorrator.travelbookmark.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

// 共有, 読込, 共有解除/送信, and the import's error paths, with the in-memory stand-ins.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImportTest {
    /**
     * File name of the trip's own database; also the key that trip() and others() use to tell the
     * original bookmark from imported copies.
     */
    private static final String TRIP = "trip_share.sqlite";
    private AppDatabase main;
    /**
     * The bookmark's own picture, kept so the import test can check that the copy carries the same
     * bytes.
     */
    private byte[] tripPicture;

    @Test
    public void shareShowsCodeSavesItAndCopySendsIt() {
        makeTrip();
        BookmarkShareActivity share = share(start());
        String code = trip().getShare_no();
        assertEquals(share.getString(R.string.share_success, code), text(share.getWindow().getDecorView(), R.id.textView));
        assertEquals(View.VISIBLE, share.findViewById(R.id.successConstraintLayout).getVisibility());

        Map<String, Object> doc = document(code);
        assertEquals("Kyoto", doc.get("title"));
        assertEquals(TRIP, doc.get("sql_name"));
        assertEquals(trip().getStart_day(), ((Timestamp) doc.get("start_day")).toDate());
        // The document store keeps whole numbers as Long, so an Integer 8 would not compare equal
        // here.
        assertEquals(8L, doc.get("timezone_num"));

        // Copying the code is expected to start a send chooser rather than only touching the
        // clipboard.
        click(share, R.id.shareCopyButton);
        assertSent(share, code);
    }

    @Test
    public void importOfSharedCodeAddsTripWithSameItems() {
        makeTrip();
        ActivityController<MainActivity> mc = start();
        String code = shareCode(mc);
        // share() left the main screen paused and stopped, so it is brought back before the import
        // menu is used.
        mc.restart().resume();
        settle();
        importCode(mc.get(), code);
        waitUntil(() -> main.bookmarkDao().getAll().size() == 2);

        Bookmark copy = others().get(0);
        assertEquals("Kyoto", copy.getTitle());
        // The copy gets its own database file: the original base name plus an underscore and three
        // digits, so it cannot overwrite the source trip.
        assertTrue(copy.getSql_name(), copy.getSql_name().matches("trip_share_\\d{3}\\.sqlite"));
        // An imported trip is not itself shared, so its share_no is empty.
        assertEquals("", copy.getShare_no());
        assertEquals(trip().getStart_day(), copy.getStart_day());
        assertEquals(Long.valueOf(8), copy.getTimezone_num());
        assertArrayEquals(tripPicture, copy.getPicture());

        AppDatabase from = openDb(TRIP);
        AppDatabase to = openDb(copy.getSql_name());
        // Source pictures are measured as if shrunk and the copy's as stored, so equality means
        // every copied picture arrived at the reduced size.
        assertEquals(schedules(from, true), schedules(to, false));
        assertEquals(monos(from), monos(to));
        assertEquals(souvenirs(from, true), souvenirs(to, false));
        assertEquals(memos(from, true), memos(to, false));
        from.close();
        to.close();
    }

    @Test
    public void releaseDeletesSharedDataAndSendOffersCode() {
        makeTrip();
        ActivityController<MainActivity> mc = start();
        String code = shareCode(mc);
        mc.restart().resume();
        settle();
        MainActivity app = mc.get();
        RecyclerView list = app.findViewById(R.id.bookmark_recycler_view);

        // Tapping the row opens a choice dialog; item 4 is expected to offer the code through a
        // send chooser.
        row(list, 0).performClick();
        chooseInDialog(4);
        assertSent(app, code);

        // Both the JSON and the image object must exist before release, so the later failures
        // prove that release deleted them.
        assertTrue(object(app, R.string.SET_FIRS_JSON_URL, code).isSuccessful());
        assertTrue(object(app, R.string.SET_FIRS_IMAGE_URL, code).isSuccessful());
        row(list, 0).performClick();
        // Item 3 releases the share; the wait below ends once share_no is cleared in the main
        // database.
        chooseInDialog(3);
        waitUntil(() -> "".equals(trip().getShare_no()));
        assertNull(document(code));
        assertFalse(object(app, R.string.SET_FIRS_JSON_URL, code).isSuccessful());
        assertFalse(object(app, R.string.SET_FIRS_IMAGE_URL, code).isSuccessful());

        // A released code must fail like an unknown one, and the bookmark count stays at the
        // original 1.
        assertImportFails(importCode(app, code));
        assertEquals(1, main.bookmarkDao().getAll().size());
    }

    @Test
    public void importErrorsShowDialogAndAddNothing() {
        makeTrip();
        MainActivity app = start().get();
        // nanoTime gives a code that no document has been written under.
        String unknown = String.valueOf(System.nanoTime());
        assertImportFails(importCode(app, unknown));

        // 使えない sql_name: "" と ".."
        for (String name : new String[] {"", ".."}) {
            String code = putDocument(name);
            // A valid "{}" JSON object is present, so the failure can only come from the unusable
            // name.
            putObject(app, R.string.SET_FIRS_JSON_URL, code, "{}".getBytes());
            assertImportFails(importCode(app, code));
        }
        // JSON が無い
        assertImportFails(importCode(app, putDocument("nojson.sqlite")));
        // Lets any late background insert finish before the count is checked.
        settle();
        assertEquals(1, main.bookmarkDao().getAll().size());
    }

    @Test
    public void importWithoutUsablePictureAddsTripWithoutIt() {
        makeTrip();
        MainActivity app = start().get();
        // -1 means no image object is uploaded; 1048577 bytes is one byte over a megabyte but
        // under the 2 MiB limit used by object().
        int[] sizes = {-1, 1024 * 1024 + 1}; // 無し, 上限超え
        for (int i = 0; i < sizes.length; i++) {
            String code = putDocument("pic" + i + ".sqlite");
            putObject(app, R.string.SET_FIRS_JSON_URL, code, "{}".getBytes());
            if (sizes[i] >= 0) {
                putObject(app, R.string.SET_FIRS_IMAGE_URL, code, new byte[sizes[i]]);
            }
            importCode(app, code);
            // The original trip plus i + 1 imports; copied into a final local so the lambda can
            // read it.
            int count = i + 2;
            waitUntil(() -> main.bookmarkDao().getAll().size() == count);
        }
        List<Bookmark> added = others();
        added.sort((a, b) -> a.getSql_name().compareTo(b.getSql_name()));
        // In both cases the trip is still added, only without a picture.
        assertNull(added.get(0).getPicture());
        assertNull(added.get(1).getPicture());
    }

    // --- set-up: a trip with its own picture; in its own file two schedules, two monos, two souvenirs, a memo
    private void makeTrip() {
        tripPicture = png(64, 48);
        main = openDb("main.sqlite");
        Bookmark b = new Bookmark();
        b.setTitle("Kyoto");
        b.setSql_name(TRIP);
        b.setShare_no("");
        b.setPicture(tripPicture);
        b.setStart_day(at("2024/05/01 00:00", "GMT+09:00"));
        b.setEnd_day(at("2024/05/04 00:00", "GMT+09:00"));
        b.setCreate_day(new Date());
        b.setUpdate_day(new Date());
        b.setFrame_r(10L);
        b.setFrame_g(20L);
        b.setFrame_b(30L);
        b.setTimezone(9.0);
        b.setTimezone_num(8L);
        main.bookmarkDao().insert(b);

        AppDatabase db = openDb(TRIP);
        List<Schedule> schedules = new ArrayList<>();
        schedules.add(schedule("Temple", at("2024/05/02 10:30", "GMT+09:00"), 3, 8, 9.0, png(200, 400)));
        // Only the first schedule gets date2, so the null branch in schedules() is exercised by
        // the second.
        schedules.get(0).setDate2(at("2024/05/02 12:15", "GMT+09:00"));
        // A schedule in a negative offset zone and without an image, covering the other time zone
        // and the null picture case.
        schedules.add(schedule("Flight", at("2024/05/03 18:45", "GMT-05:00"), 7, 2, -5.0, null));
        db.scheduleDao().insertAll(schedules);
        db.monoDao().insertAll(Arrays.asList(mono("Passport", "貴重品", 1), mono("Camera", "記録媒体", 0)));
        db.souvenirDao().insertAll(Arrays.asList(
                souvenir("Tea", "food", 0, 2, 1500L, png(300, 200)), souvenir("Fan", "goods", 1, 1, 800L, null)));
        Memo memo = new Memo();
        memo.setTitle("Cafe");
        memo.setCheck(1);
        memo.setUrl("https://example.com/cafe");
        memo.setImage(png(240, 240));
        db.memoDao().insertAll(Arrays.asList(memo));
        db.close();
    }

    private static Schedule schedule(String title, Date date, int icon, int zone, double hours, byte[] image) {
        Schedule s = new Schedule();
        s.setTitle(title);
        s.setDate(date);
        s.setAlarm(0);
        s.setCheck(1);
        s.setIcon(icon);
        s.setTimezone_num(zone);
        s.setTimezone(hours);
        // Latitude is derived from the icon, so the two schedules carry different coordinates.
        s.setLatitude(35.0 + icon);
        s.setLongitude(135.5);
        s.setImage(image);
        s.setUrl("https://example.com/" + title);
        s.setAddress(title + " street");
        return s;
    }

    private static Mono mono(String title, String category, int check) {
        Mono m = new Mono();
        m.setTitle(title);
        m.setCategory(category);
        m.setCheck(check);
        return m;
    }

    private static Souvenir souvenir(String title, String category, int check, int num, long price, byte[] image) {
        Souvenir s = new Souvenir();
        s.setTitle(title);
        s.setCategory(category);
        s.setCheck(check);
        s.setNum(num);
        s.setPrice(price);
        s.setInfo(title + " info");
        s.setUrl("https://example.com/" + title);
        s.setImage(image);
        return s;
    }

    // --- the app's flows
    private static ActivityController<MainActivity> start() {
        // setup() runs create, start and resume; settle lets the first list load and any start-up
        // work finish.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return mc;
    }

    /** Menu "share", tap the trip, OK: returns the share screen once share_no is saved. */
    private BookmarkShareActivity share(ActivityController<MainActivity> mc) {
        mc.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Mirrors the main screen leaving when the share screen opens; callers must restart it
        // before using it again.
        mc.pause().stop();
        BookmarkShareActivity share = follow(mc.get(), BookmarkShareActivity.class);
        RecyclerView list = share.findViewById(R.id.bookmark_recycler_view);
        // The share list loads asynchronously, so the row is tapped only once it has appeared.
        waitUntil(() -> rowCount(list) == 1);
        row(list, 0).performClick();
        // Confirms sharing in the alert; share_no is written later, hence the wait that follows.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !trip().getShare_no().isEmpty());
        return share;
    }

    private String shareCode(ActivityController<MainActivity> mc) {
        share(mc);
        return trip().getShare_no();
    }

    private static BookmarkImportActivity importCode(MainActivity app, String code) {
        app.onOptionsItemSelected(new RoboMenuItem(R.id.action_import));
        BookmarkImportActivity imp = follow(app, BookmarkImportActivity.class);
        type(imp, R.id.editTextShareNumberDecimal, code);
        click(imp, R.id.importStartButton);
        return imp;
    }

    private static void assertImportFails(BookmarkImportActivity imp) {
        // The error dialog appears after asynchronous reads, so the check polls until one is
        // showing.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        });
        TextView message = latestAlert().findViewById(android.R.id.message);
        assertEquals(imp.getString(R.string.sharedata_get_iphone_error_message), message.getText().toString());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work from the button so finish() has been called before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(imp.isFinishing());
    }

    private static void assertSent(Activity from, String code) {
        // getNextStartedActivity consumes the intent, so each call sees the next one started from
        // this activity.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(code, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // --- the stand-ins, through their own API
    @SuppressWarnings("unchecked")
    private static Map<String, Object> document(String code) {
        // The Tasks are already complete, so getResult() is safe at once; data is null for a
        // missing document, which the release test relies on.
        String collection = RuntimeEnvironment.getApplication().getString(R.string.COLLECTION_PATH);
        return (Map<String, Object>) FirebaseFirestore.getInstance().collection(collection).document(code)
                .get().getResult().getData();
    }

    private static String putDocument(String sqlName) {
        // nanoTime makes each call's code distinct, so the loops never reuse a document.
        String code = String.valueOf(System.nanoTime());
        Map<String, Object> doc = new HashMap<>();
        doc.put("title", "Shared " + sqlName);
        doc.put("sql_name", sqlName);
        // The store turns this Date into a Timestamp and the Integer below into a Long, matching
        // what sharing writes.
        doc.put("start_day", new Date());
        doc.put("timezone", 9.0);
        doc.put("timezone_num", 8);
        FirebaseFirestore.getInstance().collection(RuntimeEnvironment.getApplication().getString(R.string.COLLECTION_PATH))
                .document(code).set(doc);
        return code;
    }

    private static com.google.android.gms.tasks.Task<byte[]> object(Activity a, int path, String code) {
        // 2L << 20 is 2097152 bytes; a missing object gives a failed Task rather than an
        // exception.
        return FirebaseStorage.getInstance().getReference().child(a.getString(path, code)).getBytes(2L << 20);
    }

    private static void putObject(Activity a, int path, String code, byte[] bytes) {
        FirebaseStorage.getInstance().getReference().child(a.getString(path, code)).putBytes(bytes);
    }

    // --- reading back
    private Bookmark trip() {
        // get() throws NoSuchElementException if the original trip row has been deleted.
        return main.bookmarkDao().getAll().stream().filter(b -> TRIP.equals(b.getSql_name())).findFirst().get();
    }

    private List<Bookmark> others() {
        return main.bookmarkDao().getAll().stream().filter(b -> !TRIP.equals(b.getSql_name()))
                .collect(Collectors.toList());
    }

    private static List<String> schedules(AppDatabase db, boolean shrink) {
        return db.scheduleDao().getAll().stream().map(s -> s.getTitle() + "|" + s.getDate().getTime() + "|"
                + (s.getDate2() == null ? null : s.getDate2().getTime()) + "|" + s.getIcon() + "|"
                + s.getTimezone_num() + "|" + s.getTimezone() + "|" + s.getCheck() + "|" + s.getLatitude() + "|"
                + s.getLongitude() + "|" + s.getUrl() + "|" + s.getAddress() + "|" + pic(s.getImage(), shrink))
                .collect(Collectors.toList());
    }

    private static List<String> monos(AppDatabase db) {
        return db.monoDao().getAll().stream().map(m -> m.getTitle() + "|" + m.getCategory() + "|" + m.getCheck())
                .collect(Collectors.toList());
    }

    private static List<String> souvenirs(AppDatabase db, boolean shrink) {
        return db.souvenirDao().getAll().stream().map(s -> s.getTitle() + "|" + s.getCategory() + "|"
                + s.getCheck() + "|" + s.getNum() + "|" + s.getPrice() + "|" + s.getInfo() + "|" + s.getUrl()
                + "|" + pic(s.getImage(), shrink)).collect(Collectors.toList());
    }

    private static List<String> memos(AppDatabase db, boolean shrink) {
        return db.memoDao().getAll().stream().map(m -> m.getTitle() + "|" + m.getCheck() + "|" + m.getUrl()
                + "|" + pic(m.getImage(), shrink)).collect(Collectors.toList());
    }

    /** The picture's size, or the size the app shrinks it to (short side 120). */
    private static String pic(byte[] bytes, boolean shrink) {
        // A missing picture shows as "none", so source and copy must agree on which rows lack one.
        if (bytes == null) {
            return "none";
        }
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The short side is scaled to 120, and the cast truncates: 200x400 gives r = 0.6 and
        // "120x240"; 300x200 gives "180x120"; 240x240 gives "120x120".
        double r = shrink ? 120.0 / Math.min(b.getWidth(), b.getHeight()) : 1;
        return (int) (b.getWidth() * r) + "x" + (int) (b.getHeight() * r);
    }

    private static byte[] png(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The fill colour depends on the size, so pictures of different sizes differ in bytes; PNG
        // is lossless, so decoding returns the same dimensions.
        b.eraseColor(Color.rgb(w % 256, h % 256, 90));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Parses in the given zone, so the same wall time in different zones yields different
     * instants.
     */
    private static Date at(String text, String zone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone(zone));
        try {
            return f.parse(text);
        } catch (java.text.ParseException e) {
            // A malformed literal is a test bug, reported as an assertion failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void importOfBadJsonImageOrTimeZoneShowsErrorAndAddsNothing() {
        // makeTrip is not called here, so the main database starts empty and the main field stays
        // null.
        MainActivity app = start().get();
        // Three bodies: text that is not JSON, a memo with an unusable image value, and a schedule
        // with a timezone_num of 99.
        String[] bodies = {"not json", "{\"MemoData\":[{\"title\":\"m\",\"image\":\"AAAA\"}]}",
                "{\"ScheduleData\":[{\"title\":\"s\",\"date\":\"2024/05/01 10:00:00\",\"icon\":1,"
                        + "\"timezone\":9.0,\"timezone_num\":99}]}"};
        for (String body : bodies) {
            String code = putDocument("bad.sqlite");
            putObject(app, R.string.SET_FIRS_JSON_URL, code, body.getBytes());
            assertImportFails(importCode(app, code));
        }
        settle();
        // Reopens main.sqlite directly because the main field was never set in this test.
        assertTrue(openDb("main.sqlite").bookmarkDao().getAll().isEmpty());
    }

}
