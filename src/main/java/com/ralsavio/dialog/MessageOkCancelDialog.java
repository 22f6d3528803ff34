/*
 * Shows a message with both OK and Cancel buttons. The constructor builds the frame and inserts a
 * TextView body at once, so setMsgText is usable right after construction. The OK listener can be
 * passed in the constructor or set later. The Cancel listener can only be set through its setter.
 */
package com.ralsavio.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;

public class MessageOkCancelDialog extends ABaseDialog {

    private TextView mTvMsg;

    private IOkListener mOkListener;
    private ICancelListener mCancelListener;


    public MessageOkCancelDialog(Context context) {
        this(context, null);
    }

    public MessageOkCancelDialog(Context context, @Nullable IOkListener okListener) {
        super(context);
        // Runs before the listener is stored, since building the layout does not depend on it.
        initDialogLayout();

        mOkListener = okListener;
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        // The inflated layout root is used directly as the message TextView, so that layout has to
        // have a TextView as its root.
        mTvMsg = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_ok_cancel, null);
        setSubViewToParent(mTvMsg);
    }

    public void setMsgText(String msg) {
        mTvMsg.setText(msg);
    }

    public void setMsgText(int msgId) {
        setMsgText(mContext.getResources().getString(msgId));
    }

    /**
     * Notifies the listener first and then dismisses, so the listener runs while the dialog is
     * still showing.
     */
    @Override
    void onClickOk() {
        if (mOkListener != null) {
            mOkListener.onClickOk();
        }
        dismiss();
    }

    @Override
    void onClickCancel() {
        if (mCancelListener != null) {
            mCancelListener.onClickCancel();
        }
        super.onClickCancel();
    }

    public void setmOkListener(IOkListener okListener) {
        mOkListener = okListener;
    }

    public void setmCancelListener(ICancelListener listener) {
        mCancelListener = listener;
    }

    public interface IOkListener {
        void onClickOk();
    }

    public interface ICancelListener {
        void onClickCancel();
    }
}
