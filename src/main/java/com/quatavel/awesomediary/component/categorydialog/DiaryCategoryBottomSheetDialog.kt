/*
 * Shows a bottom sheet where the current user picks, adds or deletes diary categories.
 * onCreateDialog inflates the layout, binds a DiaryCategoryListAdapter to the shared categories
 * list and starts loadCategories, which refills that list with the default entry first. Adding
 * runs through createCategoryIfNotExist and deleting through delete. Both run in lifecycleScope,
 * read the user id from DatastoreUtil, write through the repositories, then call
 * UserCategoryRepository.recalculateCategoryMetadata. Picks and dismissal go to the Listener set
 * by registerOperationListener; with none set, those events are dropped.
 */
package com.quatavel.awesomediary.component.categorydialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatavel.awesomediary.bean.DiaryCategory
import com.quatavel.awesomediary.databinding.WidgetEditorCategoryBottomSheetDialogBinding
import com.quatavel.awesomediary.datastore.AppPreferenceKeys.CURRENT_USER
import com.quatavel.awesomediary.entity.Category
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.UserCategoryRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.component.BaseBottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * checkedCategoryId defaults to "0", the id of the default entry, and showCheckedLabel is passed
 * unchanged to the adapter.
 */
class DiaryCategoryBottomSheetDialog(
    checkedCategoryId: String = "0",
    private val showCheckedLabel: Boolean = true,
) : BaseBottomSheetDialogFragment() {

    private lateinit var binding: WidgetEditorCategoryBottomSheetDialogBinding

    private var listener: Listener? = null

    /**
     * Can be read from outside but only set here: when the adapter reports a pick, and when
     * loadCategories finds no loaded category with this id.
     */
    var checkedCategoryId: String = checkedCategoryId
        private set

    /**
     * The adapter is given this same list, so every change to it must be followed by a notify call
     * on adapter before the rows redraw.
     */
    internal val categories = ArrayList<DiaryCategory>()
    private val defaultCategory: DiaryCategory = DiaryCategory("0", "无")

    fun registerOperationListener(listener: Listener) {
        this.listener = listener
    }

    private fun loadCategories() {
        lifecycleScope.launch {
            val currentUserId: Long = DatastoreUtil.getValue(CURRENT_USER, User.STRANGER_ID)
            val userCategories = CategoryRepository.getUserCategories(currentUserId)
                .map { DiaryCategory(it.indexId, it.name) }
            categories.clear()
            categories.add(defaultCategory)
            categories.addAll(userCategories)
            // If the id given to the constructor matches no loaded category, for example "abc"
            // after that category was deleted, matchCategory is null and the id falls back to "0".
            val matchCategory: DiaryCategory? = categories.firstOrNull {
                it.id == checkedCategoryId
            }
            checkedCategoryId = matchCategory?.id ?: defaultCategory.id
            // A full refresh is used because the list was cleared and rebuilt, not edited in
            // place.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    /**
     * Assigned in onCreateDialog before loadCategories starts, so the coroutines that later call
     * notify on it find it set.
     */
    internal lateinit var adapter: DiaryCategoryListAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = WidgetEditorCategoryBottomSheetDialogBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)

        val layoutManager = LinearLayoutManager(context)
        adapter = DiaryCategoryListAdapter(checkedCategoryId, categories, showCheckedLabel,
            object : DiaryCategoryListAdapter.OperationListener {
                override fun onCategoryCheckedListener(category: DiaryCategory) {
                    // The listener is told first, so during its callback checkedCategoryId still
                    // holds the previous id.
                    listener?.onCategoryChecked(category)
                    checkedCategoryId = category.id
                }

                override fun onCategoryDeleteBtnClickListener(category: DiaryCategory) {
                    delete(category)
                }
            }
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // 读取用户创建的分类
        loadCategories()

        binding.addCategoryBtn.setOnClickListener {
            createCategoryIfNotExist()
        }

        binding.categoryNameEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Both the down and up events of Enter return true and are consumed, but only the
                // up event creates a category, so one key press makes one attempt.
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        createCategoryIfNotExist()
                    }
                    return true
                }
                return false
            }
        })

        return dialog
    }

    private fun createCategoryIfNotExist() {
        val newCategoryName: String = binding.categoryNameEditText.text.toString()
        // Only the empty string is rejected; a name made only of spaces passes this check.
        if (newCategoryName.isEmpty()) {
            ToastUtil.error("名称不能为空", Toast.LENGTH_SHORT)
            return
        }
        lifecycleScope.launch {
            val currentUserId: Long = DatastoreUtil.getValue(CURRENT_USER, User.STRANGER_ID)
            val hashedNewCategoryName: String = HashUtil.getFNVHash(newCategoryName)
            // Duplicates are found by comparing the hashed name with the ids already in the list,
            // not by comparing names.
            val matchedCategory: DiaryCategory? = categories.firstOrNull { it.id == hashedNewCategoryName }
            if (matchedCategory != null) {
                ToastUtil.error("该分类已经存在", Toast.LENGTH_SHORT)
                return@launch
            }
            val diaryCategory = DiaryCategory(hashedNewCategoryName, newCategoryName)
            // The new row is added and shown before CategoryRepository.insert runs.
            categories.add(diaryCategory)
            adapter.notifyItemInserted(categories.size - 1)
            CategoryRepository.insert(Category(
                0,
                diaryCategory.id,
                diaryCategory.name,
                currentUserId
            ))
            UserCategoryRepository.recalculateCategoryMetadata()
            clearInputFocus()
            ToastUtil.success("创建成功", Toast.LENGTH_SHORT)
        }
    }

    private fun delete(category: DiaryCategory) {
        lifecycleScope.launch {
            val categoryId: String = category.id
            val currentUserId: Long = DatastoreUtil.getValue(CURRENT_USER, User.STRANGER_ID)
            // When delete returns false, the steps below are skipped and no message is shown.
            val isDeleteSuccess: Boolean = CategoryRepository.delete(categoryId, currentUserId)
            if (!isDeleteSuccess) {
                return@launch
            }
            // Diaries of this user that had the removed id are moved to "0", the default entry's
            // id.
            DiaryRepository.batchUpdateDiariesCategory("0", categoryId, currentUserId)
            UserCategoryRepository.recalculateCategoryMetadata()
            ToastUtil.success("删除成功", Toast.LENGTH_SHORT)
        }
    }

    /**
     * 清除焦点和输入的文本
     */
    internal fun clearInputFocus() {
        val categoryNameEditText: EditText = binding.categoryNameEditText
        // The keyboard is hidden through the window token of the sheet's root view, then the field
        // loses focus and its text is cleared.
        val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.applicationWindowToken, 0)
        categoryNameEditText.clearFocus()
        categoryNameEditText.setText("")
    }

    /**
     * Implemented by the host to hear about dismissal and about each category the user picks.
     */
    interface Listener {
        fun onDismiss()

        fun onCategoryChecked(category: DiaryCategory)
    }
}
