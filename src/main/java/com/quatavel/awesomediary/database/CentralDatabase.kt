/*
 * Room database holding diaries, diary contents, resources, categories, users and related tables,
 * with one process-wide instance built on first request by getDatabase. Date columns pass through
 * RoomDateConverter. The first time the database file is created, a callback seeds it in the
 * background with a User.STRANGER_ID user, a category and three diaries read from bundled JSON
 * templates, each diary pointing at its own content row. The seed runs only if the instance field
 * is already set, which getDatabase does right after build.
 */
package com.quatavel.awesomediary.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase

import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.dao.AnalysisInformationDao
import com.quatavel.awesomediary.dao.CategoryDao
import com.quatavel.awesomediary.dao.DiaryContentDao
import com.quatavel.awesomediary.dao.DiaryDao
import com.quatavel.awesomediary.dao.DiaryResourceDao
import com.quatavel.awesomediary.dao.MemberDao
import com.quatavel.awesomediary.dao.SystemResourceDao
import com.quatavel.awesomediary.dao.UserCategoryDao
import com.quatavel.awesomediary.dao.UserDao
import com.quatavel.awesomediary.dao.UserResourceDao
import com.quatavel.awesomediary.entity.AnalysisInformation
import com.quatavel.awesomediary.entity.Category
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.entity.DiaryContent
import com.quatavel.awesomediary.entity.DiaryResource
import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.entity.SystemResource
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.entity.UserCategory
import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.pojo.DiaryTemplate
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.LogUtil
import com.google.gson.GsonBuilder

import java.util.Date

import kotlinx.coroutines.launch

/**
 * Changing an entity's columns requires raising version and adding a migration to the builder in
 * getDatabase. Otherwise Room fails when it opens an existing file.
 */
@Database(
    entities = [
        Diary::class,
        DiaryContent::class,
        SystemResource::class,
        UserResource::class,
        DiaryResource::class,
        AnalysisInformation::class,
        Member::class,
        Category::class,
        User::class,
        UserCategory::class],
    version = 1,
    exportSchema = false
)
/**
 * Lets every DAO store Date parameters and fields as epoch milliseconds through RoomDateConverter.
 */
@TypeConverters(RoomDateConverter::class)
abstract class CentralDatabase : RoomDatabase() {

    abstract fun diaryDao(): DiaryDao
    abstract fun diaryContentDao(): DiaryContentDao
    abstract fun systemResourceDao(): SystemResourceDao
    abstract fun userResourceDao(): UserResourceDao
    abstract fun diaryResourceDao(): DiaryResourceDao
    abstract fun analysisInformationDao(): AnalysisInformationDao
    abstract fun memberDao(): MemberDao
    abstract fun categoryDao(): CategoryDao
    abstract fun userDao(): UserDao
    abstract fun userCategoryDao(): UserCategoryDao


    companion object {

        /**
         * Volatile so that a thread which skips the lock still sees the fully built instance once
         * another thread has set it.
         */
        @Volatile
        private var instance: CentralDatabase? = null

        /**
         * Double-checked locking: the fast path returns the cached instance without locking.
         * Inside the lock it checks again, so two callers racing on first use build only one
         * database. The application context is passed so the singleton does not keep an Activity
         * alive.
         */
        fun getDatabase(context: Context): CentralDatabase {
            return instance ?: synchronized(this) {
                if (instance != null) return@getDatabase instance!!
                val newInstance = Room.databaseBuilder(
                    context.applicationContext,
                    CentralDatabase::class.java,
                    "central_db"
                ).addCallback(CentralDatabaseCallback()).build()
                LogUtil.d("Database", "Build db instance")
                // This must be set before the first query opens the file, because the onCreate
                // callback reads instance and seeds nothing while it is null.
                instance = newInstance
                newInstance
            }
        }

    }

    /**
     * Room calls onCreate only when the database file is first created, not on later opens, so the
     * seed below runs once per new file.
     */
    private class CentralDatabaseCallback : Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            LogUtil.d("Database", "Callback executed")
            instance?.let { database ->
                AwesomeDiaryApplication.applicationScope.launch {
                    try {
                        val userName =
                            AwesomeDiaryApplication.context.getString(R.string.stranger_user_name)
                        // The user is inserted first, since the seeded diaries set their userId to
                        // User.STRANGER_ID.
                        val user = User(User.STRANGER_ID, -1L, "", true, userName, "")
                        database.userDao().insert(user)
                        database.categoryDao()
                            .insert(Category(0, HashUtil.getFNVHash("生活"), "生活", User.STRANGER_ID))
                        // Only fields marked with Expose end up in the stored content JSON; any
                        // other field of the template's information is dropped.
                        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                        val diaryTemplateList = arrayListOf(
                            R.raw.diary_template_vip_intro,
                            R.raw.diary_template_storage_intro,
                            R.raw.diary_template_func_intro
                        )
                        val diaryDao = database.diaryDao()
                        val diaryContentDao = database.diaryContentDao()
                        // A second Gson reads template dates in the yyyy-MM-dd HH:mm:ss form. A
                        // template with another date form makes fromJson throw, which stops the
                        // remaining seeding.
                        val diaryTemplateGson =
                            GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                        diaryTemplateList.forEach {
                            val str = FileUtil.readRawResourceAsString(it)
                            val diaryTemplate = diaryTemplateGson.fromJson(
                                str,
                                DiaryTemplate::class.java
                            )
                            val diary = diaryTemplate.diary
                            diary.userId = User.STRANGER_ID
                            val content = gson.toJson(diaryTemplate.information)
                            // The content row is inserted before the diary so its new row id can
                            // be stored in diary.contentId.
                            val diaryContent = DiaryContent(0, content, false)
                            val insertContentId = diaryContentDao.insert(diaryContent)
                            // The template's times are replaced: creation and represent time both
                            // become the moment of seeding. Each diary also gets a new unique id
                            // from HashUtil instead of the template's.
                            val time = Date()
                            diary.contentId = insertContentId
                            diary.createTime = time
                            diary.representTime = time
                            diary.uniqueId = HashUtil.generateHashTag()
                            diaryDao.insert(diary)
                        }
                        LogUtil.d("Database", "Initialize database successfully")
                    } catch (e: Exception) {
                        LogUtil.e("Quatavel", "Database init error, ${e.stackTraceToString()}")
                    }
                }
            }
        }
    }
}
