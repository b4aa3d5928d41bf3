package com.quatavel.awesomediary.view.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.ActivityProfileBinding
import com.quatavel.awesomediary.util.FilePickerUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.UriUtil
import com.quatavel.awesomediary.view.BaseActivity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.io.File

/**
 * Shows the logged-in user and lets them change avatar, name and gender. Nothing is sent until
 * the save button is pressed.
 */
class ProfileActivity : BaseActivity() {

    companion object {
        private const val AVATAR_PICKER_REQUEST_CODE = 1388

        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, ProfileActivity::class.java))
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this, ProfileViewModelFactory())[ProfileViewModel::class.java]
    }

    private lateinit var binding: ActivityProfileBinding

    //圆角边框
    private val transformation = MultiTransformation(
        RoundedCornersTransformation(64, 0, RoundedCornersTransformation.CornerType.ALL)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.user.observe(this) {
            // A user that is not stored leaves the form empty.
            if (it == null) return@observe
            binding.userNameEditText.setText(it.name)
            // true is male, as in the account screen's default avatars
            binding.genderRadioGroup.check(if (it.gender) R.id.radioOfMale else R.id.radioOfFemale)
            if (it.avatar.isEmpty()) {
                Glide.with(this)
                    .load(if (it.gender) R.drawable.avatar_boy else R.drawable.avatar_girl)
                    .into(binding.avatarImageView)
            } else {
                Glide.with(this)
                    .load(FileUtil.getAvatarUrl(it.avatar))
                    .skipMemoryCache(true)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .into(binding.avatarImageView)
            }
        }

        binding.genderRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            viewModel.setGender(checkedId == R.id.radioOfMale)
        }

        // One image only; the pick comes back in onActivityResult.
        binding.avatarImageView.setOnClickListener {
            FilePickerUtil.launch(this, 1, 1, AVATAR_PICKER_REQUEST_CODE)
        }

        binding.saveBtn.setOnClickListener {
            val name = binding.userNameEditText.text.toString()
            // An empty name is refused by the view model with a toast, and nothing is saved.
            viewModel.setName(name)
            if (name.isEmpty()) return@setOnClickListener
            viewModel.save(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != AVATAR_PICKER_REQUEST_CODE || resultCode != RESULT_OK) return
        val uri = data?.getParcelableArrayListExtra<Uri>(FilePickerUtil.EXTRA_PATH)?.firstOrNull() ?: return
        // The upload reads the avatar as a file, so it is kept as a file uri.
        val path = UriUtil.getRealPathFromURI(this, uri)
        if (path.isNullOrEmpty()) return
        val file = File(path)
        viewModel.setAvatarUri(Uri.fromFile(file))
        Glide.with(this)
            .load(file)
            .apply(RequestOptions.bitmapTransform(transformation))
            .into(binding.avatarImageView)
    }
}
