/*
 * Lets the user adjust a whole-number limit with plus and minus buttons, shows it in a text view
 * and saves it under a fixed preferences key when Save is pressed. onCreate reads the remove-ads
 * flag from the default shared preferences and registers the activity as a change listener. It
 * then reads the stored limit and only after that wires the buttons. The flag decides whether ad
 * calls are made, and a change to it recreates the activity. The listener is unregistered in
 * onDestroy.
 */
package com.lanvelin.videocut.splitvideostatus

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import java.util.HashMap

class SettingsActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the value being edited on screen; the buttons change only this field, and nothing is
     * stored until Save is pressed.
     */
    var maxCutTime = Integer.MAX_VALUE
    private var removeAds = false
    /**
     * Created on the first lookup; it maps view ids to views already found in the current layout.
     */
    private var viewCache: HashMap<Int, View>? = null

    private fun setupClickListeners() {
        val plus_btn = findCachedView(R.id.plus_btn) as ImageButton
        plus_btn.setOnClickListener {
            this.maxCutTime = maxCutTime + 1
            updateTimeText()
        }
        val minus_btn = findCachedView(R.id.minus_btn) as ImageButton
        minus_btn.setOnClickListener {
            // Stops the value at 1 when counting down from 1 or more, e.g. 2 becomes 1, then
            // further presses do nothing.
            if (this.maxCutTime != 1) {
                this.maxCutTime = maxCutTime - 1
                updateTimeText()
            }
        }
        val save_btn = findCachedView(R.id.save_btn) as Button
        save_btn.setOnClickListener {
            if (!this.removeAds) {
                AdsHandler.showInterstitialIfOnline(this)
            }
            // Uses the same key onCreate reads, so the saved value is the one shown next time.
            SharedPrefsHelper.put(this@SettingsActivity, "com.basa.max_cut_time_pref_key", maxCutTime)
            Toast.makeText(this@SettingsActivity, "Saved.", Toast.LENGTH_LONG).show()
        }
    }

    private fun loadPreferences() {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val removeAdsKey = resources.getString(R.string.pref_remove_ads_key)
        removeAds = sharedPrefs.getBoolean(removeAdsKey, false)
        AdsState.setAdsRemoved(removeAds)
        // This registration is paired with the unregister call in onDestroy.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this)
    }

    // Looks up a view by id, caching the result
    fun findCachedView(id: Int): View? {
        var view: View?
        if (this.viewCache == null) {
            viewCache = HashMap()
        }
        view = this.viewCache!! [id]
        if (view != null)
            return view
        view = findViewById(id)
        // A null result is not cached, so an id that was not found is looked up again on the next
        // call.
        if (view != null) {
            this.viewCache!! [id] = view
        }

        return view
    }

    fun updateTimeText() {
        val textView = findCachedView(R.id.time_tv) as TextView
        textView.text = "" + maxCutTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        loadPreferences()
        if (!this.removeAds) {
            AdsHandler.loadNativeAd(this)
        }

        // The double-bang throws if the theme gives no action bar; the up arrow is handled in
        // onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Falls back to MainActivity's 15 when nothing has been saved under this key. This replaces
        // the Integer.MAX_VALUE initial value before anything is shown.
        maxCutTime = SharedPrefsHelper.get(this, "com.basa.max_cut_time_pref_key", 15) as Int
        updateTimeText()
        setupClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == getString(R.string.pref_remove_ads_key)) {
            removeAds = sharedPreferences.getBoolean(key, false)
            // recreate runs onCreate again, which reloads removeAds and decides again whether to
            // load the native ad.
            recreate()
        }
    }
}
