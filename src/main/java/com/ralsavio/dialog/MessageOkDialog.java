/*
 * Shows a message with only an OK button. Cancel is hidden while the layout is built. A click on
 * OK closes the dialog and then notifies an optional listener. The static helpers build, fill and
 * show an untitled dialog with no listener in a single call.
 */
package com.ralsavio.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;

public class MessageOkDialog extends ABaseDialog {
    private TextView mTvMsg;

    private IOkListener mOkListener;

    public MessageOkDialog(Context context) {
        this(context, null);
    }

    public MessageOkDialog(Context context, @Nullable IOkListener okListener) {
        super(context);
        mContext = context;
        initDialogLayout();
        mOkListener = okListener;
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        mTvMsg = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_ok, null);
        setSubViewToParent(mTvMsg);
        // Hiding Cancel here means every instance shows only OK, with no setup needed by the
        // caller.
        setCancelBtnVisible(false);
    }

    public void setMsgText(String msg) {
        mTvMsg.setText(msg);
    }

    public void setMsgText(int msgId) {
        setMsgText(mContext.getResources().getString(msgId));
    }

    @Override
    void onClickOk() {
        // Unlike the OK/Cancel dialog, this one dismisses first and calls the listener afterwards.
        dismiss();
        if (mOkListener != null) {
            mOkListener.onClickOk();
        }
    }

    public void setOkListener(IOkListener okListener) {
        mOkListener = okListener;
    }

    /**
     * Resolves the string resource through the activity and then uses the String overload.
     */
    public static void showOkMessageDialog(Activity activity, int message) {
        showOkMessageDialog(activity, activity.getResources().getString(message));
    }

    public static void showOkMessageDialog(Activity activity, String message) {
        // The dialog is created with no listener, so OK only closes it, and the title bar is
        // hidden before it is shown.
        MessageOkDialog okDialog = new MessageOkDialog(activity, null);
        okDialog.setTitleBarVisible(false);
        okDialog.setMsgText(message);
        okDialog.show();
    }

    public interface IOkListener {
        void onClickOk();
    }
}
