package com.ralsavio.ui.activity;

import com.alvetor.changankaoqing.R;

/**
 * The "无" / "正常" answer of a work-report problem (WorkProblemAdapter, tvSubmit1), with the row's
 * Category under "WorkProblem_TEAMTRAININFO": WorkReportOfAnswerInfoActivity with the answer shown
 * instead of typed, posted as Answer1 ("无" when ContentType is "0", else "正常").
 */
public class WorkReportOfAnswerOverActivity extends WorkReportOfAnswerInfoActivity {

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_work_answer_over;
    }

    @Override
    public void initData() {
        super.initData();
        // Same labels as WorkProblemAdapter gives tvSubmit1.
        etRemark.setText("0".equals(mTeams.getContentType())
                ? getString(R.string.workover_answer_none)
                : getString(R.string.workover_answer_normal));
    }
}
