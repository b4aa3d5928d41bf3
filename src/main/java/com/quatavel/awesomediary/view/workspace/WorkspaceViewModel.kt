/*
 * Holds the diary being edited in the workspace screen and persists changes to it through
 * repositories inside viewModelScope coroutines. setCurrentEditDiary replaces the shared diary
 * field and publishes its loaded DiaryInformation through LiveData, and save,
 * deleteDiaryTemporarily and setCollected then act on that same field. save checks the title,
 * stamps a new diary, stores the diary and then its resources, and clears temporary editor files
 * before invoking the callback. setCheckedCategory changes the field in memory only, with no
 * repository call.
 */
package com.quatavel.awesomediary.view.workspace

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.component.editor.util.DiaryHelper
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.UserResourceRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.ToastUtil

import java.util.Date

import kotlinx.coroutines.launch

class WorkspaceViewModel : ViewModel() {
    private val _diaryInformation = MutableLiveData<DiaryInformation>()
    val diaryInformation: LiveData<DiaryInformation> get() = _diaryInformation
    /**
     * The entity shared by every method here; an id of 0 marks a diary not yet stored.
     */
    var diary = Diary()


    fun save(
        information: DiaryInformation,
        weather: String,
        representTime: Long,
        categoryId: String,
        additionalResources: ArrayList<UserResource>,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            val currentUserId = DatastoreUtil.getValue(
                AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID
            ) //TODO 记得改默认值
            // A missing title element aborts with only a log entry, while a present but blank
            // title shows an error toast instead.
            val title = information.body.find { it.tag == DiaryElementTag.TITLE }
            if (title == null) {
                LogUtil.d("Quatavel", "Save diary error")
                return@launch
            }
            if (DiaryHelper.getElementPureText(title).toString().isBlank()) {
                ToastUtil.error("标题不能为空", 0)
                return@launch
            }
            // Only an unstored diary gets a fresh uniqueId and owner, so saving an existing diary
            // again keeps both.
            if (diary.id == 0L) {
                diary.uniqueId = HashUtil.generateHashTag()
                diary.userId = currentUserId
            }
            diary.weather = weather
            diary.representTime = Date(representTime)
            diary.categoryId = categoryId
            // UserResourceRepository.save is passed diary.id after DiaryRepository.save has run,
            // and temporary editor resources are cleared only after saveResourcesToLocalStorage
            // has handled them.
            DiaryRepository.save(diary, information)
            FileUtil.saveResourcesToLocalStorage(information)
            UserResourceRepository.save(diary.id, currentUserId, information, additionalResources)
            FileUtil.clearEditorTemporaryResources()
            callback()
            ToastUtil.success("保存成功", 0)
        }
    }


    fun deleteDiaryTemporarily(callback: (Boolean) -> Unit) {
        // In this case the callback is never invoked, so the caller gets no result at all.
        if (diary.id == 0L) {
            LogUtil.d("Quatavel", "No diary to delete")
            return
        }
        viewModelScope.launch {
            diary.lastUpdateTime = Date()
            val success = DiaryRepository.deleteTemporarily(diary)
            callback(success)
        }
    }

    fun setCurrentEditDiary(newDiary: Diary) {
        viewModelScope.launch {
            diary = newDiary
            val information = DiaryRepository.getDiaryInformation(diary)
            // Assigning value needs the main thread, and viewModelScope runs on the main
            // dispatcher.
            _diaryInformation.value = information
        }
    }

    fun setCollected(collected: Boolean) {
        // The flag changes synchronously so readers see it at once, and persistence follows in the
        // coroutine.
        diary.collected = collected
        viewModelScope.launch {
            // A metadata change, marked for the sync as DiaryRepository.save marks one.
            diary.lastUpdateTime = Date()
            diary.isMetaDirty = true
            DiaryRepository.update(diary)
        }
    }

    fun setCheckedCategory(indexId: String) {
        // save overwrites categoryId with its own argument, so this value lasts only until the
        // next save.
        diary.categoryId = indexId
    }
}
