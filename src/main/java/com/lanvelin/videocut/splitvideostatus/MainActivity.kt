/*
 * Runs the main screen of a video cutter that lets the user pick a video, preview it, cut it into
 * consecutive segments of maxCutTime seconds each, and share the resulting mp4 files. A pick goes
 * through pickVideo and returns to onActivityResult, which stores the file path and swaps the add
 * layout for the preview. The split button computes the segment count and hands the first index to
 * splitVideo, which writes one segment per call under a numbered folder in videoOutputDir. Unless
 * removeAds is set, interstitial ads stand in front of opening and sharing, and the real action
 * runs from their dismissed callbacks. The removeAds flag and the cut length come from shared
 * preferences, which are read again on change and on every resume.
 */
package com.lanvelin.videocut.splitvideostatus

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager

import c.b.a.f.f

import cn.pedant.SweetAlert.SweetAlertDialog

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.startapp.sdk.adsbase.StartAppAd

import java.io.File

import jp.shts.android.storiesprogressview.StoriesProgressView

/**
 * Registers itself as a preference listener so that a change of the remove-ads key rebuilds the
 * screen.
 */
class MainActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreate before any click can reach pickVideo or onRequestPermissionsResult, which
     * both depend on it.
     */
    lateinit var permissionsDelegate: StoragePermissionHelper
    lateinit var progressDialog: ProgressDialogHelper

    /**
     * Stays null if the package info lookup fails, which makes the version check fall into its
     * catch.
     */
    private var currentVersion: String? = null

    /**
     * Root folder for all cuts; each split run adds a subfolder named "Video N" inside it.
     */
    val videoOutputDir =
        File(Environment.getExternalStorageDirectory(), "Stories Video Cutter")
    /**
     * An empty value means no video has been chosen yet, which startNewVideo and onResume check.
     */
    private var selectedVideoPath = ""
    /**
     * Holds the segment length in seconds. onResume overwrites this placeholder before the user
     * can tap split, with 15 when no preference is stored.
     */
    var maxCutTime: Int = Int.MIN_VALUE
    /**
     * Cleared at the start of every split; the share actions and the progress view count read it
     * afterwards.
     */
    val outputPaths = ArrayList<String>()
    /**
     * Read from preferences in loadPreferences before the ad block in onCreate, so that order of
     * steps matters.
     */
    var removeAds = false


    /**
     * Both ads are set only when removeAds is false, so every use checks !removeAds first and the
     * && short-circuit keeps the lateinit fields from being read uninitialized.
     */
    companion object {
        lateinit var openVideoAd: InterstitialAd
        lateinit var shareAd: InterstitialAd
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        c.e.a.b.h(c.e.a.b.g(5, 3))
        c.e.a.b.k(this)
        c.e.a.b.q(this)
        // Must run before the removeAds check below, or ads would always load on the default
        // false.
        loadPreferences()
        permissionsDelegate = StoragePermissionHelper(this)
        progressDialog = ProgressDialogHelper(this)

        if (!removeAds) {
            AdsHandler.loadNativeBannerAd(this)

            openVideoAd = InterstitialAd(this, resources.getString(R.string.facebook_fullscreenid))
            openVideoAd.loadAd(
                openVideoAd.buildLoadAdConfig().withAdListener(object : InterstitialAdListener{
                    override fun onInterstitialDismissed(ad: Ad?) {
                        Log.e("AdsHandler", "Interstitial ad dismissed.")
                        // The dismissed ad is the usual way a video pick starts when ads are on.
                        // The same object is loaded again so the next tap can show it.
                        pickVideo()
                        openVideoAd.loadAd()
                    }

                    override fun onError(ad: Ad?, adError: AdError?) {
                        Log.e("AdsHandler", "Interstitial ad failed to load: " + adError!!.errorMessage)
                        // A failed load falls back to a StartApp ad, and the open button then goes
                        // straight to pickVideo because isAdLoaded stays false.
                        StartAppAd.showAd(this@MainActivity)
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        Log.d("AdsHandler", "Interstitial ad is loaded and ready to be displayed!")
                    }

                    override fun onAdClicked(ad: Ad?) {
                        Log.d("AdsHandler", "Interstitial ad clicked!")
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        Log.d("AdsHandler", "Interstitial ad impression logged!")
                    }

                    override fun onInterstitialDisplayed(ad: Ad?) {
                        Log.e("AdsHandler", "Interstitial ad displayed.")
                    }

                }).build())

            loadShareAd(this)

        }

        setupClickListeners()

        checkForUpdate()
    }

    /**
     * Compares the installed versionName with AppConstants.appVersion and blocks the screen with
     * an update dialog when the installed one is lower.
     */
    private fun checkForUpdate() {
        try {
            currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        try {
            // Versions are compared part by part as numbers, e.g. "2.9" < "2.10" shows the dialog.
            // A null or unparsable name lands in the catch below and no dialog appears.
            val current = currentVersion!!.split(".").map { it.toInt() }
            val latest = AppConstants.appVersion.split(".").map { it.toInt() }
            // Missing parts count as 0, so "2.1" and "2.1.0" compare equal and no dialog is shown.
            val order = (0 until maxOf(current.size, latest.size))
                .map { current.getOrElse(it) { 0 }.compareTo(latest.getOrElse(it) { 0 }) }
            // The first part that differs decides the result. For "1.4.2" against "1.5", the parts
            // compare as 0 and then -1, so the result is below zero and the dialog is shown.
            if ((order.firstOrNull { it != 0 } ?: 0) < 0) {
                val pDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                // The dialog can't be dismissed; the only way out is the confirm button, which
                // also finishes the activity.
                pDialog.setCanceledOnTouchOutside(false)
                pDialog.setCancelable(false)
                pDialog.setTitleText("Update App!")
                pDialog.setContentText("New Update Available Please update App!!")
                pDialog.setConfirmText("Update Now")
                pDialog.showCancelButton(false)
                pDialog.setConfirmClickListener(SweetAlertDialog.OnSweetClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrlPrefix)))
                    it.cancel()
                    finish()
                })
                pDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Swaps split for share once segments exist; resetToAddState does the reverse.
     */
    private fun showShareButton() {
        findViewById<Button>(R.id.share_btn).visibility = View.VISIBLE
        findViewById<Button>(R.id.split_btn).visibility = View.GONE
    }

    /**
     * Returns true while the key has never been written, because true is the default read value.
     */
    private fun isFirstTime(): Boolean {
        return SharedPrefsHelper.get(
            this,
            "com.basa.first_time_pref_key",
            true
        ) as Boolean
    }

    private fun setupClickListeners() {
        findViewById<Button>(R.id.open_video_btn).setOnClickListener {
            // If the ad is shown, pickVideo runs later from onInterstitialDismissed instead of
            // here.
            if (!removeAds && openVideoAd.isAdLoaded) {
                openVideoAd.show()
            } else {
                pickVideo()
            }
        }
        findViewById<Button>(R.id.split_btn).setOnClickListener {

            if (!removeAds) {
                AdsHandler.showInterstitialIfOnline(this)
            }
            // Cleared before the storage check, so a failed check also leaves nothing to share.
            outputPaths.clear()
            if (!isExternalStorageMounted()) {
                Toast.makeText(this, "External storage not writable", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (!videoOutputDir.exists()) {
                videoOutputDir.mkdirs()
            }
            // The folder number comes from the current entry count. With two entries already in
            // the folder, the new one is "Video 3".
            val outputFolderName = "Video " + (videoOutputDir.listFiles().size + 1)
            // VideoView.duration is in milliseconds; integer division drops the fraction, so 40.9
            // s becomes 40.
            val videoDurationSec = findViewById<VideoView>(R.id.selected_video_preview).duration / 1000
            // Rounds up so a shorter tail still gets its own file. With 40 s and a cut length of
            // 15, 40 / 15 = 2.67, which gives 3 segments.
            val numberOfVideos = Math.ceil(videoDurationSec.toDouble() / maxCutTime).toInt()

            Log.d("VideoSplit",
                "name: " + outputFolderName + "  duration: " + videoDurationSec + "  split number: " + numberOfVideos
            )

            // Starts at index 0. Each later index is passed to splitVideo again from outside this
            // method, which receives the folder name, duration and count.
            splitVideo(outputFolderName, videoDurationSec, numberOfVideos, 0)
        }
        findViewById<Button>(R.id.share_btn).setOnClickListener {
            // The intent built below is repeated in the share ad's dismissed callback, so a change
            // to one must be made in both.
            if (!removeAds && shareAd.isAdLoaded) {
                shareAd.show()
            } else {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.type = "video/*"
                val files = ArrayList<Uri>()
                for (path in outputPaths) {
                    val file = File(path)
                    // The authority must match the FileProvider declared for this package, or
                    // getUriForFile throws.
                    val uri = FileProvider.getUriForFile(
                        this,
                        applicationContext.packageName + ".fileprovider", file
                    )
                    files.add(uri)
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                // WhatsApp is targeted directly when present; otherwise any app that accepts
                // ACTION_SEND_MULTIPLE with video can take the files.
                if (isWhatsAppInstalled()) {
                    shareIntent.setPackage("com.whatsapp")
                }

                startActivity(shareIntent)
            }
        }
        findViewById<VideoView>(R.id.selected_video_preview).setOnClickListener {
            if (findViewById<VideoView>(R.id.selected_video_preview).isPlaying) {
                findViewById<VideoView>(R.id.selected_video_preview).pause()
                // The progress view is only touched while visible, which is after
                // showSplitControls has given it a story count and a duration.
                if (findViewById<StoriesProgressView>(R.id.stories_progress).visibility == View.VISIBLE) {
                    findViewById<StoriesProgressView>(R.id.stories_progress).o()
                }
                findViewById<ImageView>(R.id.play_button).visibility = View.VISIBLE
            } else {
                findViewById<VideoView>(R.id.selected_video_preview).start()
                if (findViewById<StoriesProgressView>(R.id.stories_progress).visibility == View.VISIBLE) {
                    // The preview is parked at 1 ms by seekTo(1), so a position of 1 or less means
                    // playback is starting from the top and takes the other call.
                    if (findViewById<VideoView>(R.id.selected_video_preview).currentPosition > 1) {
                        findViewById<StoriesProgressView>(R.id.stories_progress).p()
                    } else {
                        findViewById<StoriesProgressView>(R.id.stories_progress).q()
                    }
                }
                findViewById<ImageView>(R.id.play_button).visibility = View.GONE
            }
        }
        // When playback ends, the progress view gets its count and per-story duration again. For
        // example, 3 outputs with a 15 s cut give 3 stories of 15000 ms each.
        findViewById<VideoView>(R.id.selected_video_preview).setOnCompletionListener {
            findViewById<ImageView>(R.id.play_button).visibility = View.VISIBLE
            findViewById<StoriesProgressView>(
                R.id.stories_progress
            ).setStoriesCount(outputPaths.size)
            findViewById<StoriesProgressView>(
                R.id.stories_progress
            ).setStoryDuration(maxCutTime * 1000L)
        }
    }

    /**
     * Also mirrors the flag into AdsState so code outside this activity sees the same value.
     */
    private fun loadPreferences() {
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        removeAds =
            sp.getBoolean(resources.getString(R.string.pref_remove_ads_key), false)
        AdsState.setAdsRemoved(removeAds)
        // Changes to the remove-ads key are picked up in onSharedPreferenceChanged until onDestroy.
        sp.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * The system permission request is only made after the user taps allow in this custom dialog.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.permission_dialog, null)
        builder.setView(dialogView)
        val permissionDialog = builder.create()
        permissionDialog.show()
        val allowBtnView = dialogView.findViewById<Button>(R.id.allow_btn)
        allowBtnView.setOnClickListener(View.OnClickListener {
            permissionDialog.dismiss()
            permissionsDelegate.requestStoragePermission()
        })
    }

    /**
     * Writes false once and skips the write when the flag is already cleared.
     */
    private fun markFirstTimeDone() {
        if (isFirstTime()) {
            SharedPrefsHelper.put(
                this,
                "com.basa.first_time_pref_key",
                false
            )
        }
    }

    /**
     * Writing the cuts needs mounted external storage; any other state, such as read-only, returns
     * false.
     */
    fun isExternalStorageMounted(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * Uses the package lookup throwing NameNotFoundException as the "not installed" answer.
     */
    fun isWhatsAppInstalled(): Boolean {
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        
        // item is nullable, so a null item matches no branch and goes to the superclass.
        if (item?.itemId == R.id.menu_new) {
            startNewVideo()
            return true

        } else if (item?.itemId == R.id.menu_remove_ads) {
            startActivity(Intent(this, InAppBillingActivity::class.java))

            return true

        } else if (item?.itemId == R.id.menu_settings) {
            startActivity(Intent(this, SettingsActivity::class.java))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * With no video chosen yet, the user goes straight to picking. Otherwise they are first warned
     * and the screen is reset.
     */
    private fun startNewVideo() {
        if (selectedVideoPath.isEmpty()) {

            if (!removeAds && openVideoAd.isAdLoaded) {
                MainActivity.openVideoAd.show()
            } else {
                pickVideo()
            }

            return
        }
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.warning_title))
        // The warning ends with the output folder name, which matches the one used for
        // videoOutputDir.
        builder.setMessage(getString(R.string.warning_message) + " \"Stories Video Cutter\".")
        builder.setPositiveButton(
            "Continue",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()
                    resetToAddState()
                    if (!removeAds && openVideoAd.isAdLoaded) {
                        MainActivity.openVideoAd.show()
                    } else {
                        pickVideo()
                    }

                }
            })
        builder.setNegativeButton(
            "Cancel",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()
                }
            })
        builder.show()
    }

    fun pickVideo() {
        // Without storage permission, the explanation dialog is shown; picking resumes from
        // onRequestPermissionsResult once it is granted.
        if (permissionsDelegate.hasStoragePermission()) {
            val intent: Intent
            when {
                // KitKat and older use GET_CONTENT with openable files; newer versions pick from
                // the MediaStore video table. Both use request code 456, which onActivityResult
                // matches.
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT -> {
                    intent = Intent()
                    intent.type = "video/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.addCategory(Intent.CATEGORY_OPENABLE)

                    startActivityForResult(Intent.createChooser(intent, "Select Video"), 456)
                }
                Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT -> startActivityForResult(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        ), "Select Video"
                    ), 456
                )
            }
        } else {
            showPermissionDialog()
        }
    }

    /**
     * Returns every view to the pre-pick layout, but it does not clear selectedVideoPath or
     * outputPaths.
     */
    fun resetToAddState() {
        findViewById<LinearLayout>(R.id.add_photo_ll).visibility =
            View.VISIBLE
        findViewById<LinearLayout>(R.id.selected_video_ll).visibility =
            View.GONE
        findViewById<StoriesProgressView>(R.id.stories_progress).visibility =
            View.GONE
        findViewById<Button>(R.id.split_btn).visibility = View.VISIBLE
        findViewById<Button>(R.id.share_btn).visibility = View.GONE
    }

    /**
     * Public entry point for clearing the first-run flag from outside this class.
     */
    fun finishFirstTime() {
        markFirstTimeDone()
    }

    private fun getPathFromUri(contentUri: Uri): String? {
        val proj = arrayOf(MediaStore.Video.Media.DATA)

        // Reads the DATA column of the first row. Null is returned when the query returns null, has
        // no row or no such column, or the value is null.
        val cursor: Cursor = contentResolver.query(contentUri, proj, null, null, null) ?: return null
        val column_index: Int = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
        val path = if (column_index >= 0 && cursor.moveToFirst()) cursor.getString(column_index) else null
        cursor.close()

        return path
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Picking continues only when the helper reports the result as handled.
        if (permissionsDelegate.handlePermissionResult(requestCode, permissions, grantResults)) {
            if (!removeAds && openVideoAd.isAdLoaded) {
                MainActivity.openVideoAd.show()
            } else {
                pickVideo()
            }

        }
    }

    /**
     * recreate runs onCreate again, so the ad setup follows the new value of removeAds.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == getString(R.string.pref_remove_ads_key)) {
            removeAds = sharedPreferences.getBoolean(key, false)
            recreate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 456 from pickVideo is handled here. A cancelled pick or a missing
        // intent changes nothing.
        if (requestCode == 456 && resultCode == Activity.RESULT_OK && data != null) {
            val selectedVideoUri = data.data
            // A pick with no file path leaves the add screen as it is.
            this.selectedVideoPath = getPathFromUri(selectedVideoUri!!) ?: return
            findViewById<LinearLayout>(R.id.selected_video_ll).visibility =
                View.VISIBLE

            findViewById<LinearLayout>(R.id.add_photo_ll).visibility =
                View.GONE

            // The preview plays from the resolved file path, not from the content URI.
            findViewById<VideoView>(R.id.selected_video_preview).setVideoPath(this.selectedVideoPath)

            // Parks the preview at 1 ms, the same position the click handler and onResume rely on.
            findViewById<VideoView>(R.id.selected_video_preview).seekTo(1)
        }
    }

    override fun onDestroy() {
        // Cleans up the dialog and progress view, and unregisters the listener added in
        // loadPreferences so the destroyed activity is no longer called back.
        progressDialog.dismiss()
        findViewById<StoriesProgressView>(R.id.stories_progress).m()
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Switches the screen to the result state. The story count is the current size of outputPaths,
     * and each story lasts maxCutTime seconds.
     */
    fun showSplitControls() {
        showShareButton()
        findViewById<StoriesProgressView>(R.id.stories_progress).visibility =
            View.VISIBLE
        findViewById<StoriesProgressView>(R.id.stories_progress).setStoriesCount(
            outputPaths.size
        )
        findViewById<StoriesProgressView>(R.id.stories_progress).setStoryDuration(
            maxCutTime * 1000L
        )
        findViewById<VideoView>(R.id.selected_video_preview).seekTo(1)
    }

    // Cuts segment number currentIndex of the selected video into its own mp4 file.
    fun splitVideo(
        name: String,
        videoDurationSec: Int,
        numberOfVideos: Int,
        currentIndex: Int
    ) {
        // Each segment starts at a whole multiple of the cut length. With a 15 s cut and index 2,
        // it starts at 30000 ms.
        val startMs =
            currentIndex * (maxCutTime * 1000)
        // Every segment ends one cut length after its start, except the last, which ends at the
        // video's duration. With a 40 s video and a 15 s cut, the ends are 15000, 30000 and 15000
        // + 25 × 1000 = 40000 ms.
        val endMs: Int = maxCutTime * 1000 +
                (if (currentIndex == (numberOfVideos - 1)) // last video
                    videoDurationSec - maxCutTime else currentIndex * maxCutTime) * 1000

        val outputDir = File(videoOutputDir, name)
        if (!outputDir.exists()) outputDir.mkdirs()
        // Files are numbered from 1 inside the run's folder, e.g. Video 3/1.mp4, 2.mp4 and 3.mp4.
        val outputPath = outputDir.path + "/" + (currentIndex + 1) + ".mp4"

        // The dialog text counts from 1, so index 0 of 3 shows "1 of 3".
        progressDialog.show()
        progressDialog.setTitle("Cutting video into " + maxCutTime + " sec videos!")
        progressDialog.setMessage((currentIndex + 1).toString() + " of " + numberOfVideos)
        progressDialog.setProgress(0)

        val conversion: f =
            f(selectedVideoPath, outputPath)
        conversion.P(startMs.toLong(), endMs.toLong())
        // The listener gets the same folder name, duration and count as this call, along with its
        // index and output path.
        conversion.M(
            ConversionListener(
                this,
                outputPath,
                numberOfVideos,
                currentIndex,
                name,
                videoDurationSec
            ))
        conversion.O()
    }

    /**
     * With ads on, back goes through the remove-ads dialog, whose close button then opens the exit
     * dialog; without ads, it opens the exit dialog directly.
     */
    override fun onBackPressed() {
        if (!removeAds) {
            showRemoveAdsDialog()
        } else {
            showExitDialog()
        }
    }

    fun showExitDialog() {
        try {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.exit_share_dialog)


            // The txtNo view in this layout is the rate button. It tries the store app's market
            // link first and falls back to the web store page when no app handles it.
            val txtRateUs = dialog.findViewById<TextView>(R.id.txtNo)

            txtRateUs.setOnClickListener {
                val browseIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                browseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                try {
                    startActivity(browseIntent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                    ))
                }
            }

            val txtShareNow = dialog.findViewById<TextView>(R.id.txtShareNow)
            txtShareNow.setOnClickListener{
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                // The share text is sent only to WhatsApp through a chooser, and it ends with the
                // store link for this package.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Video Cutter")
                sendIntent.putExtra(Intent.EXTRA_TEXT, "*WhatsApp Status/Story Cutter*" + "\n\n" + getString(R.string.share_text) + "\n http" +
                        "s://play.google.com/store/apps/details?id=" + applicationContext.packageName)
                sendIntent.setPackage("com.whatsapp")
                startActivity(Intent.createChooser(sendIntent, "Share link!"))
            }

            val txtYes = dialog.findViewById<TextView>(R.id.txtYes)
            // Only this button finishes the activity; back alone just opens the dialog.
            txtYes.setOnClickListener {
                dialog.dismiss()
                finish()
            }


            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showRemoveAdsDialog() {
        try {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.remove_ads_dialog)
            if (removeAds) {
                dialog.findViewById<TextView>(R.id.tvtitle).text =
                    "Remove Ads Successfully"
                dialog.findViewById<TextView>(R.id.tvdetails).text =
                    getString(R.string.remove_Ads_done)
                dialog.findViewById<TextView>(R.id.txtNo).text = "Done"
                dialog.findViewById<TextView>(R.id.txtRateNow).visibility =
                    View.GONE
            }
            // The close button always chains to the exit dialog, so dismissing here does not end
            // the screen.
            val txtClose = dialog.findViewById<TextView>(R.id.txtNo)

            txtClose.setOnClickListener {
                dialog.dismiss()
                showExitDialog()
            }
            val txtRate = dialog.findViewById<TextView>(R.id.txtRateNow)
            txtRate.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                // The rate button opens the in-app billing screen rather than a store rating.
                startActivity(Intent(this, InAppBillingActivity::class.java))
            })
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()

        // After returning to the screen, a loaded preview is parked at 1 ms again.
        if (findViewById<VideoView>(R.id.selected_video_preview).visibility == View.VISIBLE && selectedVideoPath.isNotEmpty()) {
            findViewById<VideoView>(R.id.selected_video_preview).seekTo(1)
        }

        // Read on every resume so that a new cut length set in Settings takes effect without a
        // restart. The stored value must be an Int, or the cast throws.
        maxCutTime =
            SharedPrefsHelper.get(
                this,
                "com.basa.max_cut_time_pref_key",
                15
            ) as Int

        findViewById<TextView>(R.id.purpose_tv).text =
            getString(R.string.app_purpose, maxCutTime)
    }

    /**
     * Creates a new share ad each time it runs and replaces the shared companion field.
     */
    fun loadShareAd(activity: Activity) {

        shareAd = InterstitialAd(activity, activity.resources.getString(R.string.facebook_fullscreenid))
        // Set a listener to get notified on changes or when the user interact with the ad.
        val listener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
                Log.e("AdsHandler", "Interstitial ad displayed.")
            }

            // The share that the button skipped while the ad was loaded runs here, and then the ad
            // is loaded again for the next share.
            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e("AdsHandler", "Interstitial ad dismissed.")
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.type = "video/*"
                val files = ArrayList<Uri>()
                for (path in outputPaths) {
                    val file = File(path)
                    // The authority here is built from the activity's packageName, and the share
                    // button uses applicationContext.packageName, which names the same package.
                    val uri = FileProvider.getUriForFile(
                        this@MainActivity,
                        packageName + ".fileprovider", file
                    )
                    files.add(uri)
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                if (isWhatsAppInstalled()) {
                    shareIntent.setPackage("com.whatsapp")
                }

                startActivity(shareIntent)

                shareAd.loadAd()
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("AdsHandler", "Interstitial ad failed to load: " + adError.errorMessage)
                // On a failed load the StartApp ad is shown instead, and the share button then
                // shares directly because isAdLoaded stays false.
                StartAppAd.showAd(activity)

            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("AdsHandler", "Interstitial ad is loaded and ready to be displayed!")

            }

            override fun onAdClicked(ad: Ad) {
                Log.d("AdsHandler", "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("AdsHandler", "Interstitial ad impression logged!")
            }
        }

        shareAd.loadAd(
            shareAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build()
        )


    }

}
