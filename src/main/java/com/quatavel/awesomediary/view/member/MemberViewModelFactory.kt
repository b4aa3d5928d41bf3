/*
 * Returns a new MemberViewModel on every request, whatever class is asked for, through an
 * unchecked cast.
 */
package com.quatavel.awesomediary.view.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MemberViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MemberViewModel() as T
    }
}
