/*
 * Shows and edits the logged-in user's profile (avatar, alias, sex and phone), read from
 * userSession. Edits are sent by uploadFiles on a background SubmitUserInfoTask to uploadUrl, and
 * handleMessage applies the reply messages to userSession and the views. Avatar changes go through
 * activity results: a camera or gallery pick is passed to ImageCropper, and the crop result
 * (request 3) is uploaded as the photo file. Accounts whose login type is not normal get a
 * read-only alias and no phone or password entries.
 */
package com.norvalin.minibrowser.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.personcenter.util.FileUtils;
import com.norvalin.minibrowser.personcenter.util.ImageCropper;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;
import com.norvalin.minibrowser.personcenter.view.LoadingDialog;
import com.norvalin.minibrowser.personcenter.view.SexPickerDialog;
import com.norvalin.minibrowser.personcenter.view.UpdateUserIconDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView avatarView;
    private EditText aliasInput;
    private TextView sexText;
    private TextView phoneText;
    private TextView saveButton;
    private RelativeLayout contentLayout ;
    private LinearLayout avatarLayout;
    private LinearLayout sexLayout;
    private LinearLayout phoneLayout;
    private LinearLayout passwordLayout;
    private View sexDivider;
    private View passwordDivider;
    private ImageView arrowView;

    /**
     * Shown before each upload and dismissed in handleMessage on message 1 or 2.
     */
    LoadingDialog loadingDialog;

    private Bitmap avatarBitmap;

    /**
     * Set by request 1 or 2 and read again when the crop result (request 3) arrives, so it has to
     * hold its value between the two results.
     */
    private Uri photoUri;
    /**
     * Empty until initData builds it from the user's name; request 4 rebuilds it after the phone
     * is changed.
     */
    String uploadUrl = "";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_edituserinfo);
    }

    /**
     * 提交修改用户信息
     * 
     * @param fileMap
     *            上传的文件key,文件值
     * @param requestURL
     *            上传文件到服务端地址
     * @param userInfoMap
     *            用户信息内容
     */
    public void uploadFiles(Map<String, File> fileMap, String requestURL,
                               Map<String, String> userInfoMap) {
        // Returns at once without waiting for the upload. Either map may be null: the sex update
        // passes no files, and the avatar update passes no user info.
        new Thread(new SubmitUserInfoTask(this, requestURL, userInfoMap,
                fileMap)).start();
    }

    /**
     * 输入法状态
     * @param state true 输入法呼出
     */
    public void toggleKeyboard(boolean state) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (state) {
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so
            // passing true does not by itself guarantee that it opens.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Hiding needs a window token; the alias field's token is used, so aliasInput must
            // already be bound by initViews.
            imm.hideSoftInputFromWindow(aliasInput.getWindowToken(), 0);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is the server's JSON reply; sex code 1 or 2 is mapped to the localized
            // label, and any other code leaves the stored sex unchanged.
            case 1: // 修改成功
                loadingDialog.dismiss();
                if (msg.obj != null) {
                    String line = (String) msg.obj;
                    Log.d("Tag", "line:" + line);
                    try {
                        // All three keys are read before userSession is touched, so a reply
                        // missing photo, alias or sex throws here and updates nothing.
                        JSONObject json = new JSONObject(line);
                        String photo = json.getString("photo");
                        String alias = json.getString("alias");
                        String sex = json.getString("sex");
                        if (sex.equals("1")) {
                            userSession.setSex(getString(R.string.male));
                        }
                        if (sex.equals("2")) {
                            userSession.setSex(getString(R.string.female));
                        }
                        userSession.setPhoto(photo);
                        userSession.setAlias(alias);
                        sexText.setText(userSession.getSex());
                        ImageLoader.getInstance().displayImage(photo, avatarView,
                                displayOptions);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Resets the alias field to the session value, discarding the unsaved edit.
            case 2: // 修改失败
                Log.d("Tag", "UPDATE_ERROR");
                loadingDialog.dismiss();
                aliasInput.setText(userSession.getAlias());
                ToastUtils.showLong(this, getString(R.string.modify_userinof_error));
                break;
            // msg.obj holds the picked label; it is compared with the localized male and female
            // strings and sent as code 1 or 2. A label that matches neither still triggers an
            // upload, with an empty map.
            case 5: { // 选择性别
                String checkedSex = (String) msg.obj;
                Log.d("Tag", checkedSex);
                Map<String, String> userInfoMap = new HashMap<String, String>();
                if (checkedSex.equals(getString(R.string.male))) {
                    userInfoMap.put("sex", "1");
                }
                if (checkedSex.equals(getString(R.string.female))) {
                    userInfoMap.put("sex", "2");
                }
                loadingDialog.show();
                uploadFiles(null, uploadUrl, userInfoMap);
                break;
            }
            case 6:
                //解绑手机号码成功回调更新view
                phoneText.setText(userSession.getName());
                break;
            default:
                break;
        }
        // Every case continues to the base handler, so the base class still sees these messages.
        return super.handleMessage(msg);
    }

    @Override
    protected void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        actionBar = (ActionBarLayout) findViewById(R.id.lightapp_action_bar);
        avatarLayout = (LinearLayout) findViewById(R.id.avatar_layout);
        avatarView = (ImageView) findViewById(R.id.avatar);
        aliasInput = (EditText) findViewById(R.id.alias_edit);
        sexText = (TextView) findViewById(R.id.sex);
        phoneText = (TextView) findViewById(R.id.phone);
        saveButton = (TextView) findViewById(R.id.save);
        sexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        sexDivider = findViewById(R.id.line_divider_2);
        passwordDivider = findViewById(R.id.line_divider_4);
        arrowView = (ImageView) findViewById(R.id.auth_record_item_arrow);
        passwordLayout = (LinearLayout) findViewById(R.id.password_layout);
        loadingDialog = LoadingDialog.create(this,
                getString(R.string.update_userinof_loading), true);
        actionBar.hideMenu();
        resumeLocked = true;
        ImageLoader.getInstance().displayImage(userSession.getPhoto(), avatarView,
                displayOptions);
        aliasInput.setOnFocusChangeListener(new EditUserInfoFocusListener(
                this));

    }

    /**
     * 输入别名获取焦点
     * @param isFocusable 是否获得焦点
     */
    public void setEditFocus(boolean isFocusable) {
        // Guards against calls made before initViews has found the field.
        if (aliasInput != null) {
            if (isFocusable) {
                // The focusable flags are restored before requestFocus, which has no effect on a
                // view that is not focusable.
                aliasInput.setFocusable(true);
                aliasInput.setFocusableInTouchMode(true);
                aliasInput.requestFocus();
                aliasInput.findFocus();
            } else {
                aliasInput.clearFocus();
                aliasInput.setSelected(false);
            }
        }

    }

    @Override
    protected void initData() {
        // Depends on the session's name, so onActivityResult rebuilds it when the phone number
        // changes.
        uploadUrl = ApiUrls.USER_ACTION_BASE_URL
                + userSession.getName() + "/update";

        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.alias_personal_center));
        }
        aliasInput.setText(userSession.getAlias());
        sexText.setText(userSession.getSex());
        phoneText.setText(userSession.getName());
        setEditFocus(false);

    }

    @Override
    protected void initListeners() {
        saveButton.setOnClickListener(this);
        // Only accounts with login type normal get click listeners on the rows; the others get a
        // disabled alias and hidden phone and password rows, and their avatar and sex rows get no
        // listener.
        if (userSession.getLoginType().equals("normal")) {
            avatarLayout.setOnClickListener(this);
            sexLayout.setOnClickListener(this);
            phoneLayout.setOnClickListener(this);
            passwordLayout.setOnClickListener(this);
            aliasInput.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            contentLayout.setOnClickListener(this);
        } else {
            //昵称无法修改
            aliasInput.setClickable(false);
            aliasInput.setEnabled(false);
            //隐藏手机号和修改密码入口
            phoneLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            sexDivider.setVisibility(View.GONE);
            passwordDivider.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {// 拍照获取图片
                    // Request 1 is the camera; the picture is read from a fixed file named
                    // big_avatar in the pictures directory, so the camera must have written its
                    // output there.
                    photoUri = Uri.fromFile(com.norvalin.minibrowser.personcenter.util.FileUtils
                            .getPictureFile(context,
                                    Environment.DIRECTORY_PICTURES,
                                    "big_avatar"));

                    // Camera and gallery both go to the same crop call with photoUri, which the
                    // request 3 case reads back.
                    ImageCropper.startCrop(context,
                            photoUri, 100,
                            100, 3,
                            "avatar");
                    break;
                }
                case 2: {// 从相册获取图片
                    // Request 2 is the gallery; data.getData() gives the picked image URI, so data
                    // must be non-null here.
                    photoUri = data.getData();
                    ImageCropper.startCrop(context,
                            photoUri, 100,
                            100, 3,
                            "avatar");
                    break;
                }
                case 3: {// 裁剪后的图片
                    // Reads the file behind photoUri; if it cannot be resolved to a path, nothing
                    // is uploaded.
                    String filePath = CommonUtils.getPathFromUri(context, photoUri);
                    if (filePath != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        // Keeps a 100 by 100 copy in avatarBitmap, while the full file is what
                        // gets uploaded.
                        avatarBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

                        File file = new File(filePath);
                        Map<String, File> fileMap = new HashMap<String, File>();
                        // The file is sent under the key photo, the same key the success reply is
                        // read by in handleMessage.
                        fileMap.put("photo", file);
                        loadingDialog.show();
                        uploadFiles(fileMap, uploadUrl, null);
                    }
                    break;
                }
                case 4: {// 解绑手机号码
                    // Request 4 returns from the unbind screen; the session name has changed, so
                    // the phone label and uploadUrl are refreshed from it.
                    phoneText.setText(userSession.getName());
                    uploadUrl = ApiUrls.USER_ACTION_BASE_URL + userSession.getName() + "/update";
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // change_password_layout and password_layout both open the password reset screen, and
            // change_tel_layout and phone_layout both open the unbind screen for request 4.
            case R.id.change_password_layout: {
                Intent intent = new Intent(this, ResettingPasswordActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.change_tel_layout: {
                Intent intent = new Intent(this, UnBundlingTelActivity.class);
                startActivityForResult(intent, 4);
            }
            break;
            case R.id.save:
                // Persists userSession and returns RESULT_OK to the calling screen before closing.
                userSession.save();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.avatar_layout:
                // Clears the alias focus and hides the keyboard before showing a dialog over the
                // form.
                setEditFocus(false);
                toggleKeyboard(false);
                new UpdateUserIconDialog(context).show();
                break;
            case R.id.sex_layout:
                setEditFocus(false);
                toggleKeyboard(false);
                new SexPickerDialog(EditUserInfoActivity.this).show();
                break;
            case R.id.phone_layout:
                //解绑手机号码
                Intent unbindTelIntent = new Intent(this, UnBundlingTelActivity.class);
                startActivityForResult(unbindTelIntent, 4);
                break;
            case R.id.content_layout:
                setEditFocus(false);
                toggleKeyboard(false);
                break;
            case R.id.password_layout: {
                Intent intent = new Intent(this, ResettingPasswordActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
