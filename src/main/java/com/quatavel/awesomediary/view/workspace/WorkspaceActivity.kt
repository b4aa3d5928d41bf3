/*
 * Runs the diary workspace screen, which opens either as an empty editor or as a reader for a
 * diary passed in as JSON through the intent. onCreate wires the action bar buttons to bottom
 * sheets for background, category, weather and time, and further options, and to the view model
 * for saving, collecting and deleting. The sheets keep the user's current choices, and the save
 * handler reads them back at click time. Images chosen in the picker return through
 * onActivityResult, are copied to a temporary workspace and are drawn into the editor.
 */
package com.quatavel.awesomediary.view.workspace

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryCategory
import com.quatavel.awesomediary.component.bgsettingdialog.BackgroundResource
import com.quatavel.awesomediary.component.bgsettingdialog.BackgroundSettingBottomSheetDialog
import com.quatavel.awesomediary.component.categorydialog.DiaryCategoryBottomSheetDialog
import com.quatavel.awesomediary.component.dialog.SimpleDialog
import com.quatavel.awesomediary.component.dialog.enableClickMaskClosingFeature
import com.quatavel.awesomediary.component.dialog.onConfirm
import com.quatavel.awesomediary.component.dialog.setBody
import com.quatavel.awesomediary.component.dialog.setDialogTitle
import com.quatavel.awesomediary.component.dialog.setIllustrationImage
import com.quatavel.awesomediary.component.dialog.setPosition
import com.quatavel.awesomediary.component.diaryinfodialog.DiaryInformationBottomSheetDialog
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.component.workspaceoptiondialog.WorkspaceOptionBottomSheetDialog
import com.quatavel.awesomediary.databinding.ActivityWorkspaceBinding
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.util.FilePickerUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.util.UriUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.launch

class WorkspaceActivity : AppCompatActivity() {
    /**
     * Built through the factory on first access, which comes after the activity exists.
     */
    private val viewModel: WorkspaceViewModel by lazy {
        ViewModelProvider(
            this, WorkspaceViewModelFactory()
        )[WorkspaceViewModel::class.java]
    }

    /**
     * Set in onCreate before any sheet is built, either a fresh diary in editor mode or the
     * decoded one in reader mode. The category sheet, info sheet and action bar take their
     * starting values from it.
     */
    private lateinit var diary: Diary

    lateinit var binding: ActivityWorkspaceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkspaceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The callbacks change the editor view right away as the user picks, without waiting for a
        // save.
        val backgroundBottomSheet = BackgroundSettingBottomSheetDialog(object :
            BackgroundSettingBottomSheetDialog.Listener {
            override fun onBackgroundPicked(backgroundResource: BackgroundResource) {
                binding.editor.setBackgroundResource(backgroundResource)
            }

            override fun onPaddingChange(ratio: Float) {
                binding.editor.setBackgroundPadding(ratio)
            }
        })

        // Brings the keyboard back after the sheet closes. The category and info sheets do the
        // same on dismiss.
        backgroundBottomSheet.registerDismissListener {
            KeyboardUtil.showKeyboardDelayed(this)
        }


        // A missing "mode" extra falls back to EDITOR. Any value other than EDITOR, such as READER
        // from launchReaderActivity, takes the reader branch.
        val mode = intent.getStringExtra("mode") ?: EDITOR

        if (mode == EDITOR) {
            binding.editor.createEmptyEditor()
            diary = Diary(categoryId = "0", weather = "cloudy")
        } else {
            // Uses the companion gson, which has the same date format that launchReaderActivity
            // wrote with, so Date fields decode.
            diary = gson.fromJson(intent.getStringExtra("diaryJson"), Diary::class.java)
            // Each non-null value rebuilds the reader view and gives the background sheet the
            // saved background. Null values are ignored.
            viewModel.diaryInformation.observe(this) {
                if (it != null) {
                    binding.editor.createReader(it)
                    backgroundBottomSheet.initialize(it.background)
                }
            }
            viewModel.setCurrentEditDiary(diary)
            viewModel.setCheckedCategory(diary.categoryId)
        }


        // Starts from the diary's category id. Its checkedCategoryId is what save sends, and each
        // check is also pushed to the view model.
        val categoryBottomSheet = DiaryCategoryBottomSheetDialog(diary.categoryId)
        binding.diaryEditorActionBar.registerCategoryBtnClickListener {
            KeyboardUtil.hideKeyboard(this)
            categoryBottomSheet.show(supportFragmentManager, categoryBottomSheet.tag)
        }

        categoryBottomSheet.registerOperationListener(object :
            DiaryCategoryBottomSheetDialog.Listener {
            override fun onCategoryChecked(category: DiaryCategory) {
                viewModel.setCheckedCategory(category.id)
            }

            override fun onDismiss() {
                KeyboardUtil.showKeyboardDelayed(this@WorkspaceActivity)
            }
        })

        // Starts from the diary's weather and its representTime in milliseconds. Save reads the
        // possibly changed values back from this sheet.
        val infoBottomSheet =
            DiaryInformationBottomSheetDialog(diary.weather, diary.representTime.time)
        infoBottomSheet.registerDismissListener {
            KeyboardUtil.showKeyboardDelayed(this)
        }
        binding.diaryEditorActionBar.registerInfoBtnClickHandler {
            infoBottomSheet.launch(this, true)
        }

        // Gathers content, attached resources, weather, time and category only when clicked, so
        // changes made in any sheet since opening are included.
        binding.diaryEditorActionBar.registerSaveBtnClickListener {
            try {
                val result = binding.editor.getFullyInformation()
                val resources = binding.editor.getAdditionalResources()

                val weather = infoBottomSheet.getWeather()
                val date = infoBottomSheet.getTime()

                val checkedCategoryId = categoryBottomSheet.checkedCategoryId
                // The trailing lambda runs after the save. It drops the editor's pending
                // resources, switches the bar to reader mode with the saved weather and locks the
                // editor.
                viewModel.save(
                    result, weather, date, checkedCategoryId, resources
                ) {
                    binding.editor.run {
                        removeAllAdditionalResources()
                    }
                    binding.diaryEditorActionBar.setMode(READER)
                    binding.diaryEditorActionBar.setWeather(weather)
                    binding.editor.disableEditFeature()
                }
            } catch (e: Exception) {
                // Any exception while gathering or saving is only logged, and the screen stays in
                // its current mode.
                LogUtil.e("AppLog", "Save error:${e.stackTraceToString()}")
            }
        }

        binding.diaryEditorActionBar.registerBackgroundBtnClickListener {
            backgroundBottomSheet.launch(this, true)
        }

        // The bar starts with the diary's collected flag. In editor mode that is the fresh diary's
        // default.
        binding.diaryEditorActionBar.setCollectState(diary.collected)
        binding.diaryEditorActionBar.registerCollectListener(object :
            DiaryEditorActionBar.CollectListener {
            // Stored at once on the view model's diary, which is the saved one in both modes.
            override fun collect() {
                viewModel.setCollected(true)
            }

            override fun cancelCollect() {
                viewModel.setCollected(false)
            }
        })

        val workspaceOptionBottomSheetDialog =
            WorkspaceOptionBottomSheetDialog(object : WorkspaceOptionBottomSheetDialog.Listener {
                override fun onEditBtnClicked() {
                    // Editing again needs both the bar and the editor switched, because reader
                    // mode disabled the editor's edit feature.
                    binding.diaryEditorActionBar.setMode(EDITOR)
                    binding.editor.enableEditFeature()
                }

                override fun onDeleteBtnClicked() {
                    // Confirmation dialog that also closes on a mask click. The screen closes with
                    // a success toast only when the view model's callback reports true. On false
                    // it stays open with no message.
                    SimpleDialog.build(this@WorkspaceActivity).setIllustrationImage(R.drawable.illustration_questions_blank)
                        .enableClickMaskClosingFeature()
                        .setDialogTitle("提示")
                        .setBody("日记删除后，将无法恢复，是否删除?")
                        .setPosition(SimpleDialog.Position.CENTER)
                        .onConfirm {
                            viewModel.deleteDiaryTemporarily {
                                if (it) {
                                    ToastUtil.success("删除成功", Toast.LENGTH_SHORT)
                                    finish()
                                }
                            }
                        }
                }
            })

        binding.diaryEditorActionBar.registerMoreBtnClickListener {
            workspaceOptionBottomSheetDialog.show(
                supportFragmentManager, workspaceOptionBottomSheetDialog.tag
            )
        }

        // Mode and weather are applied last, after every listener is registered.
        binding.diaryEditorActionBar.setMode(mode)
        binding.diaryEditorActionBar.setWeather(diary.weather)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back hides the keyboard, then finishes 100 ms later on the main looper. Returning true
        // consumes the event so the default back handling does not finish at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtil.hideKeyboard(this)
            val workspaceHandler = Handler(mainLooper)
            workspaceHandler.postDelayed({
                finish()
            }, 100)

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Images picked from the album
        if (requestCode == EditorKernel.IMAGE_PICKER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Each URI is resolved to a real file path, and URIs with no path are skipped. A
                // missing or empty list returns before anything is saved.
                val pickedResourceList = arrayListOf<UserResource>()
                LogUtil.d("AppLog", data.toString())
                val uriList = data?.getParcelableArrayListExtra<Uri>(FilePickerUtil.EXTRA_PATH)
                if (uriList.isNullOrEmpty()) return
                uriList.forEach { uri ->
                    val uriPathString = UriUtil.getRealPathFromURI(this, uri)
                    if (uriPathString.isNullOrEmpty()) return@forEach
                    val resource = UserResource(
                        type = 1, localAbsolutePath = uriPathString
                    )
                    // Appends the file's extension to the generated uniqueId, for example an id
                    // plus ".jpg" for a JPEG path.
                    resource.uniqueId += "." + FileUtil.getFileExtension(uriPathString)

                    pickedResourceList.add(resource)
                }

                // Runs in a coroutine bound to the activity's lifecycle. Images are rendered
                // whenever any were picked, even when the save result is false. In that case an
                // error toast is shown as well.
                lifecycleScope.launch {
                    val result = FileUtil.save2TemporaryWorkspace(pickedResourceList)
                    if (pickedResourceList.isNotEmpty()) {
                        binding.editor.renderImageElementList(pickedResourceList)
                    }
                    if (!result) {
                        ToastUtil.error("图片文件太大..", Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }

    companion object {
        const val EDITOR = "EDITOR"
        const val READER = "READER"

        /**
         * One request code serves both launch helpers, so the caller sees the same code for editor
         * and reader sessions.
         */
        private const val REQUEST_CODE = 1888

        /**
         * One Gson handles both encoding and decoding, so dates survive the intent round trip with
         * millisecond precision.
         */
        private val gson: Gson =
            GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss:SSS").create()

        fun launchEditorActivity(activity: AppCompatActivity) {
            val intent = Intent(activity, WorkspaceActivity::class.java)
            intent.putExtra("mode", EDITOR)
            // Started for a result, so the caller's onActivityResult receives REQUEST_CODE when
            // this screen finishes.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        fun launchReaderActivity(activity: AppCompatActivity, diary: Diary) {
            val intent = Intent(activity, WorkspaceActivity::class.java)
            intent.putExtra("mode", READER)
            // The whole diary travels as a JSON string extra, which onCreate decodes in the reader
            // branch.
            intent.putExtra("diaryJson", gson.toJson(diary))
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
