/*
 * Shows a web page inside a WebView with a titled action bar. The companion launchers put a
 * sub-path and a title into the Intent. onCreate reads them back, appends the sub-path to a fixed
 * base address, sets the title and loads the page with JavaScript enabled.
 */
package com.quatavel.awesomediary.view.protocol

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quatavel.awesomediary.databinding.ActivityProtocolBinding
import com.quatavel.awesomediary.view.BaseActivity

class ProtocolActivity : BaseActivity() {

    private lateinit var binding: ActivityProtocolBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProtocolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to the privacy page and its title, so a start without extras
        // still shows a page.
        val subPath: String = intent.getStringExtra("sub-path") ?: "privacy"
        val title: String = intent.getStringExtra("title") ?: "隐私政策"

        val baseUrl = "https://notes.example/"
        // Plain concatenation with no separator added, so the base must keep its trailing slash;
        // for example, "service-protocol" is appended directly after it.
        val url = baseUrl + subPath

        binding.accountActionBar.setTitleText(title)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(url)
    }

    companion object {

    /**
     * 使用网页的形式通过Http加载隐私政策
     */
    fun launchPrivacyActivity(activity: Activity) {
        val intent = Intent(activity, ProtocolActivity::class.java)
        // These extra keys must match the ones read in onCreate, or the defaults are used instead.
        intent.putExtra("sub-path", "privacy")
        intent.putExtra("title", "隐私政策")
        activity.startActivity(intent)
    }

    /**
     * 使用网页的形式通过Http加载服务条款
     */
    fun launchServiceActivity(activity: Activity) {
        val intent = Intent(activity, ProtocolActivity::class.java)
        intent.putExtra("sub-path", "service-protocol")
        intent.putExtra("title", "服务条款")
        activity.startActivity(intent)
    }
    }
}
