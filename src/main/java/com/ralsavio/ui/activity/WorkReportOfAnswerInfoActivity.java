package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.constracts.WorkReportUploadConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.WorkReportUploadPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;
import com.liji.imagezoom.util.ImageZoom;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The "填写详情" answer of a work-report problem (WorkProblemAdapter, tvSubmit2 with ContentType
 * "0" and ID other than "28"), with the row's Category under "WorkProblem_TEAMTRAININFO".
 * <p>
 * The details are required; one photo is optional. Commit takes a location fix; with a photo it
 * first uploads it through work/SubmitWorkReportVideo.ashx (parts "ImagesType"="0" and
 * "Filedata"), then posts work/SubmitAnswer.ashx with ProblemID (getID), PlanID (getDescription),
 * Answer1 (the details), Answer2 (the uploaded ImageUrl, or ""), Address and Sign (getCategoryID).
 */
public class WorkReportOfAnswerInfoActivity extends ABaseActivity implements WorkReportUploadConstract.WorkReportUploadView {

    @BindView(R.id.tvProblemName)
    TextView tvProblemName;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.llPhotoRemove)
    LinearLayout llPhotoRemove;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    private WorkReportUploadConstract.WorkReportUploadPresenter mPresenter;
    private Category mTeams;
    private String mPhotoPath;//照片本地路径
    private String address;
    private String mAnswer1;//提交时的详情
    private boolean mWaitingLocation;
    private boolean mSubmitting;

    private final int GET_PERMISSION_REQUEST = 1001;
    private final int CAMERA_REQUEST = 100;

    private LocationService locationService;

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!mWaitingLocation) {
                return;
            }
            mWaitingLocation = false;
            // No fix (null / server error) is treated like a fix without an address: the retry
            // dialog, so the loading dialog never stays up unanswered.
            boolean located = null != location && location.getLocType() != BDLocation.TypeServerError;
            KLog.e("AddrStr=" + (located ? location.getAddrStr() : null));
            if (located && !StringUtils.isEmpty(location.getAddrStr())) {
                address = location.getAddrStr();
                if (!TextUtils.isEmpty(mPhotoPath)) {
                    // 先上传照片，成功后提交
                    File file = new File(mPhotoPath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
                    RequestBody imagesType = RequestBody.create(MediaType.parse("text/plain"), "0");
                    mPresenter.uploadImages(imagesType, body);
                } else {
                    submitAnswer("");
                }
            } else {
                showLocateAgainDialog();
            }
        }
    };

    /**
     * No usable fix: "定位" locates again, "取消" gives the submit up.
     */
    private void showLocateAgainDialog() {
        okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                //继续定位
                mWaitingLocation = true;
                locationService.start();
            }
        });
        okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                mSubmitting = false;
                loadingDialog.dismiss();
            }
        });
        okCancelDialog.setOkText(getString(R.string.common_cancel));//取消
        okCancelDialog.setCancelText(getString(R.string.common_location));//定位
        okCancelDialog.setCancelable(false);
        okCancelDialog.show();
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_work_answer_info;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.workinfo_title));
        mHeader.setBackText(getString(R.string.back));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable("WorkProblem_TEAMTRAININFO");
        }
        if (mPresenter == null) {
            mPresenter = new WorkReportUploadPresenter();
        }
        mPresenter.attachView(this);

        ivPhoto.setImageResource(R.mipmap.ca_photo);
        llPhotoRemove.setVisibility(View.GONE);
        if (mTeams == null) {
            tvBtnCommit.setEnabled(false);
            return;
        }
        tvProblemName.setText(mTeams.getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isViewCanClicked(v) || mTeams == null || mSubmitting) {
                    return;
                }
                String detail = etRemark.getText().toString().trim();
                if (StringUtils.isEmpty(detail)) {
                    ToastUtils.showShort(getString(R.string.workinfo_please_input_detail));
                    return;
                }
                mAnswer1 = detail;
                mSubmitting = true;
                loadingDialog.show(getString(R.string.common_committing));//提交中...
                // Upload and submit continue in mListener once a fix with an address arrives.
                mWaitingLocation = true;
                locationService.start();
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPhotoPath)) {
                    getPermissions();
                } else {
                    ImageZoom.show(mContext, "file://".concat(mPhotoPath));
                }
            }
        });

        llPhotoRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSubmitting || TextUtils.isEmpty(mPhotoPath)) {
                    return;
                }
                try {
                    FileUtil.deleteFile(mPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhotoPath = "";
                ivPhoto.setImageResource(R.mipmap.ca_photo);
                llPhotoRemove.setVisibility(View.GONE);
            }
        });
    }

    private void submitAnswer(String answer2) {
        Map<String, String> params = new HashMap<>();
        params.put("ProblemID", nonNull(mTeams.getID()));
        params.put("PlanID", nonNull(mTeams.getDescription()));
        params.put("Answer1", nonNull(mAnswer1));
        params.put("Answer2", nonNull(answer2));
        params.put("Address", nonNull(address));
        params.put("Sign", nonNull(mTeams.getCategoryID()));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            KLog.e(entry.getKey() + " = " + entry.getValue());
        }
        mPresenter.WorkReportUpload(params);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /* ---------------- 拍照 ---------------- */

    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                jumpToCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            }
        } else {
            jumpToCamera();
        }
    }

    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("CameraActivity_camera_tips", getString(R.string.workinfo_click_to_take_photo));
        intent.putExtra("CameraActivity_camera_state", 257);//拍照
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST && grantResults.length > 0) {
            int denied = 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied++;
                }
            }
            if (denied == 0) {
                jumpToCamera();
            } else {
                ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST) {
            return;
        }
        if (resultCode == 101 && data != null) {
            SecurityStaff photoBean = data.getParcelableExtra("photoBean");
            if (photoBean != null && !TextUtils.isEmpty(photoBean.getPath())) {
                mPhotoPath = photoBean.getPath();
                Glide.with(mContext).load(mPhotoPath).into(ivPhoto);
                llPhotoRemove.setVisibility(View.VISIBLE);
            }
        }
        if (resultCode == 103) {
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    /* ---------------- 上传与提交 ---------------- */

    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        if (!mSubmitting) {
            return;
        }
        submitAnswer(bean == null ? "" : bean.getImageUrl());
    }

    @Override
    public void onUploadImagesFailed(String errorMsg) {
        mSubmitting = false;
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
        KLog.e(errorMsg);
    }

    @Override
    public void onWorkReportUploadSuccess(String success) {
        try {
            if (!TextUtils.isEmpty(mPhotoPath)) {
                FileUtil.deleteFile(mPhotoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
        ToastUtils.showShort(TextUtils.isEmpty(success) ? getString(R.string.workinfo_success) : success);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onWorkReportUploadFailed(String errorMsg) {
        mSubmitting = false;
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
    }
}
