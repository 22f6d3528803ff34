/*
 * A dialog that blocks the screen while a request runs. show(String) sets the message before
 * displaying it.
 */
package com.ralsavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;

/**
 * A progress spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        // Back and outside taps cannot close it, so every caller must call dismiss itself.
        setCancelable(false);
        mTvMessage = (TextView) findViewById(R.id.tv_loading_message);
    }

    public void show(String message) {
        setText(message);
        show();
    }

    public void setText(String message) {
        mTvMessage.setText(message);
    }
}
