package com.meldevel.yiqiexa.bean

/**
 * One notice of the home banner, from "/basic/inform/applist" (position 1). picUrl is the image
 * the banner loads; title is its description.
 */
class BannerBean {
    var id: String? = null
    var title: String? = null
    var picUrl: String? = null
}
