/*
 * Shows the pre-exam how-to. The constructor inflates the layout, fills in one of two fixed step
 * lists chosen by type, and wires the single button to close the dialog. Nothing is passed back to
 * the caller.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.meldevel.yiqiexa.R

/**
 * 考前演示：type 1 为背诵考试的步骤，其余为美术考试的步骤；点“我知道了”关闭
 */
class DemoDialog(activity: Activity, type: Int) : Dialog(activity, R.style.PublicDialog) {

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_demo, null, false)
        setContentView(view)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val tvSure: TextView = view.findViewById(R.id.tv_sure)
        // Only exactly 1 picks the recitation steps; 0, 2 or any other value gets the art steps.
        tvContent.text = if (type == 1) {
            "1. 点击“查看考题”，选择本次要背诵的篇目，确认后开始考试；\n" +
                    "2. 允许使用相机和麦克风，进入考场后面对镜头完整背诵；\n" +
                    "3. 考试中可点击“查看考题”再看篇目，如需重录可点击“重新录制”（仅一次）；\n" +
                    "4. 背诵完成后点击“结束考试”提交作品，时间到后也需提交。"
        } else {
            "1. 点击“查看考题”，选择考题，确认后开始考试并计时；\n" +
                    "2. 在考试时间内完成作品；\n" +
                    "3. 点击“上传作品”，拍照或从相册选择作品照片；\n" +
                    "4. 确认照片无误后点击“提交作品”结束考试，时间到后也需提交。"
        }
        tvSure.setOnClickListener { dismiss() }
    }
}
