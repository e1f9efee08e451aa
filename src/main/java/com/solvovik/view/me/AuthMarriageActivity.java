/*
 * Lets the user submit proof for marriage authentication. It shows the current status passed in
 * the "AUTH" extra. A bottom dialog picks a certificate type and sets typeCode. A second dialog
 * picks an image from the gallery or camera, and onActivityResult and startPhoto turn it into
 * file. saveMarriage uploads both, so the user must confirm a type and choose a photo before
 * submitting. dirFile carries the camera output path from the camera launch to its result.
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
 * 婚姻认证
 */

public class AuthMarriageActivity extends BaseActivity{

    /**
     * These views are read in onCreate right after setContentView, so ButterKnife binding must be
     * done by the time setContentView returns.
     */
    @BindView(R.id.titl_titl)TextView titl;
    @BindView(R.id.text1)TextView text1;
    @BindView(R.id.text2)TextView text2;
    @BindView(R.id.auth_img)ImageView auth_img;
    @BindView(R.id.hint_img)ImageView hint_img;
    @BindView(R.id.image)ImageView image;
    @BindView(R.id.type_text)TextView type_text;
    /**
     * Loading dialog built once in onCreate. It is shown before the upload and dismissed in every
     * callback path.
     */
    private Dialog presenter;
    /**
     * Shared by the type picker and the photo picker; each opening replaces it, and the listeners
     * dismiss whichever dialog was assigned last.
     */
    Dialog dialog;
    /**
     * Request codes that onActivityResult uses to tell a camera result (5) from a gallery result
     * (4).
     */
    private final static int CAMERA= 5;
    private final static int PHOTO= 4;
    /**
     * Target file the camera writes to; it is assigned just before the camera starts and read back
     * when the result arrives.
     */
    File dirFile;
    /**
     * Compressed image built by startPhoto; it stays null until a photo is chosen, and
     * saveMarriage refuses to submit while it is null.
     */
    File file;
    /**
     * -1 until a row in the type dialog is tapped, then 1 or 2. The field outlives the dialog, so
     * confirming a reopened dialog without tapping reuses the earlier choice.
     */
    private int type=-1;
    /**
     * Empty until a type is confirmed; saveMarriage treats empty as "no type".
     */
    String typeCode="";
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_marriage);
        titl.setText("婚姻认证");
        presenter = createLoadingDialog.createLoadingDialog(this, "正在上传...");
        getIntents();
    }




    /**
     * "1" means done and "0" means failed; any other value, null included, falls to "not yet". The
     * literal sits on the left of equals, so a null status cannot throw. Without the extra, the
     * views keep their layout defaults.
     */
    private void getIntents() {
        AuthBean.DataBean authBean= (AuthBean.DataBean) getIntent().getSerializableExtra("AUTH");
        if (authBean!=null){
            if ("1".equals(authBean.getMarriage_status_value())){
                text1.setText("你已完成婚姻认证");
                auth_img.setImageResource(R.drawable.auth_hyrz_12_pic);
            }else if ("0".equals(authBean.getMarriage_status_value())){
                text1.setText("婚姻认证失败，请重新认证");
                auth_img.setImageResource(R.drawable.auth_hyrz_pic);
            }else {
                text1.setText("你尚未完成婚姻认证");
                auth_img.setImageResource(R.drawable.auth_hyrz_pic);
            }
            text2.setText("完成婚姻认证，信用积分+5");
        }
    }



    /**
     * ButterKnife routes the four clickable ids here; the hint image is what opens the photo
     * picker.
     */
    @OnClick({R.id.edit_save,R.id.hint_img,R.id.left_break,R.id.rl_type})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.edit_save:
                saveMarriage();
                break;
            case R.id.hint_img:
                addUpdatePhoto();
                break;
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_type:
                addType();//选择婚姻证件
                break;
        }

    }

    //提交认证
    private void saveMarriage(){
        // The type is checked before the file, so when both are missing only the type message
        // appears.
        if (TextUtils.isEmpty(typeCode)){
            ZToast.getInstance().showToastNotHide("证件类型不能为空");
            return;
        }

        if (file==null){
            ZToast.getInstance().showToastNotHide("证件不能为空");
            return;
        }
        presenter.show();
       // Multipart POST with the type code as type_id and the image as part img1, sent under the
       // file name FilePathUtils.headImagePathPhoto.
       OkHttpUtils.post().url(OpenApi.proveImg)
               .addParams("type_id",typeCode)
               .addFile("img1", FilePathUtils.headImagePathPhoto,file)
               .build().execute(new CallbackUtil() {
           @Override
           public void onError(Call call, Exception e, int id) {
               presenter.dismiss();
               ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
           }

           // The server message is shown whatever the status; only status 1 closes the screen.
           @Override
           public void onResponse(Object response, int id) {
               presenter.dismiss();
               try {
                   JSONObject object=new JSONObject(response.toString());
                   String msg = object.optString("msg");
                   int status = object.optInt("status");
                   if (status==1){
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


    //婚姻类型
    private void addType() {
        // A new dialog view is inflated on each opening, so both checkboxes start unchecked even
        // when `type` already holds a choice.
        dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.add_marrage_type_dialog, null);
        TextView close= (TextView) view.findViewById(R.id.left_close);
        TextView right_ok = (TextView) view.findViewById(R.id.right_ok);
        RelativeLayout rl_id = (RelativeLayout) view.findViewById(R.id.rl_id);
        RelativeLayout rl_hz = (RelativeLayout) view.findViewById(R.id.rl_hz);
        final TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
        final CheckBox chek1 = (CheckBox) view.findViewById(R.id.chek1);
        // Disabled so the checkboxes change only through the row clicks below, which keeps them in
        // step with `type`.
        chek1.setEnabled(false);
        final TextView tv_hz = (TextView) view.findViewById(R.id.tv_hz);
        final CheckBox chek2= (CheckBox) view.findViewById(R.id.chek2);
        chek2.setEnabled(false);

        dialog.setContentView(view);
        Display display = this.getWindowManager().getDefaultDisplay();
        // Full display width in pixels, so the dialog spans the screen.
        int width =display.getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Replaces the content set above, this time with width-by-wrap-content layout params.
        dialog.setContentView(view, layoutParams);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom edge with a 2-pixel vertical offset, as a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        lp.y = 2; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        rl_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the chosen row, greys the other and mirrors the choice in the
                // checkboxes; typeCode changes only when the dialog is confirmed.
                tv_id.setTextColor(getResources().getColor(R.color.tab_2));
                tv_hz.setTextColor(getResources().getColor(R.color.home_zhong_item));
                chek1.setChecked(true);
                chek2.setChecked(false);
                type=1;//获得证件类型
            }
        });
        rl_hz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_id.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tv_hz.setTextColor(getResources().getColor(R.color.tab_2));
                chek1.setChecked(false);
                chek2.setChecked(true);
                type=2;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//取消
                dialog.dismiss();
            }
        });

        right_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Type 1 gives "401" and type 2 gives "402"; -1 (confirm pressed without tapping a
                // row) leaves typeCode unchanged.
                if (type==1){
                    type_text.setText("离异证");
                    typeCode="401" ;
                }else if (type==2){
                    type_text.setText("单身证明");
                    typeCode="402" ;
                }

            }
        });
    }


    //添加图片
    private void addUpdatePhoto() {
        dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.add_photo_dialog, null);
        Button close= (Button) view.findViewById(R.id.close);
        Button add_file = (Button) view.findViewById(R.id.add_file);
        Button add_camera = (Button) view.findViewById(R.id.add_camera);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.9f);
        dialog.show();
        //取消
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        add_file.setOnClickListener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Picks from external images only; the chosen content Uri comes back as
                // data.getData().
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO);
            }
        });
        add_camera.setOnClickListener(new View.OnClickListener() {//照相机
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Directory under external storage at OpenApi.filePath, created with its parents
                // if missing.
                File file=new File(Environment.getExternalStorageDirectory() +OpenApi.filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Named by the current millisecond, so repeated captures do not overwrite each
                // other.
                dirFile = new File(file, System.currentTimeMillis() + ".jpg");
                // EXTRA_OUTPUT makes the camera write the full image to dirFile. The result intent
                // may then carry no data, which is why the CAMERA branch reads dirFile instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
                startActivityForResult(intent, CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera branch needs RESULT_OK because dirFile exists even when capture is cancelled.
        // The gallery branch relies on data being null after a cancel.
        if (requestCode == CAMERA&& dirFile != null && resultCode == RESULT_OK) {
            startPhoto(Uri.fromFile(dirFile));
        } else if (requestCode == PHOTO && data != null) {
            startPhoto(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The Uri is resolved to a path, scaled to a bitmap and saved as a new file. That file
     * replaces any earlier choice, and the bitmap is shown in place of the hint image.
     */
    private void startPhoto(Uri uri) {
        String path = BitmapUtilss.getPath(this, uri);
        bitmap = BitmapUtilss.getZoom(path);
        file = BitmapUtilss.saveCropPic(bitmap);
        hint_img.setVisibility(View.GONE);
        image.setImageBitmap(bitmap);
    }
}
