/*
 * Builds a reusable title bar as a LinearLayout. Every constructor ends in init, which clears the
 * children, inflates the header layout into this view, and binds the toolbar, back text, back
 * icon, title and right-text fields. The setters then restyle those views. Both back controls go
 * to onClickBack, which calls the registered listener if there is one and otherwise makes the
 * hosting Activity handle a back press.
 */
package com.ralsavio.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetor.changankaoqing.R;

public class HeaderHelper extends LinearLayout {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_back)
    TextView tv_back;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_right)
    TextView tv_right;

    private LayoutInflater mInfater;
    private Context mContext;
    private View mRootView;

    /**
     * Optional; while it is null, back clicks fall through to the Activity's onBackPressed.
     */
    private OnHeaderClickListener mClickListener;


    public HeaderHelper(Context context) {
        this(context, null);
    }

    public HeaderHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Clearing first means a repeated init call replaces the header rather than stacking a
        // second one.
        this.removeAllViews();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContext = context;
        mInfater = LayoutInflater.from(mContext);
        loadView(mInfater);
    }

    private void loadView(LayoutInflater inflater) {
        // Inflating with a null parent drops the layout's own root params, so
        // MATCH_PARENT/WRAP_CONTENT is set explicitly after addView.
        mRootView = inflater.inflate(R.layout.include_header, null);
        addView(mRootView);
        mRootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // ButterKnife.bind runs HeaderHelper_ViewBinding against mRootView, which fills the
        // @BindView fields and attaches the click handlers.
        ButterKnife.bind(this, mRootView);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @OnClick(R.id.tv_back)
    public void onClickBack() {
        // The listener always receives tv_back, even when the click came from iv_back through
        // onClickBackIcon.
        if (mClickListener != null) {
            mClickListener.onClick(mRootView.findViewById(R.id.tv_back));
        } else {
            ((Activity) mContext).onBackPressed();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBackIcon() {
        onClickBack();
    }


    /**
     * 设置标题栏背景色
     *
     * @param color 颜色值
     */
    public void setToolbarBgColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * 设置返回键icon
     *
     * @param resId
     */
    public void setBackIcon(int resId) {
        iv_back.setImageResource(resId);
    }

    /**
     * 设置返回键字体
     *
     * @param text
     */
    public void setBackText(String text) {
        // Null or zero-length text sets the label to GONE; any other text makes it VISIBLE.
        tv_back.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tv_back.setText(text);
    }

    /**
     * 设置返回键字体颜色
     *
     * @param color
     */
    public void setBackTextColor(int color) {
        tv_back.setTextColor(color);
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置标题文字色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    /**
     * 设置右边按键文字
     *
     * @param text
     */
    public void setRightText(String text) {
        // Uses the same show/hide rule as the back text; tv_right has no click handler here.
        tv_right.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tv_right.setText(text);
    }

    /**
     * 设置右边按键文字颜色
     *
     * @param color
     */
    public void setRightColor(int color) {
        tv_right.setTextColor(color);
    }

    /**
     * 设置点击回调
     *
     * @param listener
     */
    public void setmClickListener(OnHeaderClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onClick(View view);
    }

}
