package com.meldevel.pedestal_library.view.vcedittext

/**
 * What a verification code box offers to its screen.
 */
interface VerificationAction {

    fun setOnVerificationCodeChangedListener(listener: OnVerificationCodeChangedListener?)

    interface OnVerificationCodeChangedListener {
        /** Called on every change of the typed code, with EditText's onTextChanged arguments. */
        fun onVerCodeChanged(s: CharSequence, start: Int, before: Int, count: Int)

        /** Called once every figure has been typed. */
        fun onInputCompleted(s: CharSequence)
    }
}
