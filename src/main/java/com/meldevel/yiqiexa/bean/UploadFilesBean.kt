package com.meldevel.yiqiexa.bean

/**
 * /common/upload 的返回：code 和 msg 在顶层，上传后文件的地址在 url
 */
class UploadFilesBean {
    var code: Int = 0
    var msg: String? = null
    var url: String = ""
}
