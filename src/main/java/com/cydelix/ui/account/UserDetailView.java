/*
 * Shows the logged-in user's profile as item rows, each with a right-side view built in code, and
 * starts the pages that edit them. Before opening the nickname, sex or phone page it registers a
 * TextCallback with OptionStore so the matching row text can be updated. The avatar flow runs
 * through activity results: the chooser leads to the gallery (request 2) or the camera (request
 * 1), both lead to startCrop (request 0), and the crop result leads to uploadAvatar. uploadAvatar
 * scales the cropped file and runs AvatarUploadTask on a new thread, which answers through
 * uploadHandler. Logout clears the session and closes the page.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.UserBean;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.activity.user.RegisterVerificationActivity;
import com.cydelix.ui.activity.user.UserinfoModifyActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.FileUtils;
import com.cydelix.utils.ImageUtils;
import com.cydelix.utils.LogUtils;
import com.cydelix.utils.OptionStore;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.StringUtils;
import com.cydelix.utils.TextCallback;
import com.cydelix.ygowpt.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import damai.damai_library.image.ImageLoader;
import damai.damai_library.util.PreferenceHelper;

public class UserDetailView extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    private CustomTitleBar titleBar;
    private CustomLinearItemView avatarItem;
    private CustomLinearItemView nickNameItem;
    private CustomLinearItemView sexItem;
    private CustomLinearItemView areaItem;
    private CustomLinearItemView phoneItem;
    private CustomLinearItemView resetPwdItem;
    private Button logoutButton;

    /**
     * Package-visible views and fields below are written by the helper classes AvatarUploadHandler
     * and the three TextCallback updaters.
     */
    CircleImageView avatarImage;
    TextView nickNameText;
    TextView sexText;
    TextView phoneText;
    private TextView areaText;
    private UserBean user;

    // 保存裁剪图片的文件夹
    private static final String avatarDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DaMai/Portrait/";

    /**
     * Set by takePhoto and read back in onActivityResult for request 1, so the capture has to have
     * been started from this same instance.
     */
    private String cameraPath;
    private Uri cameraUri;
    /**
     * cropPath, cropFile and cropUri are always assigned together in buildCropUri; uploadAvatar
     * reads the path and file.
     */
    private String cropPath;
    private File cropFile;
    private Uri cropUri;
    /**
     * Written before the upload thread starts; read by that thread for the upload and by the
     * handler for display.
     */
    Bitmap avatarBitmap;

    /**
     * Created in the field initializer, so it handles messages on the thread that constructs this
     * view.
     */
    Handler uploadHandler = new AvatarUploadHandler(this);
    /**
     * 用于重新设置用户的性别
     */
    private TextCallback sexCallback = new SexTextUpdater(this);
    /**
     * 用于修改用户的昵称
     */
    private TextCallback nickNameCallback = new NickNameTextUpdater(this);
    /**
     * 用于修改手机号
     */
    private TextCallback phoneCallback = new PhoneTextUpdater(this);

    public UserDetailView(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_user_detail, null, false);

        titleBar = (CustomTitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setTitle("个人信息");
        titleBar.setOnCustomClickListener(this);
        avatarItem = (CustomLinearItemView) rootView.findViewById(R.id.civ_info_avatar);
        nickNameItem = (CustomLinearItemView) rootView.findViewById(R.id.civ_info_nickName);
        sexItem = (CustomLinearItemView) rootView.findViewById(R.id.civ_info_sex);
        areaItem = (CustomLinearItemView) rootView.findViewById(R.id.civ_info_area);
        phoneItem = (CustomLinearItemView) rootView.findViewById(R.id.civ_info_phoneNumber);
        resetPwdItem = (CustomLinearItemView) rootView.findViewById(R.id.civ_info_reset_pwd);
        logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);

        avatarItem.setOnClickListener(this);
        nickNameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        areaItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        resetPwdItem.setOnClickListener(this);

        // The right-side views are created here rather than in the layout and attached to each
        // row; showUserInfo below needs them in place before it fills them.
        avatarImage = new CircleImageView(getActivity());
        avatarImage.setBorderColor(getResources().getColor(R.color.color_transparent));
        nickNameText = new TextView(getActivity());
        sexText = new TextView(getActivity());
        phoneText = new TextView(getActivity());
        areaText = new TextView(getActivity());
        // One dimension used for both width and height keeps the round avatar square.
        int h = getResources().getDimensionPixelSize(R.dimen.user_detail_user_header);
        avatarImage.setLayoutParams(new FrameLayout.LayoutParams(h, h));
        avatarItem.addRightAreaView(avatarImage);
        nickNameItem.addRightAreaView(nickNameText);
        sexItem.addRightAreaView(sexText);
        phoneItem.addRightAreaView(phoneText);
        areaItem.addRightAreaView(areaText);
        showUserInfo();
        return rootView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onClick(View v) {
        // Stays null for the avatar and logout cases, so no activity is started for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.civ_info_avatar:
                showAvatarChooser();
                break;
            case R.id.civ_info_nickName:
                intent = new Intent(getActivity(), UserinfoModifyActivity.class);
                intent.putExtra("modify_mode", "nickname");
                intent.putExtra("nickname", user.getmNickName());
                // The callback has to be registered before the page opens so that the returned
                // value can reach this row.
                OptionStore.getInstance().setLogCallback(nickNameCallback);
                break;
            case R.id.civ_info_sex:
                intent = new Intent(getActivity(), UserinfoModifyActivity.class);
                intent.putExtra("modify_mode", "sex");
                intent.putExtra("sex", user.getmSex());
                OptionStore.getInstance().setLogCallback(sexCallback);
                break;
            case R.id.civ_info_phoneNumber:
                intent = new Intent(getActivity(), RegisterVerificationActivity.class);
                intent.putExtra("pwd_mode",  "edit_phone");//  修改手机号
                OptionStore.getInstance().setLogCallback(phoneCallback);
                break;
            // No callback is registered for password reset, since no row on this page shows it.
            case R.id.civ_info_reset_pwd:
                intent = new Intent(getActivity(), RegisterVerificationActivity.class);
                intent.putExtra("pwd_mode", "user_edit_pwd");
                break;
            case R.id.btn_logout:
                // The force-login flag from the "dm_config" preferences is passed on to
                // clearUserInfo before this page closes.
                Boolean forceLogin = PreferenceHelper.getBoolean(getActivity(), "dm_config", "dm_config_forcelogin");
                UserSessionManager.getInstance().clearUserInfo(forceLogin.booleanValue());
                finishActivity();
                break;
            default:
                break;
        }
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

    private void showUserInfo() {
        // With no user bean the rows keep their empty text and the avatar keeps no image.
        user = DamaiApplication.getInstance().getUserBean();
        if (user != null) {
            // The default head is set first so it shows while ImageLoader fetches the URL; the
            // same resource is also ImageLoader's fallback.
            avatarImage.setImageDrawable(getResources().getDrawable(R.mipmap.user_head));
            ImageLoader.getInstance().displayImage(user.getmUserImageUrl(), avatarImage, R.mipmap.user_head);
            nickNameText.setText(user.getmNickName());
            // The sex text is set only when the stored value maps to a label, so an unmapped value
            // leaves it empty.
            if (RequestUtils.getGenderText(user.getmSex()) != null){
                sexText.setText(RequestUtils.getGenderText(user.getmSex()));
            }
            phoneText.setText(user.getmPhone());
            areaText.setText(user.getmCity());
        }
    }

    /**
     * 构造上传头像参数
     */
    final Map<String, String> buildUploadParams() {
        // 公共参数 uid, token
        Map<String, String> params = new HashMap<>();
        // token and uid come from the "userinfo" preferences and are null when absent;
        // AvatarUploadTask adds the common parameters to this map.
        params.put("token", PreferenceUtils.getPreferences(getActivity(), "userinfo").getString("token", null));
        params.put("uid", PreferenceUtils.getPreferences(getActivity(), "userinfo").getString("uid", null));
        params.put("size", "40000");
        return params;
    }

    /**
     * 显示头像的选择框
     */
    private void showAvatarChooser() {
        String[] choices = getResources().getStringArray(R.array.choose_picture);
        DialogHelper.getSelectDialog(getActivity(), "选择操作", choices, new AvatarChoiceListener(this)).show();
    }

    /**
     * 根据用户选择, 进行相应的操作
     */
    void handleAvatarChoice(int which) {
        // Index 0 opens the gallery and 1 the camera; other indices do nothing.
        switch (which) {
            case 0: // 相册
                pickFromGallery();
                break;
            case 1: // 相机
                takePhoto();
                break;
        }
    }

    /**
     * 打开相册
     */
    private void pickFromGallery() {
        // Below API 19 the chooser asks for any image content, while newer versions pick from the
        // external image store; both report back with request code 2.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    /**
     * 使用相机拍照
     */
    private void takePhoto() {
        /** 缓存图片的文件夹路径 */
        String path = "";
        // The camera folder is used only when external storage is mounted; otherwise path stays
        // blank and the method stops with a toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/DaMai/Camera/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (StringUtils.isBlank(path)) {
            Toaster.toast("无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // 照片命名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is "damai_", a 14-digit timestamp down to the second, and ".jpg".
        String photoName = "damai_" + format.format(new Date()) + ".jpg";
        cameraUri = Uri.fromFile(new File(path, photoName));
        cameraPath = path + photoName;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set the camera writes the full image to this file, so the result is
        // read from cameraUri rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any of the three requests are only logged, so the
        // avatar flow simply stops.
        if (resultCode != Activity.RESULT_OK) {
            LogUtils.logError(LogUtils.getCallerInfo(), "resultCode is not return RESULT_OK");
            return;
        }
        switch (requestCode) {
            case 1: // 相机
                startCrop(cameraUri);
                break;
            case 2: // 相册
                // The gallery returns the picked image's Uri in the result intent.
                startCrop(data.getData());
                break;
            case 0: // 裁剪
                // The crop app has already written to cropUri, so upload works from cropPath and
                // cropFile.
                uploadAvatar();
                break;
        }
    }

    /**
     * 上传用户头像到服务器
     */
    private void uploadAvatar() {
        // The blank check comes first, so cropFile is not touched when buildCropUri never ran.
        if (StringUtils.isBlank(cropPath) || !cropFile.exists()) {
            // 图像文件不存在
            Toaster.toast("图像不存在，上传失败");
        } else {
            // 压缩图片
            avatarBitmap = ImageUtils.loadScaledBitmap(cropPath, 200, 200);

            // The upload runs off the calling thread, and its result comes back through
            // uploadHandler.
            new Thread(new AvatarUploadTask(this)).start();
        }
    }

    /**
     * 打开裁剪页面
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // buildCropUri also sets cropPath and cropFile, which uploadAvatar checks after the crop
        // returns with request code 0.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, buildCropUri(uri));
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX, outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        // scaleUpIfNeeded 从小部分直接放大
        intent.putExtra("scaleUpIfNeeded", true);
        getActivity().startActivityForResult(intent, 0);
    }

    /**
     * 构造保存裁剪头像的Uri
     */
    private Uri buildCropUri(Uri originUri) {
        // 缓存图片的文件夹路径
        String path = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Uses avatarDir, computed once when the class loads. When storage is not mounted this
            // returns null with a toast and leaves the crop fields unchanged.
            path = avatarDir;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            Toaster.toast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        // 照片命名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String photoName = "damai_crop_" + format.format(new Date());
        // uriToPath is tried first, and the context-based lookup is used only when it gives a
        // blank path.
        String originPath = ImageUtils.uriToPath(originUri);
        if (StringUtils.isBlank(originPath)) {
            originPath = ImageUtils.getPathFromUri(getActivity(), originUri);
        }

        // The crop file keeps the source's extension, so a picked ".png" gives "damai_crop_" plus
        // the timestamp plus ".png"; with no extension "jpg" is used.
        String imgType = FileUtils.getFileExtension(originPath);
        if (StringUtils.isBlank(imgType)) {
            imgType = "jpg";
        }
        photoName = photoName + "." + imgType;

        // 裁剪头像的绝对路径
        cropPath = avatarDir + photoName;
        cropFile = new File(cropPath);
        cropUri = Uri.fromFile(cropFile);

        return cropUri;
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {

    }
}
