/*
 * Shows the login layout full screen, and a tap on tvBtnLogin posts a local notification. Only
 * tvBtnLogin gets a listener. Each tap goes through notifaction, which makes sure the "checkID"
 * channel exists on Android 8.0 and up, then posts a notification under one fixed id with a rising
 * badge number.
 */
package com.ralsavio.ui.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavio.dialog.LoadingDialog;
import com.alvetor.changankaoqing.R;

public class CeshiActivity extends AppCompatActivity implements View.OnClickListener{


    @BindView(R.id.tvBtnLogin)
    TextView tvBtnLogin;
    @BindView(R.id.txtyinsi)
    TextView txtyinsi;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;


    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        initView();
        setListener();
    }

    private void initView() {
        // Runs after setContentView in onCreate, so the bound ids resolve against the login
        // layout.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
    }

    private void setListener() {
        tvBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tvBtnLogin is handled; clicks from any other view fall through the switch.
        switch (v.getId()) {

            case R.id.tvBtnLogin:
                notifaction();

                break;
        }
    }
    /**
     * Badge counter kept per activity instance; it starts again at 1 when the activity is
     * recreated.
     */
    int num=1;

    /**
     * Fixed notification id, so each new notification replaces the previous one instead of
     * stacking.
     */
    private final static int NO_1 = 1;
    private ProgressDialog dialog;
    private TextView txtLog;

    //显示推送一条通知
    public void notifaction() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 由于Android 8.0开始，通知渠道是一个必须的类。因此在Android 8.0手机上，如果要设置NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建一个通知通道
            NotificationChannel mChannel = new NotificationChannel("checkID", "考勤信息", NotificationManager.IMPORTANCE_LOW);
            // 让该通道生效
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The channel id must match the one created above on API 26 and up; older versions ignore
        // it. setNumber(num++) posts the current value and then increments it, so taps show 1, 2,
        // 3 and so on.
        Notification mNotify = new NotificationCompat.Builder(this,"checkID")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher))
                .setContentTitle("您有一条新通知") //设置通知的标题
                .setContentText("这是一条逗你玩的消息")//设置通知的内容
                .setAutoCancel(true) //通知被点击后，自动消失
                .setNumber(num++) //通知角标的数字
                .build();
        //发起通知，并设置ID
        mNotificationManager.notify(NO_1, mNotify);
    }

}
