/*
 * Returns a new PaymentViewModel on every request, whatever class is asked for, through an
 * unchecked cast.
 */
package com.quatavel.awesomediary.view.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PaymentViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentViewModel() as T
    }
}
