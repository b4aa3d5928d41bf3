/*
 * Returns a new HomeViewModel on every request, whatever class is asked for, through an unchecked
 * cast.
 */
package com.quatavel.awesomediary.view.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HomeViewModel() as T
    }
}
