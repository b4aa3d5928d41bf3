/*
 * Opens the about screen from any activity and fills it once in onCreate. The version text comes
 * from the package manager's entry for this app's own package, and each of the two buttons opens
 * ProtocolActivity in a different form.
 */
package com.quatavel.awesomediary.view.about

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quatavel.awesomediary.databinding.ActivityAboutUsBinding
import com.quatavel.awesomediary.view.BaseActivity
import com.quatavel.awesomediary.view.protocol.ProtocolActivity

/**
 * Shows the app version and leads to the privacy policy and the terms of service.
 */
class AboutUsActivity : BaseActivity() {

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AboutUsActivity::class.java))
        }
    }

    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Flags 0 asks for the basic package info only, which already holds versionName.
        binding.versionCodeTextView.text = packageManager.getPackageInfo(packageName, 0).versionName

        binding.privacyBtn.setOnClickListener {
            ProtocolActivity.launchPrivacyActivity(this)
        }
        binding.serviceBtn.setOnClickListener {
            ProtocolActivity.launchServiceActivity(this)
        }
    }
}
