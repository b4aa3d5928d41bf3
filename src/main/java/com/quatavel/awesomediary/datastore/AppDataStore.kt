/*
 * Hands every caller the single preferences DataStore named settings; the delegate caches it, so
 * any Context, activity or application, reaches the same store.
 */
package com.quatavel.awesomediary.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One store per process, kept in files/datastore/settings.preferences_pb.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

fun getDataStore(context: Context): DataStore<Preferences> = context.settingsDataStore
