/*
 * Collects a staff member's details plus one face photo and up to two ID photos, then saves them
 * as a chain of server calls. With a Protecter in the intent, the screen loads that member through
 * getStaffInfo and shows the stored photos; without one it starts empty. save() checks the input
 * and sends the record, and the success answer hands the staff ID to onStaffInfoSaved. That method
 * uploads the ID photos one by one and then the face photo, each step started from the previous
 * success callback. mStaffId, mIdUploadIndex and mIdImageUrls carry the state between these
 * callbacks, and any failure ends the chain in saveFailed.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvetor.changankaoqing.R;
import com.bumptech.glide.Glide;
import com.liji.imagezoom.util.ImageZoom;
import com.ralsavio.adapter.CollectFacePhotosUploadAdapter;
import com.ralsavio.adapter.CollectFaceZPhotosUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IStaffFaceCollectConstract;
import com.ralsavio.presenter.StaffFaceCollectPresenter;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.camera.JCameraView;
import com.valtelix.camera.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能：人员信息采集（新增 / 修改人员，人脸照片与身份证照片）
 * <p>
 * Started by TeamMembersActivity and TrainInfoRecordsActivity with request 100: with the member's
 * Protecter under {@link #PROTECTER_INFO} to edit that member (tvBtnUpdate), or with no extra to add
 * a new one (tvBtnCommit). Returns RESULT_OK once everything is saved, so the caller reloads.
 * <p>
 * Order of calls on commit / update:
 * <ol>
 * <li>Name must be filled in (else a toast). ID photos are only sent along with a face photo, so
 * ID photos without a face photo are refused before anything is sent.</li>
 * <li>SubmitStaffInfo.ashx (new) or UpdateStaffInfo.ashx (existing, or stored by an earlier try whose
 * photos were refused, with StaffID): form keys
 * Name, Number, Tel, BankCard, BankName, OrgID. The answered StaffInfo's ID is the staff ID.</li>
 * <li>If a face photo was taken: each ID photo (front, then back) goes to StaffIDCollect.ashx one
 * after the other (part "Filedata"); each answer's ContrastImage is the relative URL kept.</li>
 * <li>Then StaffFaceCollect.ashx with parts "StaffID", "Filedata" (the face JPEG) and
 * "mIdimagesUrl" (the ID photos' relative URLs joined with ",", or "" when there are none).</li>
 * <li>When all is done: dismiss the loading dialog, toast, setResult(RESULT_OK), finish().</li>
 * </ol>
 * Any failure dismisses the dialog, toasts the server's message and stays on the screen.
 */
public class StaffFaceCollectActivity extends ABaseActivity
        implements IStaffFaceCollectConstract.IStaffFaceCollectView {

    /**
     * Intent extra key that holds the Protecter to edit; when it is absent, the screen adds a new
     * member.
     */
    public static final String PROTECTER_INFO = "TeamMembersActivity_PROTECTER_INFO";

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdNumber)
    EditText etIdNumber;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.rlvPhotos1)
    RecyclerView rlvPhotos;
    @BindView(R.id.ivStaffInfoPhoto)
    ImageView ivStaffInfoPhoto;
    @BindView(R.id.llPhotoContainer)
    LinearLayout llPhotoContainer;
    @BindView(R.id.etCardNumber)
    EditText etCardNumber;
    @BindView(R.id.etCardName)
    EditText etCardName;
    @BindView(R.id.rlvPhotos2)
    RecyclerView rlvPhotos2;
    @BindView(R.id.ivStaffInfoPhoto2)
    ImageView ivStaffInfoPhoto2;
    @BindView(R.id.llPhotoContainer2)
    LinearLayout llPhotoContainer2;
    @BindView(R.id.ivStaffInfoPhoto21)
    RelativeLayout ivStaffInfoPhoto21;
    @BindView(R.id.ivStaffInfoPhoto22)
    RelativeLayout ivStaffInfoPhoto22;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    @BindView(R.id.tvBtnUpdate)
    TextView tvBtnUpdate;

    /**
     * Permission request code, compared in onRequestPermissionsResult.
     */
    private static final int GET_PERMISSION_REQUEST = 300; //权限申请自定义码
    /**
     * REQUEST_FACE_PHOTO and REQUEST_ID_PHOTO also serve as the camera's request codes, so
     * onActivityResult knows which list a photo belongs to.
     */
    private static final int REQUEST_FACE_PHOTO = 100;     //拍摄人脸照片
    private static final int REQUEST_ID_PHOTO = 200;       //拍摄身份证照片
    /**
     * The limits count real photos only; each list also holds the tile, so a list is full at limit
     * + 1, for example 3 entries for the ID photos.
     */
    private static final int MAX_FACE_PHOTOS = 1;
    private static final int MAX_ID_PHOTOS = 2;

    private IStaffFaceCollectConstract.IStaffFaceCollectPresenter mPresenter;

    /**
     * Non-null only when editing; it decides which button shows, where OrgID comes from and
     * whether the update path is used.
     */
    private Protecter mProtecter;
    /** The staff ID the submit / update answered; the photos are sent for it. */
    private String mStaffId;
    /** The team of an existing member as GetStaffInfo answered it; an update keeps it. */
    private String mStaffOrgId;

    /** Index 0 of both lists is the capture tile (resId only); photos start at index 1. */
    private List<SecurityStaff> facePhotoList;
    private List<SecurityStaff> idPhotoList;
    private CollectFacePhotosUploadAdapter mFaceAdapter;
    private CollectFaceZPhotosUploadAdapter mIdAdapter;
    /**
     * The list the next capture fills; it is set before getPermissions, so a camera start delayed
     * by the permission dialog still uses it.
     */
    private int mPendingCameraRequest = REQUEST_FACE_PHOTO;

    /** Upload progress of the ID photos, and the relative URLs answered so far. */
    private int mIdUploadIndex;
    private final List<String> mIdImageUrls = new ArrayList<>();

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_staff_face_collect;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.staff_face_collect_title));
        mHeader.setBackText(getString(R.string.back));
        if (mPresenter == null) {
            mPresenter = new StaffFaceCollectPresenter();
        }
        mPresenter.attachView(this);

        // getExtras() is null when the caller put no extras, which is the add-member case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProtecter = bundle.getParcelable(PROTECTER_INFO);
        }

        initPhotoViews();
        // The stored-photo previews stay hidden until onGetStaffInfoSuccess finds URLs for them.
        ivStaffInfoPhoto.setVisibility(View.GONE);
        ivStaffInfoPhoto21.setVisibility(View.GONE);
        ivStaffInfoPhoto22.setVisibility(View.GONE);

        if (mProtecter != null) {
            // 修改已有人员
            tvBtnUpdate.setVisibility(View.VISIBLE);
            tvBtnCommit.setVisibility(View.GONE);
            // Name and phone from the list row fill the form at once; getStaffInfo's answer later
            // overwrites them along with the other fields.
            etName.setText(mProtecter.getName());
            etPhoneNumber.setText(mProtecter.getTel());
            mPresenter.getStaffInfo(mProtecter.getID());
        } else {
            // 新增人员
            tvBtnCommit.setVisibility(View.VISIBLE);
            tvBtnUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * rlvPhotos1 holds the face photo (CollectFacePhotosUploadAdapter), rlvPhotos2 the ID photos
     * (CollectFaceZPhotosUploadAdapter, "Z" = 证件).
     */
    private void initPhotoViews() {
        facePhotoList = new ArrayList<>();
        SecurityStaff faceTile = new SecurityStaff();
        faceTile.setResId(R.mipmap.ca_photo);
        facePhotoList.add(faceTile);
        mFaceAdapter = new CollectFacePhotosUploadAdapter(mContext);
        mFaceAdapter.setDataList(facePhotoList);
        rlvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvPhotos.setAdapter(mFaceAdapter);
        rlvPhotos.setNestedScrollingEnabled(false);

        idPhotoList = new ArrayList<>();
        SecurityStaff idTile = new SecurityStaff();
        idTile.setResId(R.mipmap.ca_photo);
        idPhotoList.add(idTile);
        mIdAdapter = new CollectFaceZPhotosUploadAdapter(mContext);
        mIdAdapter.setDataList(idPhotoList);
        rlvPhotos2.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvPhotos2.setAdapter(mIdAdapter);
        rlvPhotos2.setNestedScrollingEnabled(false);
    }

    @Override
    public void setListener() {
        mFaceAdapter.setCaputureClickListener(new CollectFacePhotosUploadAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                if (position == 0) {
                    // A size below 2 means only the tile is present; a second face photo is
                    // refused with a dialog.
                    if (facePhotoList.size() < MAX_FACE_PHOTOS + 1) {
                        mPendingCameraRequest = REQUEST_FACE_PHOTO;
                        getPermissions();
                    } else {
                        showMessage(getString(R.string.staff_face_collect_face_max_1));
                    }
                } else {
                    // showPhotos maps adapter position p to viewer index p - 1, leaving out the
                    // tile.
                    showPhotos(facePhotoList, position);
                }
            }
        });
        mFaceAdapter.setRemoveClickListener(new CollectFacePhotosUploadAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // The adapter position equals the list index, since the adapter shows this list
                // object.
                facePhotoList.remove(position);
                mFaceAdapter.setDataList(facePhotoList);
                mFaceAdapter.notifyDataSetChanged();
            }
        });

        mIdAdapter.setCaputureClickListener(new CollectFaceZPhotosUploadAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                if (position == 0) {
                    // The tile plus two ID photos makes a size of 3, at which the camera is
                    // refused.
                    if (idPhotoList.size() < MAX_ID_PHOTOS + 1) {
                        mPendingCameraRequest = REQUEST_ID_PHOTO;
                        getPermissions();
                    } else {
                        showMessage(getString(R.string.staff_face_collect_id_max_2));
                    }
                } else {
                    showPhotos(idPhotoList, position);
                }
            }
        });
        mIdAdapter.setRemoveClickListener(new CollectFaceZPhotosUploadAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                idPhotoList.remove(position);
                mIdAdapter.setDataList(idPhotoList);
                mIdAdapter.notifyDataSetChanged();
            }
        });

        // One listener serves both buttons, because save() itself chooses between submit and
        // update.
        View.OnClickListener saveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        };
        tvBtnCommit.setOnClickListener(saveListener);
        tvBtnUpdate.setOnClickListener(saveListener);
    }

    private void showMessage(String message) {
        okDialog.setMsgText(message);
        okDialog.setTitleBarVisible(false);
        okDialog.setOkText(getString(R.string.common_i_known));
        okDialog.show();
    }

    private void showPhotos(List<SecurityStaff> photos, int position) {
        List<String> imageList = new ArrayList<>();
        // Starts at 1 to leave out the tile, which has no path.
        for (int i = 1; i < photos.size(); i++) {
            imageList.add("file://".concat(photos.get(i).getPath()));
        }
        ImageZoom.show(mContext, position - 1, imageList);
    }

    /**
     * Step 1: check the input, then submit (new) or update (existing) the staff record.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.common_name_hint));
            return;
        }
        // For example, an ID list of size 2 with a face list of size 1 is refused here.
        if (idPhotoList.size() > 1 && facePhotoList.size() < 2) {
            ToastUtils.showShort(getString(R.string.staff_face_collect_take_face_first));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Name", name);
        params.put("Number", etIdNumber.getText().toString().trim());
        params.put("Tel", etPhoneNumber.getText().toString().trim());
        params.put("BankCard", etCardNumber.getText().toString().trim());
        params.put("BankName", etCardName.getText().toString().trim());
        // The dialog opens before the request and stays up across every later step until
        // saveSuccess or saveFailed.
        loadingDialog.show(getString(R.string.common_committing));
        if (mProtecter == null) {
            // The team shown by the calling member list (TeamMembersActivity and
            // TrainInfoRecordsActivity both store it under USER_TEAMID).
            params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAMID));
        } else {
            // mStaffOrgId comes from getStaffInfo's answer; an update sends whatever the field
            // holds at this moment.
            params.put("OrgID", mStaffOrgId);
            // For an existing member, the ID is taken from the Protecter on every save.
            mStaffId = mProtecter.getID();
        }
        if (mStaffId == null) {
            mPresenter.submitStaffInfo(params);
        } else {
            // an existing member, or a new one stored already whose photos were refused: no second record
            params.put("StaffID", mStaffId);
            mPresenter.updateStaffInfo(params);
        }
    }

    /**
     * Step 2: with the staff ID known, upload the photos (ID photos first, then the face photo), or
     * finish when no face photo was taken.
     */
    private void onStaffInfoSaved(StaffInfo staffInfo) {
        // The answered ID replaces any earlier one, and uploadFacePhoto sends it.
        mStaffId = staffInfo.getID();
        // Photos are sent only when a face photo exists; with none, saving the record alone counts
        // as success and the screen closes.
        if (facePhotoList.size() > 1) {
            // The index starts at 0 because uploadNextIdPhoto increments it before use, so the
            // first upload is index 1, the first real photo.
            mIdUploadIndex = 0;
            mIdImageUrls.clear();
            uploadNextIdPhoto();
        } else {
            saveSuccess();
        }
    }

    /**
     * Wraps a local file as the part Filedata, with type image/jpeg and the file's own name; ID
     * and face uploads both use it.
     */
    private MultipartBody.Part imagePart(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
    }

    private void uploadNextIdPhoto() {
        mIdUploadIndex++;
        // With two ID photos, indices 1 and 2 are uploaded, and index 3 equals the size and moves
        // on to the face photo; with none, index 1 already equals the size.
        if (mIdUploadIndex < idPhotoList.size()) {
            mPresenter.staffIDCollect(imagePart(idPhotoList.get(mIdUploadIndex).getPath()));
        } else {
            uploadFacePhoto();
        }
    }

    private void uploadFacePhoto() {
        // Both values go as text/plain parts beside the face file; mIdImageUrls is in upload
        // order, front before back.
        RequestBody staffId = RequestBody.create(MediaType.parse("text/plain"), mStaffId);
        RequestBody idImagesUrl = RequestBody.create(MediaType.parse("text/plain"),
                TextUtils.join(",", mIdImageUrls));
        // Index 1 is the only face photo, since the list holds at most the tile plus one.
        mPresenter.staffFaceCollect(staffId, imagePart(facePhotoList.get(1).getPath()), idImagesUrl);
    }

    /**
     * 上传成功
     */
    private void saveSuccess() {
        try {
            //上传成功后，删除本地存储的图片
            for (SecurityStaff staff : facePhotoList) {
                if (!TextUtils.isEmpty(staff.getPath())) {
                    FileUtil.deleteFile(staff.getPath());
                }
            }
            for (SecurityStaff staff : idPhotoList) {
                if (!TextUtils.isEmpty(staff.getPath())) {
                    FileUtil.deleteFile(staff.getPath());
                }
            }
        } catch (Exception e) {
            // A failed delete is only logged; the save still reports success.
            KLog.e(e.getMessage());
        }
        loadingDialog.dismiss();
        ToastUtils.showShort(getString(R.string.staff_face_collect_success));
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void saveFailed(String message) {
        // The form, the photos and mStaffId stay as they are, so when a record was already stored
        // the next save resumes with an update.
        loadingDialog.dismiss();
        KLog.e(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void onGetStaffInfoSuccess(StaffInfo staffInfo) {
        // Overwrites every field, including anything the user typed before the answer arrived.
        etName.setText(staffInfo.getName());
        etIdNumber.setText(staffInfo.getNumber());
        etPhoneNumber.setText(staffInfo.getTel());
        etCardNumber.setText(staffInfo.getBankCard());
        etCardName.setText(staffInfo.getBankName());
        // Kept as the OrgID of later updates.
        mStaffOrgId = staffInfo.getOrgId();
        // 已采集的人脸照片
        if (!TextUtils.isEmpty(staffInfo.getImageUrl())) {
            ivStaffInfoPhoto.setVisibility(View.VISIBLE);
            // Stored URLs are relative, so IP_URL is prefixed to load them.
            Glide.with(mContext).load(Constants.IP_URL + staffInfo.getImageUrl()).into(ivStaffInfoPhoto);
        }
        // 已采集的身份证照片（正面、反面，以","分隔）
        if (!TextUtils.isEmpty(staffInfo.getIdImageUrl())) {
            // The front URL is index 0, and the back is index 1 when present.
            String[] urls = staffInfo.getIdImageUrl().split(",");
            ivStaffInfoPhoto21.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(Constants.IP_URL + urls[0]).into(ivStaffInfoPhoto2);
            if (urls.length > 1) {
                // The back image view is created here and put into its container after removing
                // earlier children, so a repeated answer does not stack views.
                ImageView ivBack = new ImageView(mContext);
                ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivStaffInfoPhoto22.removeAllViews();
                ivStaffInfoPhoto22.addView(ivBack, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                ivStaffInfoPhoto22.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.IP_URL + urls[1]).into(ivBack);
            }
        }
    }

    @Override
    public void onGetStaffInfoFailed(String message) {
        // A failed load only shows a toast; the form keeps the name and phone from the Protecter.
        ToastUtils.showShort(message);
    }

    @Override
    public void onSubmitStaffInfoSuccess(StaffInfo staffInfo) {
        // Submit and update success both continue in onStaffInfoSaved with the answered record.
        onStaffInfoSaved(staffInfo);
    }

    @Override
    public void onSubmitStaffInfoFailed(String message) {
        saveFailed(message);
    }

    @Override
    public void onUpdateStaffInfoSuccess(StaffInfo staffInfo) {
        onStaffInfoSaved(staffInfo);
    }

    @Override
    public void onUpdateStaffInfoFailed(String mesage) {
        saveFailed(mesage);
    }

    @Override
    public void onStaffIDCollectSuccess(StaffFace staffFace) {
        // Each answer's ContrastImage is kept in order before the next ID photo or the face photo
        // is sent.
        mIdImageUrls.add(staffFace.getContrastImage());
        uploadNextIdPhoto();
    }

    @Override
    public void onStaffIDCollectFailed(String message) {
        saveFailed(message);
    }

    @Override
    public void onStaffFaceCollectSuccess(StaffFace staffFace) {
        // The face upload is the last step, and its answer body is not used.
        saveSuccess();
    }

    @Override
    public void onStaffFaceCollectFailed(String message) {
        saveFailed(message);
    }

    /**
     * 动态权限申请：存储、摄像头
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // If either permission is missing, both are requested; the answers arrive in
            // onRequestPermissionsResult.
            if (write != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        GET_PERMISSION_REQUEST);
            } else {
                jumpToCamera();
            }
        } else {
            jumpToCamera();
        }
    }

    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        // The prompt follows mPendingCameraRequest: ID tips for ID photos, face tips otherwise.
        intent.putExtra(CameraActivity.CAMERA_TIPS, getString(mPendingCameraRequest == REQUEST_ID_PHOTO
                ? R.string.staff_face_collect_id_tips : R.string.staff_face_collect_face_tips));
        intent.putExtra(CameraActivity.CAMERA_STATE, JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        // The pending request code doubles as the startActivityForResult code and returns as
        // requestCode in onActivityResult.
        startActivityForResult(intent, mPendingCameraRequest);
    }

    /**
     * 摄像头返回结果处理：101 带回照片（"photoBean"），103 表示没有摄像头权限。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CameraActivity.STATE_CAPTURE) { //拍完照片后返回的值
            SecurityStaff photo = data.getParcelableExtra("photoBean");
            // Photos returned for any other request code are dropped.
            if (requestCode == REQUEST_FACE_PHOTO) {
                facePhotoList.add(photo);
                mFaceAdapter.setDataList(facePhotoList);
                mFaceAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_ID_PHOTO) {
                idPhotoList.add(photo);
                mIdAdapter.setDataList(idPhotoList);
                mIdAdapter.notifyDataSetChanged();
            }
        }
        if (resultCode == 103) { //摄像头无权限，返回的值
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults is ignored, and a single refused permission gives the settings
        // toast instead of the camera.
        if (requestCode == GET_PERMISSION_REQUEST && grantResults.length > 0) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                jumpToCamera();
            } else {
                ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));
            }
        }
    }
}
