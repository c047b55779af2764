package com.meldevel.pedestal_library.parent_class

/**
 * The backend's answer: {"code":200,"msg":"...","data":...}.
 */
class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
