package com.meldevel.pedestal_library.utlie

import java.util.Calendar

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
     * yyyy-MM-dd, "age" in whole years today, "sex" 男 or 女 from the 17th digit (odd is male).
     */
    fun getBirthdayAgeSex(idCard: String): Map<String, String> {
        val year = idCard.substring(6, 10).toInt()
        val month = idCard.substring(10, 12).toInt()
        val day = idCard.substring(12, 14).toInt()
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - year
        val nowMonth = now.get(Calendar.MONTH) + 1
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--
        }
        val map = HashMap<String, String>()
        map["birthday"] = "${idCard.substring(6, 10)}-${idCard.substring(10, 12)}-${idCard.substring(12, 14)}"
        map["age"] = age.toString()
        map["sex"] = if ((idCard[16] - '0') % 2 == 1) "男" else "女"
        return map
    }

    /**
     * Turns a plain http address into https, e.g. http://a/b.jpg gives https://a/b.jpg; any other
     * text is returned as it is.
     */
    fun replaceHttp(url: String): String {
        return if (url.startsWith("http://")) "https://" + url.substring("http://".length) else url
    }
}
