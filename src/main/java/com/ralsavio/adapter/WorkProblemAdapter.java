/*
 * Renders Category items as question rows with a name and up to two answer buttons, whose
 * visibility and labels are chosen from three string codes on the item. A tap on either button
 * starts one of four answer screens and passes the whole Category under the WORK_PROBLEM extra.
 * The public button fields are reassigned on every bind.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralsavio.bean.Category;
import com.ralsavio.constracts.WorkReportUploadConstract;
import com.ralsavio.ui.activity.WorkReportOfAnswerActivity;
import com.ralsavio.ui.activity.WorkReportOfAnswerInfoActivity;
import com.ralsavio.ui.activity.WorkReportOfAnswerOverActivity;
import com.ralsavio.ui.activity.WorkReportOfAnswerRlActivity;
import com.ralsavio.ui.activity.WorkReportOfProblemActivity;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

public class WorkProblemAdapter extends BaseRvAdapter<Category> {

    private Context mContext;
    private WorkReportUploadConstract.WorkReportUploadPresenter mPresenter;
    /**
     * Reassigned in each convert call, so they point at the buttons of whichever row was bound
     * last, not at any particular item.
     */
    public TextView viewBtn,viewBtn1;

    public WorkProblemAdapter(Context context) {
        super(context, R.layout.item_work_problem_info);
        mContext = context;
    }


    @Override
    protected void convert(final ViewHolder holder, final Category category, final int position) {

        holder.<TextView>getView(R.id.tvTeamName).setText(category.getName());
        // A category ID of "0" hides both buttons; the click listeners further down are still
        // attached to the hidden views.
        if (category.getCategoryID().equals("0")){
            holder.<TextView>getView(R.id.tvSubmit2).setVisibility(View.GONE);
            holder.<TextView>getView(R.id.tvSubmit1).setVisibility(View.GONE);
        }else {
            holder.<TextView>getView(R.id.tvSubmit2).setVisibility(View.VISIBLE);

            // btnType "0" leaves only tvSubmit2, labelled 填写详情; any other value shows both
            // buttons, labelled 有/无 when contentType is "0" and 不正常/正常 otherwise.
            if(category.getBtnType().equals("0")){
                holder.<TextView>getView(R.id.tvSubmit1).setVisibility(View.GONE);
                holder.<TextView>getView(R.id.tvSubmit2).setText("填写详情");
            }else {
                holder.<TextView>getView(R.id.tvSubmit1).setVisibility(View.VISIBLE);
                if(category.getContentType().equals("0")){
                    holder.<TextView>getView(R.id.tvSubmit2).setText("有");
                    holder.<TextView>getView(R.id.tvSubmit1).setText("无");

                }else {
                    holder.<TextView>getView(R.id.tvSubmit2).setText("不正常");
                    holder.<TextView>getView(R.id.tvSubmit1).setText("正常");
                }

            }
        }
        // tvSubmit1 always opens WorkReportOfAnswerOverActivity, whatever the item's codes are.
        viewBtn =holder.<TextView>getView(R.id.tvSubmit1);
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),WorkReportOfAnswerOverActivity.class);
                intent.putExtra(WorkReportOfProblemActivity.WORK_PROBLEM,category);
                v.getContext().startActivity(intent);
            }
        });
        viewBtn1 =holder.<TextView>getView(R.id.tvSubmit2);
        viewBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing for tvSubmit2 ignores btnType: contentType "0" with ID "28" opens the Rl
                // screen, contentType "0" with any other ID opens the Info screen, and any other
                // contentType, such as "1", opens WorkReportOfAnswerActivity.
                if (category.getContentType().equals("0")){
                    if(category.getID().equals("28")){
                        Intent intent = new Intent(v.getContext(),WorkReportOfAnswerRlActivity.class);
                        intent.putExtra(WorkReportOfProblemActivity.WORK_PROBLEM,category);
                        v.getContext().startActivity(intent);
                    }else {
                        Intent intent = new Intent(v.getContext(),WorkReportOfAnswerInfoActivity.class);
                        intent.putExtra(WorkReportOfProblemActivity.WORK_PROBLEM,category);
                        v.getContext().startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(v.getContext(),WorkReportOfAnswerActivity.class);
                    intent.putExtra(WorkReportOfProblemActivity.WORK_PROBLEM,category);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }
}
