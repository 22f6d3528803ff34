/*
 * Base for screens: places each subclass layout inside activity_base, which holds a shared header
 * and a content frame. onCreate then creates three dialogs, binds ButterKnife views and calls the
 * subclass hooks initData and setListener, in that order. It also offers a one-button notice
 * dialog and a helper that writes fixed face-detection thresholds into the face SDK config.
 */
package com.ralsavio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.valtelix.baseframework.base.BaseActivity;
import com.ralsavio.constants.Constants;
import com.ralsavio.dialog.LoadingDialog;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.dialog.MessageOkDialog;
import com.ralsavio.utils.HeaderHelper;
import com.alvetor.changankaoqing.R;

public abstract class ABaseActivity extends BaseActivity {

    protected HeaderHelper mHeader;
    protected LoadingDialog loadingDialog;
    protected MessageOkDialog okDialog;
    protected MessageOkCancelDialog okCancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化标题
        super.setContentView(R.layout.activity_base);
        // The header comes from activity_base and is hidden when a subclass overrides isShowHeader
        // to return false.
        mHeader = (HeaderHelper) findViewById(R.id.base_header);
        mHeader.setVisibility(isShowHeader() ? View.VISIBLE : View.GONE);

        // 初始化根视图
        initRootView(setLayoutResouceId());

        // 初始化Dialog
        loadingDialog = new LoadingDialog(mContext);
        okDialog = new MessageOkDialog(mContext);
        // The dialogs exist before the hooks run, and ButterKnife binds only after the subclass
        // layout has been added to base_content, so bound fields from that layout resolve; moving
        // these steps later would leave those fields or dialogs null inside initData and
        // setListener.
        okCancelDialog = new MessageOkCancelDialog(mContext);

        // 初始化View绑定
        ButterKnife.bind(this);

        // 初始化数据
        initData();

        // 设置监听
        setListener();
    }

    /**
     * 初始化根视图
     *
     * @param resLayoutId
     */
    private void initRootView(int resLayoutId) {
        // The layout is inflated with a null parent, so its root layout_ attributes are ignored
        // and the FrameLayout's default layout params apply.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.base_content);
        View childView = LayoutInflater.from(this).inflate(resLayoutId, null);
        frameLayout.addView(childView);
    }

    /**
     * Together these three overrides give every screen a translucent status bar in themeColor,
     * without full screen.
     */
    @Override
    public int getTranslucentColor() {
        return R.color.themeColor;
    }

    @Override
    public boolean isTranslucent() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public boolean isShowHeader() {
        return true;
    }

    /**
     * Reuses the single okDialog, so each call overwrites its message, hides the title bar and
     * resets the button text before showing it.
     */
    protected void showErrorLocationDialog(String message) {
        okDialog.setMsgText(message);
        okDialog.setTitleBarVisible(false);
        okDialog.setOkText(getString(R.string.common_i_known));
        okDialog.show();
    }

    protected void setFaceConfig() {
        // Reads the SDK's current config, changes its thresholds in place and writes it back
        // through setFaceConfig.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 模糊度
        config.setBlurnessValue(0.5F);
        // 光照
        config.setBrightnessValue(40.0F);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸pitch,roll,yaw 角度
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 最小检测人脸
        config.setMinFaceSize(200);
        // 非人脸阈值
        config.setNotFaceValue(0.6F);
        // 人脸遮挡
        config.setOcclusionValue(0.5F);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // The liveness action list and whether it is shuffled come from Constants; the random
        // action count is fixed at 1 here.
        config.setLivenessTypeList(Constants.livenessList);//设置开启活体类型
        config.setLivenessRandom(Constants.isLivenessRandom);
        config.setLivenessRandomCount(1);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * Called inside onCreate after views are bound and dialogs exist, and before setListener.
     */
    public abstract void initData();

    public abstract void setListener();
}
