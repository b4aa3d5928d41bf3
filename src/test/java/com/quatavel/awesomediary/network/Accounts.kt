package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.pojo.RegisterForm
import com.quatavel.awesomediary.repository.UserRepository
import java.io.File
import java.io.RandomAccessFile
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

/**
 * A fresh account on the backend stand-in, registered and logged in through the app's own Api and repository;
 * the UserChangeEvent is LoginActivity's (the request interceptor takes the new token from it).
 */
object Accounts {
    const val PASSWORD = "abcd1234"

    fun registerAndLogin(): User = runBlocking {
        val phone = "13" + Random.nextLong(100_000_000, 1_000_000_000)
        val printed = backendOutput()
        CodeApi.getSMSCode(phone, 8)
        val code = Regex("SMS code for \\S+ type 8: (\\d{6})").find(printed())!!.groupValues[1]
        AuthApi.register(RegisterForm(phone, code, PASSWORD, PASSWORD))
        UserRepository.login(phone, PASSWORD).also { EventBus.getDefault().post(UserChangeEvent(it.id)) }
    }

    /** Reads what the backend stand-in prints (its log) from this call on. */
    fun backendOutput(): () -> String {
        val log = File(System.getProperty("backend.log"))
        val offset = log.length()
        return { RandomAccessFile(log, "r").use { String(ByteArray((it.length() - offset).toInt()).also { bytes -> it.seek(offset); it.readFully(bytes) }) } }
    }
}
