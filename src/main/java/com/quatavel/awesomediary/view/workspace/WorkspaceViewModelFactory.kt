/*
 * Returns a new WorkspaceViewModel on every request, whatever class is asked for, through an
 * unchecked cast.
 */
package com.quatavel.awesomediary.view.workspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WorkspaceViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WorkspaceViewModel() as T
    }
}
