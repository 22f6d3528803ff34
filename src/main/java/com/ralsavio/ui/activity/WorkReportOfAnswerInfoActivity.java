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

    private final int GET_PERMISSION_REQUEST = 1001;
    private final int CAMERA_REQUEST = 100;

    private LocationService locationService;

    /**
     * As in WorkReportOfAnswerRlActivity: a null or server-error fix is dropped, a fix with an
     * address uploads the photo (if any) and posts the answer, one without asks to locate again.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getAddrStr());
                if (!StringUtils.isEmpty(location.getAddrStr())) {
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
                    okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                    okCancelDialog.setTitleBarVisible(false);
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            locationService.start();
                        }
                    });
                    okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
                        @Override
                        public void onClickOk() {
                            loadingDialog.dismiss();
                        }
                    });
                    okCancelDialog.setOkText(getString(R.string.common_cancel));//取消
                    okCancelDialog.setCancelText(getString(R.string.common_location));//定位
                    okCancelDialog.show();
                }
            }
        }
    };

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
                if (Utils.isViewCanClicked(v)) {
                    if (StringUtils.isEmpty(etRemark.getText().toString().trim())) {
                        ToastUtils.showShort(getString(R.string.workinfo_please_input_detail));
                    } else {
                        // Upload and submit continue in mListener once a fix with an address arrives.
                        loadingDialog.show(getString(R.string.common_committing));//提交中...
                        locationService.start();
                    }
                }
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
        params.put("ProblemID", mTeams.getID());
        params.put("PlanID", mTeams.getDescription());
        params.put("Answer1", etRemark.getText().toString().trim());
        params.put("Answer2", answer2);
        params.put("Address", address);
        params.put("Sign", mTeams.getCategoryID());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            KLog.e(entry.getKey() + " = " + entry.getValue());
        }
        mPresenter.WorkReportUpload(params);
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
        if (resultCode == 101) {
            SecurityStaff photoBean = data.getParcelableExtra("photoBean");
            mPhotoPath = photoBean.getPath();
            Glide.with(mContext).load(mPhotoPath).into(ivPhoto);
            llPhotoRemove.setVisibility(View.VISIBLE);
        }
        if (resultCode == 103) {
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    /* ---------------- 上传与提交 ---------------- */

    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        submitAnswer(bean.getImageUrl());
    }

    @Override
    public void onUploadImagesFailed(String errorMsg) {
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
        ToastUtils.showShort(getString(R.string.workinfo_success));
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onWorkReportUploadFailed(String errorMsg) {
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
    }
}
