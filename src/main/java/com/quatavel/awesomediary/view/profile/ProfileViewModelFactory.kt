/*
 * Returns a new ProfileViewModel on every request, whatever class is asked for, through an
 * unchecked cast.
 */
package com.quatavel.awesomediary.view.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileViewModel() as T
    }
}
