/*
 * Reads and writes single preference values through one shared Preferences DataStore, suspending
 * until each read or write finishes.
 */
package com.quatavel.awesomediary.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.datastore.getDataStore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object DatastoreUtil {

    /**
     * Built once from the application context when the object is first used, and shared by both
     * methods.
     */
    private val store: DataStore<Preferences> = getDataStore(AwesomeDiaryApplication.context)

    /**
     * 获取数据
     *
     * 封装 [DataStore.data]
     */
    suspend fun <T> getValue(key: Preferences.Key<T>, defaultValue: T): T =
        store.data.map { it[key] ?: defaultValue }.first()

    /**
     * 设置数据
     *
     * 封装 [DataStore.edit]
     */
    suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        // edit writes the change as one transaction; getValue reads only the first emitted
        // snapshot and returns defaultValue when the key is absent.
        store.edit {
            it[key] = value
        }
    }
}
