package com.quatavel.awesomediary.view.signup

import android.os.CountDownTimer
import android.widget.Button

/**
 * Locks the send-code button while the SMS cooldown runs: the button is disabled and shows the
 * seconds left, and gets its own text back and is enabled again when the time is up.
 */
class SMSCountDownTimer(
    private val button: Button,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * The text the button had before the countdown, e.g. the layout's "send code" label.
     */
    private val originalText: CharSequence = button.text

    override fun onTick(millisUntilFinished: Long) {
        // Rounded up, so a 60000 ms countdown starts at 60s and the last tick shows 1s.
        val seconds = (millisUntilFinished + 999) / 1000
        button.isEnabled = false
        button.text = "${seconds}s"
    }

    override fun onFinish() {
        button.text = originalText
        button.isEnabled = true
    }
}
