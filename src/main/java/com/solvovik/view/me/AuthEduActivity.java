/*
 * Lets the user submit an education certificate. It shows the current check result from the
 * launching intent, collects one certificate type and one photo, and uploads both in one multipart
 * POST. The type comes from a bottom dialog that fills typeCode. The photo goes through a picker
 * dialog, the gallery or camera, onActivityResult and startPhoto, which leaves a file in the file
 * field. saveEduAuth reads those two fields, so both picks must finish before anything is sent.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.BitmapUtilss;
import com.solvovik.util.FilePathUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.bean.AuthBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthEduActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.type_text)
    TextView type_text;
    @BindView(R.id.auth_img)
    ImageView auth_img;
    @BindView(R.id.hint_img)
    ImageView hint_img;
    /**
     * Both addType and addUpdatePhoto overwrite this field with a new dialog, and their close
     * listeners dismiss through it, so they act on whichever dialog was built last.
     */
    Dialog dialog;
    /**
     * Camera target file, set just before the camera starts and read in onActivityResult, since
     * the picture is written to this file rather than returned in the result intent.
     */
    File dirFile;
    Bitmap bitmap;
    private static final int PHOTO = 0x04;
    private static final int CAMERA = 0x05;

    /**
     * Starts at -1 and becomes 1 or 2 on a row tap. It survives across dialog openings, so
     * pressing OK on a reopened dialog without tapping reuses the earlier row.
     */
    private int type = -1;
    /**
     * Empty until confirmed in the type dialog; saveEduAuth refuses to upload while it is empty.
     */
    String typeCode = "";
    private Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_edu);
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        titl.setText("学历认证");
        getIntents();
    }

    /**
     * With no AUTH extra nothing is set and the texts keep their layout defaults; otherwise the
     * status string selects one of three messages and pictures.
     */
    private void getIntents() {
        AuthBean.DataBean authBean = (AuthBean.DataBean) getIntent().getSerializableExtra("AUTH");
        if (authBean != null) {
            // Constant-first equals keeps a null status from throwing; null, and any value other
            // than "1" or "0", falls to the not-yet-done branch.
            if ("1".equals(authBean.getEducate_status_value())) {
                text1.setText("你已完成学历认证");
                auth_img.setImageResource(R.drawable.auth_edu_12_pic);
            } else if ("0".equals(authBean.getEducate_status_value())) {
                text1.setText("学历认证失败，请重新认证");
                auth_img.setImageResource(R.drawable.auth_edu_pic);
            } else {
                text1.setText("你尚未完成学历认证");
                auth_img.setImageResource(R.drawable.auth_edu_pic);
            }
            text2.setText("完成学历认证，信用积分+5");
        }
    }

    @OnClick({R.id.left_break, R.id.rl_type, R.id.edit_save, R.id.hint_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_type:
                addType();
                break;
            case R.id.edit_save://保存学历认证
                saveEduAuth();
                break;
            case R.id.hint_img://上传图片
                addUpdatePhoto();
                break;
        }
    }

    /**
     * Checks run in order, type before photo, so with both missing only the type message shows;
     * the request starts only when both are present.
     */
    private void saveEduAuth() {
        if (TextUtils.isEmpty(typeCode)) {
            ZToast.getInstance().showToastNotHide("证件类型不能为空");
        } else if (file == null) {
            ZToast.getInstance().showToastNotHide("证件不能为空");
        } else {
            presenter.show();
            // Sends type_id as a form field and the photo as part img1, naming the part with
            // FilePathUtils.headImagePathPhoto while the bytes come from file.
            OkHttpUtils.post()
                    .url(OpenApi.proveImg)
                    .addParams("type_id", typeCode)
                    .addFile("img1", FilePathUtils.headImagePathPhoto, file)
                    .build()
                    .execute(new CallbackUtil() {
                        // A network failure dismisses the loader and toasts the exception text;
                        // the screen stays open so the user can press save again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            presenter.dismiss();
                            try {
                                // The body is read as JSON text; a body that is not JSON lands in
                                // the catch below, and its parse error is toasted.
                                JSONObject object = new JSONObject(response.toString());
                                String msg = object.optString("msg");
                                int status = object.optInt("status");
                                // Only status 1 closes the screen; any other status keeps it open,
                                // and the msg toast follows in both cases.
                                if (status == 1) {
                                    finish();
                                }
                                ZToast.getInstance().showToastNotHide(msg);
                            } catch (JSONException e) {
                                presenter.dismiss();
                                ZToast.getInstance().showToastNotHide(e.toString());
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Builds a fresh dialog on each call. A row tap colours its label, checks its box and records
     * 1 or 2 in type. Only OK copies the choice into type_text and typeCode, so closing keeps the
     * earlier choice.
     */
    private void addType() {
        dialog = new Dialog(this, R.style.Dialog);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.add_edu_type_dialog, null);
        TextView close = (TextView) dialog_view.findViewById(R.id.left_close);
        TextView right_ok = (TextView) dialog_view.findViewById(R.id.right_ok);
        RelativeLayout rl_id = (RelativeLayout) dialog_view.findViewById(R.id.rl_id);
        RelativeLayout rl_hz = (RelativeLayout) dialog_view.findViewById(R.id.rl_hz);
        final TextView tv_id = (TextView) dialog_view.findViewById(R.id.tv_id);
        final CheckBox chek1 = (CheckBox) dialog_view.findViewById(R.id.chek1);
        // Disabled, so the boxes change only through the row taps below and cannot be toggled on
        // their own.
        chek1.setEnabled(false);
        final TextView tv_hz = (TextView) dialog_view.findViewById(R.id.tv_hz);
        final CheckBox chek2 = (CheckBox) dialog_view.findViewById(R.id.chek2);
        chek2.setEnabled(false);

        dialog.setContentView(dialog_view);
        //获取当前Activity所在的窗体
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second setContentView gives the same view the full display width and a wrapped
        // height.
        dialog.setContentView(dialog_view, layoutParams);
        //设置弹出框底部显示
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 2;//设置Dialog距离底部的距离
        //  将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //设置弹出框以外的空白点击可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        rl_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.tab_2));
                tv_hz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                chek1.setChecked(true);
                chek2.setChecked(false);
                // Only recorded here; typeCode stays unchanged until OK is pressed.
                type = 1;
            }
        });
        rl_hz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_hz.setTextColor(getResources().getColor(R.color.tab_2));
                chek1.setChecked(false);
                chek2.setChecked(true);
                type = 2;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        right_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Type 1 gives 301 and type 2 gives 302; -1 (OK pressed with no row tapped) leaves
                // typeCode unchanged.
                if (type == 1) {//毕业证
                    type_text.setText("毕业证");
                    typeCode = "301";
                } else if (type == 2) {//学位证
                    type_text.setText("学位证");
                    typeCode = "302";
                }
            }
        });
    }

    /***
     * 添加图片弹框
     */
    private void addUpdatePhoto() {
        // Each of the two choices dismisses the dialog before launching its activity, and the
        // answer arrives through onActivityResult under PHOTO or CAMERA.
        dialog = new Dialog(this, R.style.Dialog);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.add_photo_dialog, null);
        Button close = (Button) dialog_view.findViewById(R.id.close);
        Button add_file = (Button) dialog_view.findViewById(R.id.add_file);
        Button add_camera = (Button) dialog_view.findViewById(R.id.add_camera);
        dialog.setContentView(dialog_view);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.9f);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add_file.setOnClickListener(new View.OnClickListener() {//系统相册
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_PICK over the external images store lets the user choose an existing
                // image, whose Uri comes back as the result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO);
            }
        });
        add_camera.setOnClickListener(new View.OnClickListener() {//照相机
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 创建照片存储目录
                File dir = new File(Environment.getExternalStorageDirectory() + OpenApi.filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Naming by current milliseconds gives each capture its own file instead of
                // overwriting the last one.
                dirFile = new File(dir, String.valueOf(System.currentTimeMillis())
                        + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
                startActivityForResult(intent, CAMERA);
            }
        });
    }

    /**
     * The camera branch needs RESULT_OK and a set dirFile because its image sits in that file; the
     * gallery branch tests only that data is present. Both hand a Uri to startPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照返回
        if (requestCode == CAMERA && resultCode == RESULT_OK && dirFile != null) {
            Uri uri = Uri.fromFile(dirFile);
            startPhoto(uri);
        } else if (requestCode == PHOTO && data != null) {//相册
            Uri uri = data.getData();
            startPhoto(uri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null until startPhoto runs; saveEduAuth refuses to upload while it is null, and each new
     * pick replaces it.
     */
    private File file;

    /**
     * Turns the picked Uri into a path with BitmapUtilss.getPath, gets a bitmap from getZoom and
     * the upload file from saveCropPic. It then hides the prompt image and shows the same bitmap
     * as the preview.
     */
    private void startPhoto(Uri uri) {
        String path = BitmapUtilss.getPath(this, uri);
        bitmap = BitmapUtilss.getZoom(path);
        file = BitmapUtilss.saveCropPic(bitmap);
        hint_img.setVisibility(View.GONE);
        image.setImageBitmap(bitmap);
    }
}
