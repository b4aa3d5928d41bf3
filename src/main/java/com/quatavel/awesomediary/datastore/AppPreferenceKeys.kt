/*
 * Declares typed keys for the app's Jetpack DataStore preferences, gathering Long, String and
 * Boolean entries in one object so every reader and writer uses the same key. A key's type fixes
 * what value it stores and returns.
 */
package com.quatavel.awesomediary.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Saved values are found by the quoted name, not the property name. Changing a quoted string
 * therefore leaves any value already saved under the old name unreachable, while the property
 * names can be renamed freely.
 */
object AppPreferenceKeys {

    //      Long
    val CURRENT_USER =  longPreferencesKey(
        "current_user"
    )

    //      String
    val ACCESS_TOKEN = stringPreferencesKey(
        "access_token"
    )

    //      String
    val ENCRYPTED_PASSWORD = stringPreferencesKey(
        "encrypted_pwd"
    )

    //      Boolean
    val APP_FIRST_LAUNCH = booleanPreferencesKey(
        "app_first_launch"
    )

    //      Boolean
    val HAS_READ_STORAGE_TIPS = booleanPreferencesKey(
        "has_read_storage_tips"
    )

    //      Boolean
    var HAS_READ_EDITOR_GUIDE = booleanPreferencesKey(
        "has_read_editor_guide"
    )

    //      Boolean
    val HAS_READ_SYNC_TAG_TIPS = booleanPreferencesKey(
        "has_read_sync_tag_tips"
    )

    //      Long
    val LAST_TIME_OF_SEND_REGISTER_SMS_CODE = longPreferencesKey(
        "last_time_of_send_register_sms_code"
    )

    //      Long
    val LAST_TIME_OF_SEND_RESET_SMS_CODE = longPreferencesKey(
        "last_time_of_send_reset_code"
    )

    //      Long
    val LAST_HINT_TIME_OF_PURCHASE_VIP = longPreferencesKey(
        "last_hint_time_of_purchase_vip"
    )
}
