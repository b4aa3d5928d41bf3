/*
 * Returns a new AccountViewModel on every request, whatever class is asked for, through an
 * unchecked cast.
 */
package com.quatavel.awesomediary.view.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccountViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AccountViewModel() as T
    }
}
