package com.meldevel.yiqiexa.ui.log_in.bean

/**
 * One entry of /common/pcd: level 1 province, 2 city, 3 district; pid is the id of the parent entry.
 */
class CityBean {
    var id: Int? = null
    var pid: Int? = null
    var level: Int? = null
    var name: String? = null
    var code: String? = null

    /**
     * The wheel shows an entry by its name.
     */
    override fun toString(): String = name ?: ""
}
