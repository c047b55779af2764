package com.meldevel.yiqiexa.utlie

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

/**
 * 输入框内容改变后回调，参数为改变后的文字
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
    })
}

/**
 * 隐藏密码
 * The cursor stays at the end of the text.
 */
fun EditText.hidePassword() {
    transformationMethod = PasswordTransformationMethod.getInstance()
    setSelection(text.length)
}

/**
 * 显示密码
 */
fun EditText.showPassword() {
    transformationMethod = HideReturnsTransformationMethod.getInstance()
    setSelection(text.length)
}

/**
 * 轮播指示器：选中的点拉长为 16dp x 6dp
 * The parent is a horizontal LinearLayout; each point keeps 3dp on both sides.
 */
fun View.setYesLayout(context: Context) {
    setPointLayout(context, 16)
}

/**
 * 轮播指示器：未选中的点为 6dp x 6dp
 */
fun View.setNoLayout(context: Context) {
    setPointLayout(context, 6)
}

private fun View.setPointLayout(context: Context, widthDp: Int) {
    val density = context.resources.displayMetrics.density
    val params = LinearLayout.LayoutParams((widthDp * density).toInt(), (6 * density).toInt())
    params.leftMargin = (3 * density).toInt()
    params.rightMargin = (3 * density).toInt()
    layoutParams = params
}
