/*
 * Builds the shared dialog frame with a title, a content slot, an OK button and a Cancel button,
 * all taken from one inflated layout. Subclasses call initDialogLayout once, which sets the
 * content view, and then add their own body through setSubViewToParent. The view fields stay null
 * until initDialogLayout runs, so every setter depends on that call coming first. Clicks on the
 * buttons are routed to onClickOk and onClickCancel, which subclasses override.
 */
package com.ralsavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;

public abstract class ABaseDialog extends Dialog {
    /**
     * Package-private so subclasses in this package can inflate their body views with the same
     * context.
     */
    Context mContext;
    private TextView mTvTitle;
    TextView mTvCancel;
    TextView mTvOk;

    public ABaseDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    /**
     * Must run before any setter or setSubViewToParent, because those use the views and container
     * that exist only after setContentView here.
     */
    public void initDialogLayout() {
        // Inflated with a null parent, so the size comes from the LayoutParams passed to
        // setContentView below rather than from the layout's root attributes.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_base_layout, null);
        mTvTitle = rootView.findViewById(R.id.tv_dialog_title);

        mTvOk = rootView.findViewById(R.id.tv_pop_ok);
        mTvCancel = (TextView) rootView.findViewById(R.id.tv_pop_cancel);

        //get screen
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The width is fixed at 85% of the screen width and the height wraps its content. For
        // example, a 1080 px wide display gives (int)(1080 * 0.85) = 918 px.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        setContentView(rootView, new ViewGroup.LayoutParams(
                (int) (metrics.widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickOk();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCancel();
            }
        });
    }

    /**
     * Looks the container up on the dialog itself, so it finds the view only after
     * initDialogLayout has set the content view.
     */
    void setSubViewToParent(View subView) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_dialog_container);
        frameLayout.addView(subView);
    }

    public void setTitleBarVisible(boolean isVisible) {
        if (isVisible) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    void setCancelBtnVisible(boolean isVisible) {
        if (isVisible) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
    }

    public void setOKBtnVisible(boolean isVisible) {
        if (isVisible) {
            mTvOk.setVisibility(View.VISIBLE);
        } else {
            mTvOk.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the whole button row by id, independent of the per-button visibility set by
     * the other methods.
     */
    public void setButtonBarVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.GONE);
        }
    }

    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }

    public void setTitleText(int resIdText) {
        setTitleText(mContext.getResources().getString(resIdText));
    }

    public void setOkText(String text) {
        mTvOk.setText(text);
    }

    public void setOkText(int resIdText) {
        setOkText(mContext.getResources().getString(resIdText));
    }

    public void setCancelText(String text) {
        mTvCancel.setText(text);
    }

    public void setCancelText(int resId) {
        setCancelText(mContext.getResources().getString(resId));
    }

    /**
     * Does nothing by default, so an OK click in a subclass that does not override this method
     * leaves the dialog open.
     */
    void onClickOk() {

    }

    /**
     * By default Cancel only closes the dialog.
     */
    void onClickCancel() {
        dismiss();
    }
}
