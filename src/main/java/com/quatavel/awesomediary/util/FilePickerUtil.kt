package com.quatavel.awesomediary.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quatavel.awesomediary.entity.UserResource

object FilePickerUtil {

    /**
     * Key of the picked uris (ArrayList<Uri>) in the result intent.
     */
    const val EXTRA_PATH = "intent_path"

    internal const val EXTRA_TYPE = "type"

    internal const val EXTRA_MAX_COUNT = "max_count"

    /**
     * Lets the user pick up to maxCount files of the given type (1: image). The result reaches the
     * activity's onActivityResult under requestCode, with the uris under EXTRA_PATH.
     */
    fun launch(activity: AppCompatActivity, type: Int, maxCount: Int, requestCode: Int) {
        val intent = Intent(activity, FilePickerActivity::class.java)
        intent.putExtra(EXTRA_TYPE, type)
        intent.putExtra(EXTRA_MAX_COUNT, maxCount)
        activity.startActivityForResult(intent, requestCode)
    }
}

/**
 * An activity with no view, started only to open the system picker and hand its answer back to the
 * caller as a list of uris, so the caller reads every pick the same way.
 */
class FilePickerActivity : Activity() {

    companion object {
        private const val PICK_REQUEST_CODE = 18
    }

    private var maxCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maxCount = intent.getIntExtra(FilePickerUtil.EXTRA_MAX_COUNT, 1)
        // After a re-creation the picker is already open, so it is not started twice.
        if (savedInstanceState != null) return

        // Type 1 is an image (UserResource.IMAGE); other types pick any file.
        val type = intent.getIntExtra(FilePickerUtil.EXTRA_TYPE, UserResource.IMAGE)
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
        pickIntent.type = if (type == UserResource.IMAGE) "image/*" else "*/*"
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        startActivityForResult(pickIntent, PICK_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_REQUEST_CODE) return

        // A multiple pick comes as clip data, a single one as the data uri. Picks beyond maxCount
        // are dropped.
        val uris = arrayListOf<Uri>()
        val clipData = data?.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let { uris.add(it) }
            }
        } else {
            data?.data?.let { uris.add(it) }
        }
        while (uris.size > maxCount) {
            uris.removeAt(uris.size - 1)
        }

        if (resultCode == RESULT_OK && uris.isNotEmpty()) {
            val result = Intent()
            result.putParcelableArrayListExtra(FilePickerUtil.EXTRA_PATH, uris)
            setResult(RESULT_OK, result)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
