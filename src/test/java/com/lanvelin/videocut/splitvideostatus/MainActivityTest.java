/*
 * Runs MainActivity under Robolectric. Most tests pick a 40 s test video through TestSupport and
 * either split it or go through its menus and dialogs. The split tests check the clip lengths with
 * mp4parser and the folder created for each run. Others check the update prompt, the permission
 * and picker flow, sharing, the back-press dialogs, ads and the rate prompt. setUp clears the
 * server version and mounts external storage, so each test starts with no update prompt and
 * writable storage.
 */
package com.lanvelin.videocut.splitvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.util.ArrayList;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // A null version means no update prompt, unless a test sets one.
        AppConstants.appVersion = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private MainActivity start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        return activity;
    }

    @Test
    public void updatePromptOnlyForANewerServerVersion() {
        AppConstants.appVersion = "1.0";
        start();
        // A server version that is not newer than the installed one shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        AppConstants.appVersion = "1.1";
        AppConstants.playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=x";
        start();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The update prompt cannot be cancelled, so its confirm button opens the store page and
        // finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(AppConstants.playStoreUrlPrefix, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // "1.10" is newer than "1.9", though not as a float.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10";
        AppConstants.appVersion = "1.9";
        start();
        // No dialog is showing, so no update prompt appeared for this pair of versions.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void openAsksForPermissionAndOnlyAGrantOpensThePicker() {
        start();
        activity.findViewById(R.id.open_video_btn).performClick();
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        // Allowing closes the app's own dialog and then asks the system for both storage
        // permissions.
        permissionDialog.findViewById(R.id.allow_btn).performClick();
        assertFalse(permissionDialog.isShowing());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(activity).getNextStartedActivity(); // the system's permission request
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;

        // One denied result, {0, -1}, must keep the picker closed.
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{0, -1});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The shadow must hold the grants as well, so that the activity's own check passes after
        // the result.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{0, 0});
        // The picker is started for a result under request code 456.
        assertEquals(456, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void pickedVideoShowsThePreviewAndTapsPlayAndPause() throws Exception {
        start();
        File video = TestSupport.pickVideo(activity);
        VideoView preview = activity.findViewById(R.id.selected_video_preview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selected_video_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.add_photo_ll).getVisibility());
        assertEquals(video.getPath(), shadowOf(preview).getVideoPath());

        // Each tap on the preview toggles playback, and the play button shows only while paused.
        preview.performClick();
        assertTrue(preview.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.play_button).getVisibility());
        preview.performClick();
        assertFalse(preview.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_button).getVisibility());
    }

    @Test
    public void pickWithoutAFilePathKeepsTheAddScreen() {
        start();
        String[] data = {MediaStore.Video.Media.DATA};
        // (Object) null gives a row with a null path. (Object[]) null gives no row at all, and a
        // row holding only _ID has no DATA column. None of the three may leave the add screen.
        TestSupport.pick(activity, data, (Object) null);
        TestSupport.pick(activity, data, (Object[]) null);
        TestSupport.pick(activity, new String[]{MediaStore.Video.Media._ID}, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_photo_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.selected_video_ll).getVisibility());
    }

    @Test
    public void splitCutsFifteenSecondClipsIntoANewFolderEachRun() throws Exception {
        start();
        TestSupport.pickVideo(activity);
        TestSupport.split(activity);
        File folder = new File(activity.getVideoOutputDir(), "Video 1");
        // 40 s at the default length of 15 s gives clips of 15, 15 and 10 seconds. The 0.5 s
        // tolerance allows for cuts at sample boundaries.
        assertEquals(15, seconds(new File(folder, "1.mp4")), 0.5);
        assertEquals(15, seconds(new File(folder, "2.mp4")), 0.5);
        assertEquals(10, seconds(new File(folder, "3.mp4")), 0.5);
        assertEquals(3, folder.list().length);
        StoriesProgressView stories = activity.findViewById(R.id.stories_progress);
        assertEquals(View.VISIBLE, stories.getVisibility());
        // The stories bar has one segment for each clip.
        assertEquals(3, stories.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.split_btn).getVisibility());

        // Completion rebuilds the stories bar for a replay.
        VideoView preview = activity.findViewById(R.id.selected_video_preview);
        // The listener is called directly with a null player, so the app's handler must not use
        // its argument.
        shadowOf(preview).getOnCompletionListener().onCompletion(null);
        assertEquals(3, stories.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_button).getVisibility());

        // After a reset, the next split must go into a new folder, "Video 2", and leave "Video 1"
        // as it is.
        activity.resetToAddState();
        TestSupport.pickVideo(activity);
        TestSupport.split(activity);
        assertEquals(3, new File(activity.getVideoOutputDir(), "Video 2").list().length);
    }

    @Test
    public void splitWithoutMountedStorageCutsNothing() throws Exception {
        start();
        TestSupport.pickVideo(activity);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.split_btn).performClick();
        // The storage check comes before any folder is made, so the output directory must not
        // exist.
        assertEquals("External storage not writable", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getVideoOutputDir().exists());
    }

    @Test
    public void shareSendsEveryClipToWhatsAppWhenInstalled() throws Exception {
        start();
        TestSupport.pickVideo(activity);
        TestSupport.split(activity);
        activity.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        // With no WhatsApp package installed, the send intent names no package, so the system
        // decides which app handles it.
        assertNull(share.getPackage());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        // Clips are shared as FileProvider content URIs under the app's authority, not as file
        // paths.
        assertEquals("com.lanvelin.videocut.splitvideostatus.fileprovider", uris.get(2).getAuthority());
        // Either the encoded or the plain form of the folder name is accepted, because the space
        // may be escaped.
        assertTrue(uris.get(2).getPath().endsWith("Video%201/3.mp4") || uris.get(2).getPath().endsWith("Video 1/3.mp4"));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once a package named com.whatsapp is installed, the same share targets it directly.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.findViewById(R.id.share_btn).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void newVideoWarnsOnlyWhenAVideoIsSelected() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_new);
        // With no video selected, no warning appears. The check is on the android.app dialog
        // class, while the warning is an appcompat dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.pickVideo(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_new);
        androidx.appcompat.app.AlertDialog warning = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the current selection.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selected_video_ll).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_new);
        warning = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The warning's message ends with the app's quoted name.
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().endsWith("\"Stories Video Cutter\"."));
        // The positive button resets to the add screen and starts the picker again under code 456.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_photo_ll).getVisibility());
        assertEquals(456, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void menuOpensSettingsAndRemoveAds() {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_remove_ads);
        assertEquals(InAppBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOffersRemovingAdsThenTheExitDialog() {
        start();
        activity.onBackPressed();
        // The first back press offers ad removal, and txtRateNow on that dialog opens the billing
        // screen.
        Dialog removeAds = ShadowDialog.getLatestDialog();
        removeAds.findViewById(R.id.txtRateNow).performClick();
        assertEquals(InAppBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // Declining the offer leads to the exit dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtNo).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txtNo).performClick();
        // On the exit dialog, txtNo opens the market page for this package rather than closing.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.txtShareNow).performClick();
        // txtShareNow starts a chooser whose wrapped intent targets WhatsApp.
        Intent shareApp = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", shareApp.getPackage());
        exit.findViewById(R.id.txtYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsOnLoadNoAdAndLeaveTheBannerEmpty() {
        start();
        // No ad loads under the test runner, so both the interstitial and the banner container
        // stay empty.
        assertFalse(MainActivity.openVideoAd.isAdLoaded());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void ratePromptAfterThreeLaunchesAndFiveDays() {
        // The first launch was 6 days ago (6 × 86400000 ms) and 2 launches are stored. This start
        // makes 3, which meets both thresholds, so the prompt appears.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_prompt", 0).edit()
                .putLong("first_launch", System.currentTimeMillis() - 6 * 86400000L).putInt("launches", 2).commit();
        start();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    private static double seconds(File clip) throws Exception {
        Track track = MovieCreator.build(clip.getPath()).getTracks().get(0);
        // Converts track units to seconds; for example, a duration of 450000 at a timescale of
        // 30000 gives 15.0.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }
}
