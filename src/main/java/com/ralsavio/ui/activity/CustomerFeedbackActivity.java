/*
 * Lets the user write a feedback text, capture up to five photos through the camera screen and
 * submit them together. Photos are kept in photosStaffList behind a placeholder tile at index 0
 * whose click opens the camera, while later tiles open a zoom view or can be removed. On commit
 * each photo is posted on its own through the presenter, and the success callbacks count up in
 * index until it reaches totalSize. Then one feedback request carries the text, an org id and the
 * comma-joined image URLs. A successful submit deletes the local photo files and closes the
 * screen.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.JCameraView;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.adapter.CustomerFeedbackAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.Team;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.ICustomerFeedbackConstract;
import com.ralsavio.presenter.CustomerFeedbackPresenter;
import com.alvetor.changankaoqing.R;
import com.liji.imagezoom.util.ImageZoom;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CustomerFeedbackActivity extends ABaseActivity implements View.OnClickListener,
        ICustomerFeedbackConstract.ICustomerFeedbackView {

    @BindView(R.id.etFeedback)
    EditText etFeedback;
    @BindView(R.id.rlvPhotos1)
    RecyclerView rlvPhotos;

    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    /**
     * Index 0 holds the camera placeholder added in initPhotoView; entries from index 1 on are
     * captured photos that carry file paths.
     */
    private List<SecurityStaff> photosStaffList;
    private CustomerFeedbackAdapter mPhotosAdapter;

    private ICustomerFeedbackConstract.ICustomerFeedbackPresenter mPresenter;

    /**
     * Filled in the order the upload success callbacks arrive, and joined into ImagesUrl once
     * every upload of the round has reported back.
     */
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();

    /**
     * Counts finished uploads of the current commit; totalSize holds how many were started, and
     * the feedback request is sent when the two are equal.
     */
    private int index;
    private int totalSize;
    /**
     * Team picked on the org list screen; it stays null without extras, and then the user's own
     * stored team id is sent as OrgID.
     */
    private Team mTeams;

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_customer_feedback;
    }


    @Override
    public void initData() {
        mHeader.setBackText(getString(R.string.back));
        mHeader.setTitleText(getString(R.string.feedback_staff_info));

        // The presenter is created once and attached to this view before any upload can be
        // requested.
        if (mPresenter == null) {
            mPresenter = new CustomerFeedbackPresenter();
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(CustomerFeedbackOrgActivity.CUSTOMERTEAMS_INFO);
        }


        mPresenter.attachView(this);

        // mPhotosAdapter is created here, and setListener dereferences it.
        initPhotoView();
    }

    private void initPhotoView() {
        photosStaffList = new ArrayList<>();

        SecurityStaff photo = new SecurityStaff();
        photo.setResId(R.mipmap.ca_photo);
        photosStaffList.add(photo);

        mPhotosAdapter = new CustomerFeedbackAdapter(mContext);
        mPhotosAdapter.setDataList(photosStaffList);
        // Three tiles per row, with the placeholder always taking the first cell of the first row.
        rlvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvPhotos.setAdapter(mPhotosAdapter);
        rlvPhotos.setNestedScrollingEnabled(false);
    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(this);

        mPhotosAdapter.setCaputureClickListener(new CustomerFeedbackAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                // Position 0 is the placeholder tile, so it captures; any other position is an
                // existing photo.
                if (position == 0) {
                    // The size includes the placeholder, so a size below 6 means at most four
                    // photos so far, which caps the total at five.
                    if (photosStaffList.size() < 6) {
                        getPermissions();
                    } else {
                        okDialog.setMsgText(getString(R.string.feedback_photos_max_5));
                        okDialog.setTitleBarVisible(false);
                        okDialog.setOkText(getString(R.string.common_i_known));
                        okDialog.show();
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.common_image) + position + getString(R.string.common_clicked));
                    List<String> imageList = new ArrayList<>();
                    // Starting at 1 skips the placeholder, so tile positions are shifted by one:
                    // tapping position 2 opens imageList entry 1.
                    for (int i = 1; i < photosStaffList.size(); i++) {
                        imageList.add("file://".concat(photosStaffList.get(i).getPath()));
                    }
                    ImageZoom.show(mContext, position - 1, imageList);
                }
            }
        });
        mPhotosAdapter.setRemoveClickListener(new CustomerFeedbackAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // The adapter position is used directly as the list index because the adapter
                // shows this same list, placeholder included.
                photosStaffList.remove(position);
                mPhotosAdapter.setDataList(photosStaffList);
                mPhotosAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvBtnCommit:
                if (checked()) {
                    uploadImage();
                }
                break;
        }
    }


    private void uploadImage() {

        // Minus one for the placeholder: a list of size 4 starts three uploads and sets totalSize
        // to 3.
        totalSize = photosStaffList.size() - 1;
        // Both counters are reset so results from an earlier, failed round are not counted again.
        index = 0;
        uploadImageBeanList.clear();
        loadingDialog.show(getString(R.string.feedback_image_uploading));
        // Uploads are started in a loop without waiting for each other; completion is tracked only
        // through onUploadImagesSuccess.
        for (int i = 1; i < photosStaffList.size(); i++) {
            String imagePath = photosStaffList.get(i).getPath();
            File file = new File(imagePath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);
            // Each photo is sent as a multipart part named Filedata with its own file name and an
            // image/jpeg type.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
            mPresenter.uploadImages(body);
        }

    }

    private boolean checked() {
        boolean result = false;
        String feedbackInfo = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedbackInfo)) {
            ToastUtils.showShort(R.string.feedback_please_input_feedbackinfo);
        } else if (mPhotosAdapter.getDataList().size() < 2) {
            ToastUtils.showShort(R.string.feedback_please_take_video);
        } else {
            result = true;
        }
        return result;
    }

    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All three permissions must already be granted to open the camera directly; otherwise
            // they are requested together under code 100.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                jumpToCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA}, 100);
            }
        } else {
            jumpToCamera();
        }
    }

    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, getString(R.string.feedback_click_to_take_photo));
        intent.putExtra(CameraActivity.CAMERA_STATE, JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        // Request code 100; onActivityResult looks only at the result code.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen reports a capture with its STATE_CAPTURE result code, and the photo
        // arrives as a SecurityStaff extra that is appended after the placeholder.
        if (resultCode == CameraActivity.STATE_CAPTURE) {
            SecurityStaff photo = data.getParcelableExtra("photoBean");
            photosStaffList.add(photo);
            mPhotosAdapter.setDataList(photosStaffList);
            mPhotosAdapter.notifyDataSetChanged();
        }
        // A result code of 103 from the camera screen only shows the check-camera-permission
        // toast.
        if (resultCode == 103) {
            Toast.makeText(this, R.string.common_please_check_camera_permission, Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results follow the order of the array in getPermissions (storage, then audio,
        // then camera), and the camera opens only when none of them was denied.
        if (requestCode == 100) {
            int denied = 0;
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;

                if (!writeGranted)
                    denied++;
                //录音权限
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;

                if (!recordPermissionGranted)
                    denied++;
                //相机权限
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;

                if (!cameraPermissionGranted)
                    denied++;
                if (denied == 0)
                    jumpToCamera();
                else
                    Toast.makeText(this, R.string.common_please_go_setting_open_permission, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onUploadImagesSuccess(UploadImageBean imageBean) {
        try {
            // Increments once for each successful part; with totalSize 3 the dialog shows 1/3, 2/3
            // and then 3/3, and the third call sends the feedback.
            index++;

            KLog.e("totalSize=" + totalSize);
            uploadImageBeanList.add(imageBean);
            loadingDialog.setText(index + "/" + totalSize);
            String orgId;
            // The picked team wins; without one, the stored team id of the user is used.
            if (mTeams != null) {
                orgId = mTeams.getID();
            } else {
                orgId = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID);
            }
            if (index == totalSize) {
                Map<String, String> params = new HashMap<>();
                params.put("StaffId", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                params.put("Theme", etFeedback.getText().toString().trim());
                params.put("OrgID", orgId);
                //合成地址URL
                StringBuilder sbImagesUrl = new StringBuilder();
                for (int i = 0; i < uploadImageBeanList.size(); i++) {
                    sbImagesUrl.append(uploadImageBeanList.get(i).getImageUrl()).append(",");
                }
                // Joins the URLs with commas and drops the trailing comma: URLs a and b give
                // "a,b", and an empty builder gives an empty string.
                params.put("ImagesUrl", (sbImagesUrl.length() > 0) ? sbImagesUrl.toString().substring(0, sbImagesUrl.length() - 1) : "");
                mPresenter.uploadCustomerFeedback(params);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }

    }

    @Override
    public void onUploadImagesFailed(String msg) {
        // Resets the round and closes the dialog, so pressing commit again restarts every upload
        // from the first photo.
        index = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onUploadCustomerFeedbackSuccess(UploadTrainBean trainBean) {

        uploadSuccss();
    }

    @Override
    public void onUploadCustomerFeedbackfoFailed(String msg) {

        // The photos stay in the list, so a new commit uploads them again.
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
        KLog.e(msg);
    }

    private void uploadSuccss() {

        try {
            // Deletes the local file of each entry that has a path; TextUtils.isEmpty also treats
            // a null path as empty.
            for (SecurityStaff photo : photosStaffList) {
                if (!TextUtils.isEmpty(photo.getPath()))
                    FileUtil.deleteFile(photo.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
        ToastUtils.showShort(R.string.feedback_commit_all_info);
        // Closes the screen only after the files are deleted and the toast is queued.
        finish();

    }

}
