package com.meldevel.yiqiexa.ui.log_in.bean

/**
 * One group of assets/Nationality.json; data holds the country names of the group.
 */
class NationalityBean {
    var data: List<String>? = null
}
