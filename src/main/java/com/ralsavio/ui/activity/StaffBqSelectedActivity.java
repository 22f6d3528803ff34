/*
 * Lets the user pick staff from a name search, attach camera photos and send a make-up attendance
 * record for a shift type read from encrypted storage. initData builds both lists and both
 * presenters and issues an empty search. Search answers come back through mSearchView and replace
 * the staff rows, while upload and submit answers come back to the activity itself. Commit checks
 * that at least one row is ticked and one photo exists, then walks photosStaffList from index 1,
 * starting each upload from the previous upload's success and collecting URLs in mImageUrls. The
 * record is submitted only after the last upload succeeds; any failure dismisses the loading
 * dialog and leaves the screen as it is.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.camera.JCameraView;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.adapter.AttendanceAdapter;
import com.ralsavio.adapter.AttendancePhotosBqUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IStaffSelectedConstract;
import com.ralsavio.constracts.UploadInfoBqCheckConstract;
import com.ralsavio.dialog.MessageOkDialog;
import com.ralsavio.presenter.StaffSelectedPresenter;
import com.ralsavio.presenter.UploadInfoBqCheckPresenter;
import com.ralsavio.utils.Utils;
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
 * Make-up attendance (补签). Started by ClassTypeListAdapter in mode "103" with no extras, after it
 * stored the shift type under JOB_TYPEID / JOB_TYPENAME.
 * <p>
 * The staff to make up for are searched by name (StaffSelectedPresenter, GetStaffByName.ashx) and
 * ticked in the list; photos come from CameraActivity. Commit uploads the photos one after the
 * other through UploadBqFile.ashx (part "Filedata") and then posts SubmitBqChecking.ashx with:
 * StaffIDs (comma-joined staff IDs), JobTypeID (JOB_TYPEID), OrgID (USER_TEAM_ID), UserID (USER_ID),
 * ImageUrls (comma-joined ImageUrl of the uploads, in photo order) and Remark (etRemark).
 */
public class StaffBqSelectedActivity extends ABaseActivity implements
        UploadInfoBqCheckConstract.UploadInfoBqCheckView {

    @BindView(R.id.tvJobType)
    TextView tvJobType;
    @BindView(R.id.etTeamName)
    EditText etTeamName;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rlvAttendance)
    RecyclerView rlvAttendance;
    @BindView(R.id.rlvPhotos1)
    RecyclerView rlvPhotos;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    /**
     * Its answers go to mSearchView, never to this activity; initData builds it only while the
     * field is still null.
     */
    private IStaffSelectedConstract.IStaffSelectedPresenter mSearchPresenter;
    /**
     * Both the photo uploads and the final submit report back through this activity's
     * UploadInfoBqCheckView callbacks.
     */
    private UploadInfoBqCheckConstract.UploadInfoBqCheckPresenter mPresenter;

    private AttendanceAdapter mAdapter;//人员列表（勾选）
    /**
     * Staff rows of the last non-empty search; commit reads the ticked subset from
     * mAdapter.getSelectedList(), not from this list.
     */
    private List<Protecter> list;
    private AttendancePhotosBqUploadAdapter mPhotosAdapter;//补签照片
    /**
     * Index 0 is the capture tile (ca_photo); real photos start at index 1.
     */
    private List<SecurityStaff> photosStaffList;

    private String mCurrentJobTypeId;//班次id
    private String mCurrentJobTypeName;//班次名称

    /**
     * Matched in onRequestPermissionsResult; results with any other code are ignored there.
     */
    private final int GET_PERMISSION_REQUEST = 1001;
    /**
     * Request code for CameraActivity; onActivityResult checks only the result code, not this
     * value.
     */
    private final int CAMERA_REQUEST = 100;
    /**
     * The prompt for CameraActivity is set before the permission check, so jumpToCamera still has
     * it when it runs later from onRequestPermissionsResult.
     */
    private String mCurrentTips;

    /* 照片逐张上传，全部完成后提交补签 */
    private int mUploadIndex;//当前上传的照片（photosStaffList 下标）
    /**
     * ImageUrl of each finished upload, appended in the order of photosStaffList from index 1;
     * commit() clears it, so a retry after a failure starts over.
     */
    private List<String> mImageUrls = new ArrayList<>();

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_staff_bq_selected;
    }

    /**
     * Empty: both presenters are created and attached in initData.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.staffbq_title));
        mHeader.setBackText(getString(R.string.back));

        // Read from encrypted storage rather than from the intent; the ID is sent as JobTypeID on
        // submit, while the name is only shown after the label.
        mCurrentJobTypeId = ValtelixUtils.getEncryptDataByMsg(Constants.JOB_TYPEID);
        mCurrentJobTypeName = ValtelixUtils.getEncryptDataByMsg(Constants.JOB_TYPENAME);
        tvJobType.setText(getString(R.string.staffbq_job_type_dot).concat(mCurrentJobTypeName));

        // 人员列表
        list = new ArrayList<>();
        mAdapter = new AttendanceAdapter(mContext);
        // The adapter is given this list object itself; later searches change its contents in
        // place.
        mAdapter.setDataList(list);
        rlvAttendance.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAttendance.setAdapter(mAdapter);
        rlvAttendance.setNestedScrollingEnabled(false);

        // 照片列表：第一项为拍照按钮
        photosStaffList = new ArrayList<>();
        // The capture tile carries only a resource id and no path, which is why the photo loops
        // start at 1 and the delete loop skips empty paths.
        SecurityStaff photoStaff = new SecurityStaff();
        photoStaff.setResId(R.mipmap.ca_photo);
        photosStaffList.add(photoStaff);
        mPhotosAdapter = new AttendancePhotosBqUploadAdapter(mContext);
        mPhotosAdapter.setDataList(photosStaffList);
        rlvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));//列表3列
        rlvPhotos.setAdapter(mPhotosAdapter);
        rlvPhotos.setNestedScrollingEnabled(false);

        // The null checks let a repeated initData reuse the presenters instead of building new
        // ones.
        if (mSearchPresenter == null) {
            mSearchPresenter = new StaffSelectedPresenter();
        }
        mSearchPresenter.attachView(mSearchView);
        // the search view is not the screen: its requests end with the screen too
        getLifecycle().addObserver((LifecycleObserver) mSearchPresenter);
        if (mPresenter == null) {
            mPresenter = new UploadInfoBqCheckPresenter();
        }
        mPresenter.attachView(this);

        // Lists and adapters exist before the first answer can arrive.
        mSearchPresenter.requestSearch("");
    }

    @Override
    public void setListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends requestSearch(""), the same query that initData starts
                // with.
                mSearchPresenter.requestSearch(etTeamName.getText().toString().trim());
            }
        });

        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isViewCanClicked(v)) {
                    commit();
                }
            }
        });

        mPhotosAdapter.setCaputureClickListener(new AttendancePhotosBqUploadAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                // Position 0 (the capture tile) opens the camera; a photo opens the zoom viewer.
                if (position == 0) {
                    mCurrentTips = getString(R.string.feedback_click_to_take_photo);//点击拍照
                    getPermissions();
                } else {
                    // Builds file URIs for the photos only, skipping index 0, so adapter position
                    // p maps to viewer index p - 1; for example, tapping position 2 opens the
                    // second photo.
                    List<String> imageList = new ArrayList<String>();
                    for (int i = 1; i < photosStaffList.size(); i++) {
                        imageList.add("file://".concat(photosStaffList.get(i).getPath()));
                    }
                    ImageZoom.show(mContext, position - 1, imageList);
                }
            }
        });

        mPhotosAdapter.setRemoveClickListener(new AttendancePhotosBqUploadAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // The adapter position is used directly as the list index, since the adapter shows
                // this list object; setDataList and notifyDataSetChanged then redraw the grid.
                photosStaffList.remove(position);
                mPhotosAdapter.setDataList(photosStaffList);
                mPhotosAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks the choice and the photos, then starts uploading the first photo.
     */
    private void commit() {
        // Both checks run before anything is sent, so a refused commit leaves no upload behind.
        if (mAdapter.getSelectedList().size() == 0) {
            ToastUtils.showShort(getString(R.string.staffbq_please_select_staff));
            return;
        }
        // A size of 1 means only the capture tile is present; for example, two photos give a size
        // of 3.
        if (photosStaffList.size() <= 1) {
            ToastUtils.showShort(getString(R.string.staffbq_please_take_photo));
            return;
        }
        mImageUrls.clear();
        // Index 1 is the first real photo; onUploadImagesSuccess advances the index after each
        // success.
        mUploadIndex = 1;
        loadingDialog.show(getString(R.string.common_committing));//提交中...
        uploadNextPhoto();
    }

    private void uploadNextPhoto() {
        // The progress text is current/total, with the tile left out of the total; for example,
        // with 3 photos the first upload shows 1/3.
        loadingDialog.setText(mUploadIndex + "/" + (photosStaffList.size() - 1));
        File file = new File(photosStaffList.get(mUploadIndex).getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file travels as the multipart part Filedata, with its own file name and an
        // image/jpeg type.
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
        // Only one upload is in flight at a time; the next one starts from the success callback.
        mPresenter.uploadImages(body);
    }

    /**
     * 提交补签
     */
    private void submitBqCheck() {
        List<String> staffIds = new ArrayList<>();
        // Only ticked rows count, and their IDs are joined with commas; for example, IDs 7 and 9
        // become "7,9".
        for (Protecter protecter : mAdapter.getSelectedList()) {
            staffIds.add(protecter.getID());
        }
        // A HashMap, so the key order is unspecified; the loop below prints each pair through
        // KLog.e before sending.
        Map<String, String> params = new HashMap<String, String>();
        params.put("StaffIDs", TextUtils.join(",", staffIds));
        params.put("JobTypeID", mCurrentJobTypeId);
        params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
        params.put("UserID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        // By this point mImageUrls holds one URL per photo, since submit runs only after the last
        // upload has succeeded.
        params.put("ImageUrls", TextUtils.join(",", mImageUrls));
        params.put("Remark", etRemark.getText().toString().trim());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            KLog.e(entry.getKey() + " = " + entry.getValue());
        }
        // The dialog stays open from commit() through all the uploads; only its text changes here.
        loadingDialog.setText(getString(R.string.common_committing));
        mPresenter.uploadInfoBqCheck(params);
    }

    /* ---------------- 拍照 ---------------- */

    private void getPermissions() {
        // Runtime permissions exist from API 23; below that the manifest grant is enough and the
        // camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                jumpToCamera();
            } else {
                // Both permissions are asked for together; the answer arrives in
                // onRequestPermissionsResult, which opens the camera only if all were granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            }
        } else {
            jumpToCamera();
        }
    }

    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, mCurrentTips);
        // The camera is limited to still capture, and the photo comes back in onActivityResult.
        intent.putExtra(CameraActivity.CAMERA_STATE, JCameraView.BUTTON_STATE_ONLY_CAPTURE);//拍照
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which Android delivers when the request is interrupted, is
        // ignored without a toast.
        if (requestCode == GET_PERMISSION_REQUEST && grantResults.length > 0) {
            // Counts refusals, and any single refusal blocks the camera; for example, storage
            // granted and camera denied gives denied = 1.
            int denied = 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied++;
                }
            }
            if (denied == 0) {
                jumpToCamera();
            } else {
                ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));//请到设置中开启权限
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so each STATE_CAPTURE result appends the returned photo
        // after the existing ones.
        if (resultCode == CameraActivity.STATE_CAPTURE) {
            SecurityStaff photoStaff = data.getParcelableExtra("photoBean");
            photosStaffList.add(photoStaff);
            mPhotosAdapter.setDataList(photosStaffList);
            mPhotosAdapter.notifyDataSetChanged();
        }
        // Result code 103 shows the camera-permission hint and adds no photo.
        if (resultCode == 103) {
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    /* ---------------- 人员搜索 ---------------- */

    /**
     * The search answers arrive here. A separate object, because one class cannot implement two
     * IBaseView types; held in a field, because the presenter keeps its view only weakly.
     */
    private final IStaffSelectedConstract.IStaffSelectedView mSearchView = new IStaffSelectedConstract.IStaffSelectedView() {
        @Override
        public void onGetSearchSuccess(List<Protecter> protecters) {
            // As in StaffSelectedActivity, a null or empty result keeps the rows shown.
            if (protecters != null && protecters.size() > 0) {
                // The list is refilled in place, so mAdapter, which holds this same object, sees
                // the new rows.
                list.clear();
                list.addAll(protecters);
                mAdapter.setDataList(list);
                // AttendanceAdapter keeps the ticks per position: clear them so that no tick of the
                // previous result lands on a different person of this one (also notifies).
                mAdapter.setSelectAll(false);
            }
        }

        @Override
        public void onGetSearchFailed(String message) {
            // A failed search only shows a toast; the rows of the previous answer stay.
            ToastUtils.showShort(message);
        }
    };

    /* ---------------- 上传与提交 ---------------- */

    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        // URLs are appended in upload order, which is photo order, so ImageUrls follows the grid.
        mImageUrls.add(bean.getImageUrl());
        mUploadIndex++;
        // With photos at indices 1..n the list size is n + 1; for example, with n = 2, after index
        // 2 succeeds mUploadIndex becomes 3, equal to the size, so submit starts.
        if (mUploadIndex < photosStaffList.size()) {
            uploadNextPhoto();
        } else {
            submitBqCheck();
        }
    }

    @Override
    public void onUploadImagesFailed(String errorMsg) {
        // A failed photo ends the chain: nothing is submitted, and the next commit() discards the
        // URLs gathered so far.
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
        KLog.e(errorMsg);
    }

    @Override
    public void onUploadInfoBqCheckSuccess(UploadTrainBean bean, String msg) {
        loadingDialog.dismiss();
        // 删除本地照片
        try {
            // The tile has no path and is skipped, so only taken photo files are removed, and only
            // once the record has been accepted.
            for (SecurityStaff staff : photosStaffList) {
                if (!TextUtils.isEmpty(staff.getPath())) {
                    FileUtil.deleteFile(staff.getPath());
                }
            }
        } catch (Exception e) {
            // A failing delete is printed and ignored, so the success dialog still shows.
            e.printStackTrace();
        }
        ToastUtils.showShort(msg);
        okDialog.setMsgText(msg);
        okDialog.setTitleBarVisible(false);
        okDialog.setOkText(getString(R.string.common_i_known));//我知道了
        // The screen closes only through the dialog's OK button, after the server message has been
        // shown.
        okDialog.setOkListener(new MessageOkDialog.IOkListener() {
            @Override
            public void onClickOk() {
                finish();
            }
        });
        okDialog.show();
    }

    @Override
    public void onUploadInfoBqCheckFailed(String errorMsg) {
        loadingDialog.dismiss();
        // On a refused submit the photos are kept and the screen stays, so the next commit uploads
        // all of them again.
        ToastUtils.showShort(errorMsg);
    }
}
