package com.meldevel.pedestal_library.utlie

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Input checks for the login and profile forms.
 */
object CheckUtil {
    /** 加权因子 of the first 17 digits of an ID number */
    private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    /** 校验码 for the weighted sum mod 11 */
    private const val ID_CHECK_CODES = "10X98765432"

    /**
     * 密码须为8-16位字母和数字的组合: only letters and digits, 8 to 16 of them, at least one of each.
     */
    fun isAccordWithPass(pass: String): Boolean {
        return pass.matches(Regex("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$"))
    }

    /**
     * 18-character mainland ID number: 17 digits, a real birth date (yyyyMMdd at 6..13, not in
     * the future) and the check character (digit or X) that the weighted sum gives.
     */
    fun isIDCard(idCard: String): Boolean {
        if (!idCard.matches(Regex("^\\d{17}[0-9Xx]$"))) {
            return false
        }
        val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        format.isLenient = false
        val birthday: Date = try {
            format.parse(idCard.substring(6, 14)) ?: return false
        } catch (e: ParseException) {
            return false
        }
        if (birthday.after(Date())) {
            return false
        }
        var sum = 0
        for (i in 0 until 17) {
            sum += (idCard[i] - '0') * ID_WEIGHTS[i]
        }
        return ID_CHECK_CODES[sum % 11] == idCard[17].uppercaseChar()
    }
}
