/*
 * Collects a customer name, feedback text and up to five camera photos, uploads each photo, and
 * submits the text fields with the joined image URLs once every upload has succeeded.
 * photosStaffList is shared by the grid adapter, the capture and remove callbacks, validation and
 * the upload code. Its item 0 is the capture entry, so real photos start at index 1. Camera access
 * first passes a permission check, then opens CameraActivity, whose result appends a photo. The
 * index and totalSize fields count finished uploads between uploadImage and the presenter
 * callbacks.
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

/**
 * 客户回访上报
 */
public class CustomerFeedbackOtherActivity extends ABaseActivity implements View.OnClickListener,
        ICustomerFeedbackConstract.ICustomerFeedbackView {

    /**
     * Assigned by CustomerFeedbackOtherActivity_ViewBinding from the etName view; its trimmed text
     * is required by checked() and sent as OrgName.
     */
    @BindView(R.id.etName)
    EditText orgName;
    @BindView(R.id.etFeedback)
    EditText etFeedback;
    /**
     * Photo thumbnail grid, bound to the rlvPhotos1 id.
     */
    @BindView(R.id.rlvPhotos1)
    RecyclerView rlvPhotos;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    /**
     * Created in initData only if still null, then attached to this view; every upload goes
     * through it.
     */
    private ICustomerFeedbackConstract.ICustomerFeedbackPresenter mPresenter;
    /**
     * Read from the launching intent's extras in initData; stays null when no extras are passed.
     */
    private Team mTeams;
    /**
     * Backing list for the grid: position 0 holds only an icon for the capture button, later items
     * carry photo file paths.
     */
    private List<SecurityStaff> photosStaffList;
    private CustomerFeedbackAdapter mPhotosAdapter;
    /**
     * Server responses in the order they complete; their image URLs are joined for the final
     * submission.
     */
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();
    /**
     * Successful uploads in the current batch; reaching totalSize triggers the form submission.
     */
    private int index;
    /**
     * Photos in the current batch, the list size minus the capture entry; e.g. 4 list items give
     * 3.
     */
    private int totalSize;


    /**
     * Left empty; the presenter is created in initData instead.
     */
    @Override
    public void initPresenter() {


    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_customer_feedbackother;
    }

    @Override
    public void initData() {
        mHeader.setBackText(getString(R.string.back));
        mHeader.setTitleText(getString(R.string.feedback_staff_info));
        // The null check keeps an existing presenter if initData runs again.
        if (mPresenter == null)
            mPresenter = new CustomerFeedbackPresenter();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(ClientReviewOrgActivity.TEAMS_TRAININFCO);
        }
        // After attaching, presenter results arrive through the ICustomerFeedbackView callbacks
        // below.
        mPresenter.attachView(this);

        initPhotoView();
    }

    /**
     * Seeds the list with the icon-only capture item and lays thumbnails out three per row.
     */
    private void initPhotoView() {
        photosStaffList = new ArrayList<>();
        SecurityStaff staff = new SecurityStaff();
        staff.setResId(R.mipmap.ca_photo);
        photosStaffList.add(staff);
        mPhotosAdapter = new CustomerFeedbackAdapter(mContext);
        mPhotosAdapter.setDataList(photosStaffList);
        rlvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvPhotos.setAdapter(mPhotosAdapter);
        // Nested scrolling is off, so the grid scrolls with its parent rather than by itself.
        rlvPhotos.setNestedScrollingEnabled(false);
    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(this);
        mPhotosAdapter.setCaputureClickListener(new CustomerFeedbackAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                // Position 0 is the capture entry; any other position opens a preview of the taken
                // photos.
                if (position == 0) {
                    // The size includes the capture entry, so below 6 means fewer than five
                    // photos; with five photos the size is 6 and the limit dialog shows instead.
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
                    // Starts at 1 to skip the capture entry, so preview index equals grid position
                    // minus one.
                    for (int i = 1; i < photosStaffList.size(); i++) {
                        imageList.add("file://".concat(photosStaffList.get(i).getPath()));
                    }
                    // E.g. tapping grid position 2 shows imageList index 1, the second photo.
                    ImageZoom.show(mContext, (position - 1), imageList);
                }
            }
        });
        mPhotosAdapter.setRemoveClickListener(new CustomerFeedbackAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // Removes by grid position, then resets the adapter with the shortened list and
                // redraws the whole grid.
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
                // Uploads start only when all inputs pass validation.
                if (checked()) {
                    uploadImage();              //上传图片
                }
                break;
            default:
                break;
        }
    }


    //逐张上传反馈图片（第一项为拍照入口，跳过）
    private void uploadImage() {
        // All requests are sent in the loop before any result returns, so the counters are reset
        // first and checked in onUploadImagesSuccess.
        totalSize = photosStaffList.size() - 1;
        index = 0;
        uploadImageBeanList.clear();
        loadingDialog.show(getString(R.string.feedback_image_uploading));
        for (int i = 1; i < photosStaffList.size(); i++) {
            String path = photosStaffList.get(i).getPath();
            File file = new File(path);
            // Each photo goes out as a JPEG multipart part named Filedata, one presenter call per
            // file.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
            mPresenter.uploadImages(body);
        }
    }

    //检查是否已填写客户名称、反馈内容并拍摄了图片
    private boolean checked() {
        // Checks name, then feedback text, then photos, showing only the first failing message.
        boolean isSuccess = false;
        String uName = orgName.getText().toString().trim();
        if (TextUtils.isEmpty(uName)) {
            ToastUtils.showShort("请输入访问客户");
        } else {
            String feedbackInfo = etFeedback.getText().toString().trim();
            if (TextUtils.isEmpty(feedbackInfo)) {
                ToastUtils.showShort(R.string.feedback_please_input_feedbackinfo);
            } else if (mPhotosAdapter.getDataList().size() < 2) {
                ToastUtils.showShort(R.string.feedback_please_take_video);
            } else {
                isSuccess = true;
            }
        }
        return isSuccess;
    }


    private void getPermissions() {
        // Below Android M permissions are granted at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                jumpToCamera();
            } else {
                //申请存储、录音和相机权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA},
                        100);
            }
        } else {
            jumpToCamera();
        }
    }


    private void jumpToCamera() {
        // Opens capture-only mode with a tip; onActivityResult branches on the result code, not on
        // this request code.
        Intent cameraIntent = new Intent(mContext, CameraActivity.class);
        cameraIntent.putExtra(CameraActivity.CAMERA_TIPS, getString(R.string.feedback_click_to_take_photo));
        cameraIntent.putExtra(CameraActivity.CAMERA_STATE, JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        startActivityForResult(cameraIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result carries the photo under photoBean, appended after the existing photos.
        if (resultCode == CameraActivity.STATE_CAPTURE) {
            SecurityStaff staff = data.getParcelableExtra("photoBean");
            photosStaffList.add(staff);
            mPhotosAdapter.setDataList(photosStaffList);
            mPhotosAdapter.notifyDataSetChanged();
        }
        // Result code 103 from the camera screen leads to a camera-permission hint.
        if (resultCode == 103) {
            Toast.makeText(this, R.string.common_please_check_camera_permission, Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Counts denials over the three results, read in request order: storage, audio,
            // camera; the camera opens only when none was denied.
            int denied = 0;
            if (grantResults.length >= 1) {  //根据返回的结果来处理
                boolean isWritePermissionPass = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!isWritePermissionPass) {
                    denied++;
                }

                boolean isRecordPermissionPass = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (!isRecordPermissionPass) {
                    denied++;
                }

                boolean isCameraPermissionPass = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (!isCameraPermissionPass) {
                    denied++;
                }

                if (denied == 0) {
                    jumpToCamera();
                } else {
                    Toast.makeText(this, R.string.common_please_go_setting_open_permission, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        try {
            // Each success raises index and shows progress such as 2/3; the form is submitted only
            // when index reaches totalSize.
            index++;
            KLog.e("totalSize=" + totalSize);
            uploadImageBeanList.add(bean);
            loadingDialog.setText(index + "/" + totalSize);
            if (index == totalSize) {
                Map<String, String> map = new HashMap<>();
                // StaffId is the value ValtelixUtils.getEncryptDataByMsg returns for
                // Constants.USER_ID.
                map.put("StaffId", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                map.put("Theme", etFeedback.getText().toString().trim());
                // OrgID is fixed to "0"; the typed customer name goes in OrgName.
                map.put("OrgID", "0");
                map.put("OrgName", orgName.getText().toString().trim());
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < uploadImageBeanList.size(); i++) {
                    stringBuilder.append(uploadImageBeanList.get(i).getImageUrl()).append(",");
                }
                // Drops the trailing comma: URLs a and b build "a,b," and send "a,b"; an empty
                // builder sends an empty string.
                map.put("ImagesUrl", stringBuilder.length() > 0 ? stringBuilder.toString().substring(0, stringBuilder.length() - 1) : "");
                mPresenter.uploadCustomerFeedback(map);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    public void onUploadImagesFailed(String msg) {
        // Clears the counter and collected results so a later commit starts afresh.
        index = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onUploadCustomerFeedbackSuccess(UploadTrainBean bean) {
        // Only a successful final submission cleans up and closes the screen.
        uploadSuccss();
    }

    @Override
    public void onUploadCustomerFeedbackfoFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
        KLog.e(msg);
    }

    private void uploadSuccss() {
        try {
            // Deletes the local photo files; entries whose path is null or empty are skipped.
            for (SecurityStaff staff : photosStaffList) {
                if (!TextUtils.isEmpty(staff.getPath())) {
                    FileUtil.deleteFile(staff.getPath());
                }
            }
        } catch (Exception e) {
            // A failed delete is printed and does not stop the success message or finish().
            e.printStackTrace();
        }
        loadingDialog.dismiss();
        ToastUtils.showShort(R.string.feedback_commit_all_info);
        finish();
    }
}
