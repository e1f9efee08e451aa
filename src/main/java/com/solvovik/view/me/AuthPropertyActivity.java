/*
 * Implements the property-certification screen: it shows the current certification state passed in
 * the "AUTH" extra, lets the user choose one of three certificate kinds in a bottom dialog, takes
 * a picture from the gallery or camera, and uploads both to OpenApi.proveImg. Two pieces of state
 * link the steps: typeCode, set only when the type dialog is confirmed, and file, set only by
 * startPhoto after onActivityResult. saveProperty refuses to upload until both are present. The
 * dialog field is reused by the type dialog and the photo-source dialog, and presenter is the
 * loading dialog shown for the duration of an upload.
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

/**
 * 财产认证
 */
public class AuthPropertyActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.auth_img)
    ImageView auth_img;
    @BindView(R.id.text2)
    TextView text2;

    /**
     * Created once in onCreate, shown just before the upload starts and dismissed in each callback
     * path.
     */
    private Dialog presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_property);
        titl.setText("财产认证");
        presenter = createLoadingDialog.createLoadingDialog(this, "正在上传...");
        // Runs after the title is set, so the status text and image reflect the incoming extra as
        // soon as the screen appears.
        getIntents();
    }


    /**
     * Maps the estate status value to a message and picture: "1" means completed, "0" means
     * failed, and any other value, null included, falls to the not-completed branch. If the extra
     * is absent, nothing is written and the layout's own defaults stay visible.
     */
    private void getIntents() {
        AuthBean.DataBean authBean = (AuthBean.DataBean) getIntent().getSerializableExtra("AUTH");
        if (authBean != null) {
            if ("1".equals(authBean.getEstate_status_value())) { //完成
                text1.setText("你已完成财产认证");
                auth_img.setImageResource(R.drawable.auth_ccrz__12_pic);
            } else if ("0".equals(authBean.getEstate_status_value())) { //失败
                text1.setText("财产认证失败，请重新认证");
                auth_img.setImageResource(R.drawable.auth_ccrz__pic);
            } else { //未完成
                text1.setText("你尚未完成财产认证");
                auth_img.setImageResource(R.drawable.auth_ccrz__pic);
            }
            // Written for all three states, but only when an AuthBean was supplied.
            text2.setText("完成财产认证，信用积分+5");
        }
    }

    /**
     * A single handler routes the four clickable views; hint_img opens the photo-source dialog.
     */
    @OnClick({R.id.left_break, R.id.edit_save, R.id.rl_type, R.id.hint_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.edit_save:
                saveProperty(); //保存
                break;
            case R.id.rl_type:
                addType();
                break;
            case R.id.hint_img:
                addUpdatePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Validation checks the type before the picture, so with neither chosen only the type warning
     * appears. A valid request posts type_id (501, 502 or 503) and the file as part "img1", named
     * FilePathUtils.headImagePathPhoto.
     */
    private void saveProperty() {
        if (TextUtils.isEmpty(typeCode)) {
            ZToast.getInstance().showToastNotHide("证件类型不能为空");
        } else if(file==null){
            ZToast.getInstance().showToastNotHide("证件不能为空");
        }else {
            presenter.show();
            OkHttpUtils.post()
                    .url(OpenApi.proveImg)
                    .addParams("type_id", typeCode)
                    .addFile("img1", FilePathUtils.headImagePathPhoto, file)
                    .build()
                    .execute(new CallbackUtil() {
                        @Override
                        public void onError(Call call, final Exception e, final int id) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            presenter.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String msg = jsonObject.optString("msg");
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    // finish() does not stop this method, so the server's msg is
                                    // still toasted after a successful upload closes the screen.
                                    finish();
                                }
                                ZToast.getInstance().showToastNotHide(msg);
                            } catch (JSONException e) {
                                presenter.dismiss();
                                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Index of the row last tapped in the type dialog, -1 until any tap. It is a field, so
     * reopening the dialog and pressing confirm without tapping reapplies the earlier choice.
     */
    private int type = -1;
    /**
     * Empty until the type dialog is confirmed with a row selected, which is the condition
     * saveProperty tests.
     */
    String typeCode = "";

    /**
     * Holds whichever dialog was opened most recently; both addType and addUpdatePhoto overwrite
     * it.
     */
    Dialog dialog;

    /**
     * Builds a fresh type-picker dialog on every call. Its three rows act as a radio group: each
     * row highlights its own label with tab_2, resets the other two labels to home_zhong_item, and
     * checks only its own box.
     */
    private void addType() {
        dialog = new Dialog(this, R.style.Dialog);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.add_property_type_dialog, null);
        TextView left_close = (TextView) inflate.findViewById(R.id.left_close);
        TextView right_ok = (TextView) inflate.findViewById(R.id.right_ok);

        RelativeLayout rl_id = (RelativeLayout) inflate.findViewById(R.id.rl_id);
        RelativeLayout rl_hz = (RelativeLayout) inflate.findViewById(R.id.rl_hz);
        RelativeLayout rl_gatxz = (RelativeLayout) inflate.findViewById(R.id.rl_gatxz);
        final TextView tv_id = (TextView) inflate.findViewById(R.id.tv_id);
        final CheckBox chek1 = (CheckBox) inflate.findViewById(R.id.chek1);
        // The boxes are disabled so they change only through the row listeners, which keep exactly
        // one of them checked.
        chek1.setEnabled(false);
        final TextView tv_hz = (TextView) inflate.findViewById(R.id.tv_hz);
        final CheckBox chek2 = (CheckBox) inflate.findViewById(R.id.chek2);
        chek2.setEnabled(false);
        final TextView tv_gztxz = (TextView) inflate.findViewById(R.id.tv_gztxz);
        final CheckBox chek3 = (CheckBox) inflate.findViewById(R.id.chek3);
        chek3.setEnabled(false);
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Display display = getWindowManager().getDefaultDisplay();
        //目标宽高
        int dialogWidth = display.getWidth();
        int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
        // Sets the content a second time, now with the full-width layout params.
        dialog.setContentView(inflate, layoutParams);
        Window dialogWindow = dialog.getWindow();
        // Anchors the dialog to the bottom edge, with lp.y giving a 2-pixel offset from it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 2;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //收入证明
        rl_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.tab_2));
                tv_hz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gztxz.setTextColor(getResources().getColor(R.color.home_zhong_item));

                chek1.setChecked(true);
                chek2.setChecked(false);
                chek3.setChecked(false);
                // Only records the choice; type_text and typeCode change when the confirm button
                // is pressed.
                type = 1;
            }
        });
        //房产证
        rl_hz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_hz.setTextColor(getResources().getColor(R.color.tab_2));
                tv_gztxz.setTextColor(getResources().getColor(R.color.home_zhong_item));

                chek1.setChecked(false);
                chek2.setChecked(true);
                chek3.setChecked(false);
                type = 2;
            }
        });
        //机动车行驶证
        rl_gatxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_hz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gztxz.setTextColor(getResources().getColor(R.color.tab_2));

                chek1.setChecked(false);
                chek2.setChecked(false);
                chek3.setChecked(true);
                type = 3;
            }
        });
        left_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        right_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Rows 1, 2 and 3 map to codes 501, 502 and 503; the initial -1 (no row tapped)
                // leaves typeCode unchanged.
                if (type == 1) {
                    type_text.setText("收入证明");
                    typeCode = "501";
                } else if (type == 2) {
                    type_text.setText("房产证");
                    typeCode = "502";
                } else if (type == 3) {
                    type_text.setText("机动车行驶证");
                    typeCode = "503";
                }
            }
        });
    }

    @BindView(R.id.hint_img)
    ImageView hint_img;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.type_text)
    TextView type_text;

    /**
     * Offers a choice between gallery and camera. Each button dismisses the dialog before
     * launching, and the resulting picture comes back through onActivityResult under PHOTO or
     * CAMERA.
     */
    private void addUpdatePhoto() {
        dialog = new Dialog(this, R.style.Dialog);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.add_photo_dialog, null);
        Button close = (Button) inflate.findViewById(R.id.close);
        Button add_file = (Button) inflate.findViewById(R.id.add_file);
        Button add_camera = (Button) inflate.findViewById(R.id.add_camera);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // Called before show() with a 0.9 factor.
        getWight(dialog, 0.9f);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The gallery returns the chosen image's Uri in the result intent's data.
                startActivityForResult(openAlbumIntent, PHOTO);
            }
        });
        add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent openCameraAddUpdatePhotoo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Creates the picture directory under external storage plus OpenApi.filePath if it
                // is missing.
                File dirFile2 = new File(Environment.getExternalStorageDirectory() + OpenApi.filePath);
                if (!dirFile2.exists()) {
                    dirFile2.mkdirs();
                }
                // The name is the current millisecond time plus ".jpg", so each capture gets a new
                // file. The reference is kept in dirFile because the camera writes to this path
                // and returns no image Uri.
                dirFile = new File(dirFile2, String.valueOf(System.currentTimeMillis()) + ".jpg");
                openCameraAddUpdatePhotoo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
                startActivityForResult(openCameraAddUpdatePhotoo, CAMERA);
            }
        });
    }

    File dirFile;

    /**
     * Request codes that tell onActivityResult which picker produced the result.
     */
    private static final int PHOTO = 4;
    private static final int CAMERA = 5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch needs RESULT_OK and the saved dirFile. The gallery branch relies on
        // data being non-null rather than on resultCode.
        if (requestCode == CAMERA && resultCode == RESULT_OK && dirFile != null) {
            startPhoto(Uri.fromFile(dirFile));
        } else if (requestCode == PHOTO && data != null) {
            startPhoto(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both stay null until the first picture is processed; file is what saveProperty uploads.
     */
    Bitmap bitmap;
    File file;

    /**
     * Resolves the Uri to a path with BitmapUtilss.getPath, builds the bitmap with getZoom, and
     * saves it through saveCropPic to get the upload file. Afterwards it hides hint_img and shows
     * the bitmap in image. A GONE view receives no clicks, so after the first picture hint_img no
     * longer opens the photo dialog.
     */
    private void startPhoto(Uri uri) {
        String path = BitmapUtilss.getPath(AuthPropertyActivity.this, uri);
        bitmap = BitmapUtilss.getZoom(path);
        file = BitmapUtilss.saveCropPic(bitmap);
        hint_img.setVisibility(View.GONE);
        image.setImageBitmap(bitmap);
    }

}
