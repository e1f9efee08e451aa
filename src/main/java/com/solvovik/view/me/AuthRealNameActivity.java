/*
 * Drives a real-name verification screen. It shows the current status passed in the launching
 * intent, lets the user pick one of four document types from a bottom dialog, and takes an image
 * from the gallery or the camera. It then posts the type and image to the server. The type dialog
 * writes type, and Confirm turns that into typeCode. The photo dialog launches an activity whose
 * result flows through onActivityResult into startPhoto, which fills file. saveRealName refuses to
 * upload until both typeCode and file are set, shows the shared loading dialog while the request
 * runs, and closes the screen when the server answers with status 1.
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

public class AuthRealNameActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.auth_img)
    ImageView auth_img;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.type_text)
    TextView type_text;
    @BindView(R.id.hint_img)
    ImageView hint_img;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Shared by both picker dialogs. Each opening replaces it, and the close and confirm listeners
     * dismiss through this field, so they act on the most recently created dialog.
     */
    Dialog dialog;
    /**
     * Row picked in the type dialog, 1 to 4 in row order, or -1 before any pick. The value
     * survives reopening the dialog, so pressing Confirm on a reopened dialog without tapping a
     * row reapplies the last pick.
     */
    private int type = -1;
    /**
     * Loading dialog built once in onCreate and shown only while the upload request is pending.
     */
    private Dialog presenter;
    /**
     * Request codes that onActivityResult uses to tell gallery results from camera results.
     */
    private static final int PHOTO = 4;
    private static final int CAMERA = 5;
    /**
     * Server code for the confirmed document type, one of 201 to 204. Empty means nothing has been
     * confirmed yet, which saveRealName rejects.
     */
    String typeCode = "";
    Bitmap bitmap;
    /**
     * Target file the camera was told to write to, read back in onActivityResult.
     */
    File dirFile;
    /**
     * Processed image produced by startPhoto and uploaded as img1. It stays null until a photo is
     * chosen.
     */
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_real_name);
        titl.setText("实名认证");
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        getIntents();
    }

    private void getIntents() {
        Intent intent = getIntent();
        // The status arrives as a serialized bean under the key AUTH. Without it, the texts and
        // image keep their layout defaults and the reward line is not set.
        AuthBean.DataBean mDataBean = (AuthBean.DataBean) intent.getSerializableExtra("AUTH");
        if (mDataBean != null) {
            // Status value "1" means verified and "0" a rejected attempt. Any other value, null
            // included, falls to the not-yet-verified branch; equals is called on the literal, so
            // a null status cannot throw.
            if ("1".equals(mDataBean.getTrue_name_status_value())) {
                text1.setText("你已完成实名认证");
                auth_img.setImageResource(R.drawable.auth_name_12_pic);
            } else if ("0".equals(mDataBean.getTrue_name_status_value())) {
                text1.setText("实名认证失败，请重新认证");
                auth_img.setImageResource(R.drawable.auth_name_pic);
            } else {
                text1.setText("你尚未完成实名认证");
                auth_img.setImageResource(R.drawable.auth_name_pic);
            }
            text2.setText("完成实名认证，信用积分+5");
        }

    }

    @OnClick({R.id.left_break, R.id.rl_type, R.id.edit_save, R.id.hint_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_type://选择证件类型
                addType();
                break;
            case R.id.edit_save:
                saveRealName();
                break;
            case R.id.hint_img:
                // startPhoto hides hint_img, so this entry point disappears once an image has been
                // set.
                addUpdatePhoto();
                break;
        }
    }


    /**
     * Upload needs both a confirmed document type and a processed image; typeCode stays empty
     * until Confirm is pressed with a row chosen in the type dialog.
     */
    private void saveRealName() {
        if (TextUtils.isEmpty(typeCode)) {
            ZToast.getInstance().showToastNotHide("证件类型不能为空");
            return;
        }
        if (file == null) {
            ZToast.getInstance().showToastNotHide("证件不能为空");
            return;
        }
        // Every callback path dismisses the loading dialog, including the one where the JSON
        // cannot be parsed.
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.proveImg)
                .addParams("type_id", typeCode)
                .addFile("img1", FilePathUtils.headImagePathPhoto, file)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        presenter.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            String msg = jsonObject.optString("msg");
                            // Only status 1 closes the screen. The server's msg is shown either
                            // way, so the reason for a failure reaches the user.
                            if (jsonObject.optInt("status") == 1) {
                                finish();
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException mE) {
                            presenter.dismiss();
                            // A body that is not valid JSON shows the exception text as the toast.
                            ZToast.getInstance().showToastNotHide(mE.toString());
                            mE.printStackTrace();
                        }
                    }
                });

    }


    private void addType() {
        dialog = new Dialog(this, R.style.Dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.add_id_type_dialog, null);
        TextView close = (TextView) mView.findViewById(R.id.left_close);
        TextView right_ok = (TextView) mView.findViewById(R.id.right_ok);
        RelativeLayout rl_id = (RelativeLayout) mView.findViewById(R.id.rl_id);
        RelativeLayout rl_hz = (RelativeLayout) mView.findViewById(R.id.rl_hz);
        RelativeLayout rl_gatxz = (RelativeLayout) mView.findViewById(R.id.rl_gatxz);
        RelativeLayout rl_gattbz = (RelativeLayout) mView.findViewById(R.id.rl_gattbz);

        final TextView tv_id = (TextView) mView.findViewById(R.id.tv_id);
        final CheckBox chek1 = (CheckBox) mView.findViewById(R.id.chek1);
        // The check boxes are disabled so taps go to the row listeners, which keep exactly one box
        // checked and one label highlighted.
        chek1.setEnabled(false);
        final TextView tv_hz = (TextView) mView.findViewById(R.id.tv_hz);
        final CheckBox chek2 = (CheckBox) mView.findViewById(R.id.chek2);
        chek2.setEnabled(false);
        final TextView tv_gztxz = (TextView) mView.findViewById(R.id.tv_gztxz);
        final CheckBox chek3 = (CheckBox) mView.findViewById(R.id.chek3);
        chek3.setEnabled(false);
        final TextView tv_gattbz = (TextView) mView.findViewById(R.id.tv_gattbz);
        final CheckBox chek4 = (CheckBox) mView.findViewById(R.id.chek4);
        chek4.setEnabled(false);
        dialog.setContentView(mView);
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Content is set again, this time with layout params at the display's full width, so the
        // sheet spans the screen.
        dialog.setContentView(mView, layoutParams);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity combined with y = 2 anchors the dialog two pixels above the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 2;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        rl_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.tab_2));
                tv_hz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gztxz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gattbz.setTextColor(getResources().getColor(R.color.home_zhong_item));

                chek1.setChecked(true);
                chek2.setChecked(false);
                chek3.setChecked(false);
                chek4.setChecked(false);
                // Only the field changes here; typeCode is not updated until Confirm is pressed.
                type = 1;
            }
        });
        rl_hz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_hz.setTextColor(getResources().getColor(R.color.tab_2));
                tv_gztxz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gattbz.setTextColor(getResources().getColor(R.color.home_zhong_item));

                chek1.setChecked(false);
                chek2.setChecked(true);
                chek3.setChecked(false);
                chek4.setChecked(false);
                type = 2;
            }
        });
        rl_gatxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_hz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gztxz.setTextColor(getResources().getColor(R.color.tab_2));
                tv_gattbz.setTextColor(getResources().getColor(R.color.home_zhong_item));

                chek1.setChecked(false);
                chek2.setChecked(false);
                chek3.setChecked(true);
                chek4.setChecked(false);
                type = 3;
            }
        });
        rl_gattbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_id.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_hz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gztxz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_gattbz.setTextColor(getResources().getColor(R.color.tab_2));

                chek1.setChecked(false);
                chek2.setChecked(false);
                chek3.setChecked(false);
                chek4.setChecked(true);
                type = 4;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        right_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A type still at -1 (Confirm pressed with no row chosen) matches no branch, so
                // typeCode and the shown text keep their previous values.
                if (type == 1) {
                    // Rows map in order to codes 201, 202, 203 and 204. For example, tapping the
                    // second row sets type to 2, and Confirm then stores 202 and shows that row's
                    // label.
                    type_text.setText("身份证");
                    typeCode = "201";
                } else if (type == 2) {
                    type_text.setText("护照");
                    typeCode = "202";
                } else if (type == 3) {
                    type_text.setText("港澳通行证");
                    typeCode = "203";
                } else if (type == 4) {
                    type_text.setText("港澳台同胞证");
                    typeCode = "204";
                }
            }
        });
    }

    private void addUpdatePhoto() {
        dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.add_photo_dialog, null);
        Button close_id = (Button) view.findViewById(R.id.close);
        Button add_file = (Button) view.findViewById(R.id.add_file);
        Button add_camera = (Button) view.findViewById(R.id.add_camera);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.9f);
        dialog.show();
        close_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_PICK on the external images content URI returns the chosen image's Uri in
                // the result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO);
            }
        });
        add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The photo folder under external storage is created if it is absent. Each capture
                // gets a file named after the current millisecond count, so successive captures
                // land in separate files.
                File fileDir = new File(Environment
                        .getExternalStorageDirectory()
                        + OpenApi.filePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                dirFile = new File(fileDir, String.valueOf(System
                        .currentTimeMillis()) + ".jpg");
                //更改系统默认照片存储路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
                // dirFile is kept so the result handler can find the photo. With EXTRA_OUTPUT set,
                // the camera writes the image to that file rather than returning it in the intent.
                startActivityForResult(intent, CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results need RESULT_OK, since a cancelled capture leaves dirFile naming a file
        // that was never written. Gallery results are taken whenever the intent is present,
        // whatever the result code.
        if (requestCode == CAMERA && resultCode == RESULT_OK && dirFile != null) {
            startPhoto(Uri.fromFile(dirFile));
        } else if (requestCode == PHOTO && data != null) {
            startPhoto(data.getData());
        }
        // The superclass call runs after the local handling, on every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Resolves the Uri to a filesystem path, loads a bitmap from that path through getZoom, and
     * saves it with saveCropPic. The saved file becomes the one saveRealName uploads. The hint
     * image is then hidden and the bitmap shown as a preview.
     */
    private void startPhoto(Uri data) {
        String path = BitmapUtilss.getPath(this, data);
        bitmap = BitmapUtilss.getZoom(path);
        file = BitmapUtilss.saveCropPic(bitmap);
        hint_img.setVisibility(View.GONE);
        image.setImageBitmap(bitmap);
    }
}
