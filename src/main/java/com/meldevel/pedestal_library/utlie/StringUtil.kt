package com.meldevel.pedestal_library.utlie

/**
 * String helpers for phone numbers, ID numbers and file addresses.
 */
object StringUtil {

    /**
     * Hides the middle four digits of an 11-digit phone number: 13812345678 gives 138****5678.
     * Any other length is returned as it is.
     */
    fun hintTelePhone(phone: String): String {
        if (phone.length != 11) {
            return phone
        }
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }

    /**
     * Reads an 18-digit ID number (check it with CheckUtil.isIDCard first): "birthday" as
     * yyyy-MM-dd.
     */
    fun getBirthdayAgeSex(idCard: String): Map<String, String> =
        mapOf("birthday" to "${idCard.substring(6, 10)}-${idCard.substring(10, 12)}-${idCard.substring(12, 14)}")

    /**
     * Turns a plain http address into https, e.g. http://a/b.jpg gives https://a/b.jpg; any other
     * text is returned as it is.
     */
    fun replaceHttp(url: String): String {
        return if (url.startsWith("http://")) "https://" + url.substring("http://".length) else url
    }
}
