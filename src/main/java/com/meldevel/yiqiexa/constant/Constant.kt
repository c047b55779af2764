package com.meldevel.yiqiexa.constant

object Constant {
    /**
     * 证件类型；选中的位置加 1 即提交的 cardType（"1" 为身份证）
     */
    val documentTypeArray = arrayOf("身份证", "护照", "港澳居民来往内地通行证", "台湾居民来往大陆通行证")
}
