/*
 * Starts the system-resource and synchronization services, then opens HomeActivity and finishes
 * itself, so this screen does not stay on the back stack.
 */
package com.quatavel.awesomediary

import android.content.Intent
import android.os.Bundle

import com.quatavel.awesomediary.databinding.ActivityMainBinding
import com.quatavel.awesomediary.service.SynchronizeService
import com.quatavel.awesomediary.service.SystemResourceSyncService
import com.quatavel.awesomediary.view.BaseActivity
import com.quatavel.awesomediary.view.home.HomeActivity

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 系统资源服务
        SystemResourceSyncService.launch(this)

        SynchronizeService.launch(this)

        // Started before finish() so the home screen replaces this activity instead of returning
        // to it on back.
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
