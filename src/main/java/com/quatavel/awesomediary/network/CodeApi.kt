/*
 * Requests an SMS code through CodeService, sending the phone number RSA-encrypted.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.CodeService
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.pojo.SMSForm
import com.quatavel.awesomediary.util.EncryptUtil

object CodeApi {
    private val codeService = ServiceCreator.create(CodeService::class.java)
    suspend fun getSMSCode(phone: String, type: Int) {
        // The phone is encrypted before it goes into the form; type passes through unchanged, and
        // the response is discarded.
        codeService.getSMSCode(SMSForm(EncryptUtil.encryptRSA(phone), type)).await()
    }
}
