/*
 * Helpers that the activity tests share. startUpdateServer serves a local JSON file and points
 * AppConstants at it. waitFor polls a condition while running the main looper. pick answers the
 * app's video picker with a MediaStore row the test makes up, and pickVideo uses it with a 40 s
 * clip from the test resources. split clicks split and waits for the share button. The picker
 * helpers must be called on a started MainActivity, since they click its own buttons.
 */
package com.lanvelin.videocut.splitvideostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** The host's part for the tests: the update server, the media provider, waiting on the main looper. */
public final class TestSupport {

    /** Serves stubs/update-server/update.json under path on 127.0.0.1 and points AppConstants.apiBaseUrl at it. */
    public static HttpServer startUpdateServer(String path) throws Exception {
        // The path is read relative to the working directory the tests run in.
        byte[] json = Files.readAllBytes(Paths.get("stubs/update-server/update.json"));
        // Port 0 lets the system choose a free port, so parallel runs do not collide.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // createContext matches by path prefix, and every request under it gets the same 200 reply
        // with the whole file.
        server.createContext("/" + path, exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        // Points the app at this server's real port; the address stays set after the server stops.
        AppConstants.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 50 ms, about 30 s. Each round idles the main looper so callbacks
        // posted from worker threads run.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks one last time, so a timeout fails with "timed out" instead of going on silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Picks the 40 s test video through the app's own flow: open button, picker, a MediaStore row. */
    public static File pickVideo(MainActivity activity) throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "forty_seconds.mp4");
        try (InputStream in = TestSupport.class.getResourceAsStream("/forty_seconds.mp4")) {
            // Replacing any existing copy lets repeated picks in one test reuse the same file.
            Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        pick(activity, new String[]{MediaStore.Video.Media.DATA}, video.getPath());
        // Makes the preview report 40000 ms, so code that asks it for the duration gets 40 s.
        shadowOf((VideoView) activity.findViewById(R.id.selected_video_preview)).setDuration(40000);
        return video;
    }

    /** Answers the picker with a MediaStore row of the given columns; no row at all when row is null. */
    public static void pick(MainActivity activity, String[] columns, Object... row) {
        // Granting both permissions first makes the open button go straight to the picker instead
        // of the permission dialog.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.open_video_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The provider must be in place before the result arrives, because handling the result
        // queries MediaStore for the picked URI.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                // A null row leaves the cursor empty, which checks the case of a result that has
                // no row.
                if (row != null) {
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "video/mp4";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The returned URI is only a key into the provider above; any id would return the same
        // row.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")));
    }

    /** Splits the picked video and waits until the share button replaces the split button. */
    public static void split(MainActivity activity) throws InterruptedException {
        // The cut runs off the main thread, so the split is over only once the share button shows.
        activity.findViewById(R.id.split_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.share_btn).isShown());
    }
}
