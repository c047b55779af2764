package com.meldevel.yiqiexa.ui.grade_text.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldevel.yiqiexa.R;
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInfoListBean;

/**
 * Rows of pieces to choose for an exam range. The screen keeps the pick state in isSelect and
 * calls notify; each row shows the name and a checked or unchecked mark.
 */
public class ExamQuestionsAdapter extends BaseQuickAdapter<ExamInfoListBean, BaseViewHolder> {

    public ExamQuestionsAdapter() {
        super(R.layout.item_exam_questions);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExamInfoListBean item) {
        holder.setText(R.id.tv_name, item.getName())
                .setImageResource(R.id.iv_status,
                        item.isSelect() ? R.drawable.radio_check : R.drawable.radio_nocheck);
    }
}
