package com.meldevel.pedestal_library.bean

/**
 * The signature from /usersig that lets the student into the video room and the chat.
 * Both are passed on as string extras.
 */
class UserSigBean {
    var appId: String? = null
    var userSig: String? = null
}
