package com.meldevel.pedestal_library.bean

/**
 * The logged-in account from /system/user/profile, cached as JSON under "user_data".
 * userId is also the student's id, and orgId the campus the account is bound to now.
 */
class UserBean {
    var userId: String? = null
    var orgId: String? = null
    var phoneNumber: String? = null
}
