/*
 * Runs an event sign-up form: the user enters a name, picks a sex from locally stored key/value
 * rows, enters a phone, picks a province/city/area place and can attach a photo. Once the phone
 * field holds exactly 11 characters, an SMS code is requested. On success a code dialog opens,
 * which sets the edit_text and get_code fields, and a resend countdown starts. A photo goes from
 * camera or gallery through a 1:1 crop into a cache file and is uploaded, and the returned URL is
 * kept in urlPath. Submitting checks every field, then posts them with the code, and a success
 * dialog's button closes the activity.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvovik.BaseActivity;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.bean.CommonBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.DataService;
import com.solvovik.util.AppTag;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.FilePathUtils;
import com.solvovik.util.TimeCount;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.pickerview.OptionsPickerView;
import com.solvovik.view.home.bean.EventBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/***
 *
 *   活动报名界面
 */
public class EventRegistrationActivity extends BaseActivity {
    @BindView(R.id.event_name)
    EditText event_name;
    @BindView(R.id.titl_titl)
    TextView titl_titl;  //标题
    @BindView(R.id.event_sex)
    TextView event_sex;  //性别
    @BindView(R.id.event_phone)
    EditText event_phone;
    @BindView(R.id.event_place)
    TextView event_place;
    @BindView(R.id.update_image)
    ImageView update_image;  //修改头像
    /**
     * Rebuilt on each open of the sex or place picker, so it only refers to the picker opened
     * last.
     */
    OptionsPickerView pvOptions;  //选择省市区
    //相机
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
    private static final int PHOTO_REQUEST_CUT = 3;// 剪切
    /**
     * Set when the camera is chosen and read back when the camera result arrives, since with
     * EXTRA_OUTPUT the image is written to this file rather than returned in the result Intent.
     */
    File dirFile;
    /**
     * Shared by the upload loading dialog, the code dialog and the success dialog; each assignment
     * replaces the previous reference, so later dismiss calls act on whichever was assigned last.
     */
    private Dialog dialog;
    /**
     * Filled only after a successful upload; saveDate sends an empty string while it is null.
     */
    private String urlPath;
    /**
     * Holds the selected option's key, not the shown value; saveDate checks the event_sex text
     * instead of this field.
     */
    private String sex;
    /**
     * Stays null until the code dialog has been shown; saveDate treats null as a missing code.
     */
    private EditText edit_text;
    TextView get_code;
    /**
     * Generation counter for countdowns: each new timer increments it and keeps its own copy, and
     * only the timer whose copy still matches may update get_code.
     */
    private int timerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_registration);
        titl_titl.setText("活动报名");
        // Typing the eleventh character is what starts the SMS code request.
        event_phone.addTextChangedListener(new phoneChangedListener());
    }

    @OnClick({R.id.update_image, R.id.event_sex, R.id.event_place, R.id.bt_search, R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_image:
                showAlertDialog();
                break;

            case R.id.event_sex:
                getSex();
                break;

            case R.id.event_place:
                sanDataPlace();
                break;

            case R.id.bt_search:
                saveDate();
                break;

            case R.id.left_break:
                finish();
                break;
        }
    }

    /**
     * Requests a code whenever the text after an edit is exactly 11 characters long; deleting a
     * digit and typing it again fires another request.
     */
    class phoneChangedListener implements TextWatcher {
        String phones = event_phone.getText().toString().trim();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phones = s.toString();
            if (s.length() == 11) {
                getCode();
            }
        }
    }

    /***
     * 启动服务
     */
    public void getJsonAddress() {
        // Starts DataService and returns at once; callers show no picker this time, so the user
        // has to tap again later.
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }

    private void getSex() {
        // Reads the key and value columns of rows whose type_id is 264 from the LitePal store.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport
                .select("key", "value")
                .where(" type_id = ?", "264")
                .find(CommonBean.class);
        // An empty result means the options are not stored locally yet, so the service is started
        // and no picker opens.
        if (commonList.size() == 0) {
            getJsonAddress();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择性别");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(false, false, false);
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                event_sex.setText(tx);
                // The key is kept for submission while the value is what the user sees.
                sex = commonList.get(options1).getKey();
            }
        });
    }

    /**
     * 添加地址
     */
    private void sanDataPlace() {
        if (pvOptions != null) {
            pvOptions = null;
        }
        pvOptions = new OptionsPickerView(this);
        // All three lists empty counts as address data not loaded; the service is only started,
        // with a lasting toast, when the named service is not already running.
        if (MyApplication.listProvnce.size() == 0 && MyApplication.cityList.size() == 0 && MyApplication.areaLists.size() == 0) {
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.loding));
                getJsonAddress();
            }
        } else {
            // The lists are nested in parallel: cityList is indexed by province, then city, and
            // areaLists by province, city, then area.
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择户籍地");
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    String address = MyApplication.listProvnce.get(options1).getShort_name() + ","
                            + MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    event_place.setText(address);
                }
            });
        }
    }

    /**
     * 点击图片弹出对话框，选择拍照或相册
     */
    public void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("请选择照片方式");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 调用系统的拍照功能
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定存放拍摄照片的位置
                File file = new File(Environment.getExternalStorageDirectory() + OpenApi.filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // A timestamp file name gives each capture its own file.
                dirFile = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
            }
        });

        builder.setNegativeButton("相册选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_PICK on the external images URI lets the user choose an existing image,
                // whose Uri comes back through data.getData().
                Intent intent = new Intent(
                        Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        });

        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // The camera result needs RESULT_OK and a known target file; the gallery and crop
                // cases only check that data is non-null. Both image sources are cropped to 300
                // pixels square.
                if (resultCode == RESULT_OK && dirFile != null) {
                    startPhotoZoom(Uri.fromFile(dirFile), 300);
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    startPhotoZoom(data.getData(), 300);
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 进行图片的剪切
    private void startPhotoZoom(Uri uri, int size) {
        // Asks for a square crop (aspect 1:1) scaled to size by size, e.g. 300 by 300, with
        // return-data set so the bitmap comes back in the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true时将会开启剪切
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    //剪切后的图片返回
    private void setPicToView(Intent picdata) {
        // The cropped bitmap is first written to a file, which also starts its upload, and then
        // shown in the image view.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap bitmap = bundle.getParcelable("data");  //图片流
            if (bitmap != null) {
                saveBitmapFile(bitmap);
                update_image.setImageBitmap(bitmap);
            }
            getSDPath();
        }
    }

    /**
     * 保存图片
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // The file goes into the app's external cache directory under a name from
        // FilePathUtils.getImageName(); if a file of that name already exists, nothing is written
        // or uploaded.
        File dirFile = new File(getExternalCacheDir().getPath() + File.separator + FilePathUtils.getImageName());  //将要保存图片的路径
        if (!dirFile.exists()) {
            try {
                dirFile.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dirFile));
                // JPEG at quality 100; the stream is flushed and closed before the upload so the
                // file is complete when it is sent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                saveHeadImage(dirFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传图片
     *
     * @param headImg 要上传的图片文件
     */
    private void saveHeadImage(File headImg) {
        // The loading dialog goes into the shared dialog field, and both callbacks dismiss it.
        dialog = createLoadingDialog.createLoadingDialog(this, "正在上传...");
        dialog.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.uploadImg);
        // Sent as multipart part "img1", with the file name from FilePathUtils.headImagePath,
        // along with type_id 4.
        builder.addFile("img1", FilePathUtils.headImagePath, headImg);
        builder.addParams("type_id", "4");
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                dialog.dismiss();
                try {
                    Gson gson = new Gson();
                    // Status 1 means success and its img_url is kept for the sign-up post; any
                    // other status shows the server message, and a parse failure shows the
                    // exception text.
                    EventBean eventBean = gson.fromJson(response.toString(), EventBean.class);
                    if (eventBean.getStatus() == 1) {
                        urlPath = eventBean.getData().getImg_url();
                        Log.d("urlPath", urlPath);
                    } else {
                        ZToast.getInstance().showToastNotHide(eventBean.getMsg());
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    ZToast.getInstance().showToastNotHide(e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存数据到服务器;
     */
    private void saveDate() {
        // Checks stop at the first failure with a toast, in this order: phone format, name, sex,
        // phone, place, then code.
        if (TextUtils.isEmpty(event_phone.getText().toString().trim()) || !ValidUtil.isValidMobileNo(event_phone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(event_name.getText().toString())) {
            ZToast.getInstance().showToastNotHide("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(event_sex.getText().toString())) {
            ZToast.getInstance().showToastNotHide("性别不能为空");
            return;
        }
        if (TextUtils.isEmpty(event_phone.getText().toString())) {
            ZToast.getInstance().showToastNotHide("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(event_place.getText().toString())) {
            ZToast.getInstance().showToastNotHide("户籍地不能为空");
            return;
        }
        // 验证码输入框在验证码对话框弹出后才存在
        if (edit_text == null || TextUtils.isEmpty(edit_text.getText().toString().trim())) {
            ZToast.getInstance().showToastNotHide("验证码不能为空");
            return;
        }
        // The event id comes from the launching Intent's extra under AppTag.signup, the same extra
        // getCode sends.
        String eventId = getIntent().getStringExtra(AppTag.signup);
        Log.d("eventId", eventId);
        // The sex sent is the stored option key and area is the comma-joined place string; urlPath
        // is optional and sent empty when no upload succeeded.
        OkHttpUtils
                .post()
                .url(OpenApi.signup)
                .addParams("activity_id", eventId)
                .addParams("name", event_name.getText().toString().trim())
                .addParams("sex", sex)
                .addParams("mobile", event_phone.getText().toString().trim())
                .addParams("area", event_place.getText().toString())
                .addParams("img", urlPath == null ? "" : urlPath)
                .addParams("smscode", edit_text.getText().toString().trim())
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.d("response", response.toString());
                        try {
                            // Status 1 opens the success dialog; any other status shows the server
                            // msg, and unparsable JSON is only logged.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");
                            if (status == 1) {
                                showDialogOk();
                            } else {
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 报名成功
     */
    private void showDialogOk() {
        // The success dialog cannot be closed by touching outside, and its single button closes
        // both the dialog and the activity.
        dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ok_layout, null);
        EditText edit = (EditText) view.findViewById(R.id.edit_text);
        TextView textView = (TextView) view.findViewById(R.id.get_code);
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        getWight(dialog, 0.5f);
        dialog.show();
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * @des 获取验证码
     */
    private void getCode() {
        // The loading dialog is held in a local variable, so it does not replace the shared dialog
        // reference.
        final Dialog presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.getActivitiesCode)
                .addParams("activity_id", getIntent().getStringExtra(AppTag.signup))
                .addParams("mobile", event_phone.getText().toString().trim())
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");
                            // showDialog must run before onStartTimer, because the timer callbacks
                            // write to get_code, which showDialog assigns.
                            if (status == 1) {
                                showDialog();
                                onStartTimer();
                            } else {
                                ZToast.getInstance().showToastNotHide(msg);
                                // Any status other than 1 shows the message and closes the whole
                                // activity.
                                finish();
                            }
                        } catch (JSONException e) {
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void onStartTimer() {
        // These values go to TimeCount; the label shows totalTime minus curTime, e.g. with 120 and
        // curTime 30 it reads "90s".
        final int millisInFuture = 120;
        final float countDownInterval = 1.0f;
        final int myId = ++timerId;
        TimeCount timeCount = new TimeCount(millisInFuture, countDownInterval) {
            @Override
            public void onTimeChange(int curTime, int totalTime) {
                // A timer started before a newer one has a stale id and ignores its callbacks, so
                // two countdowns never fight over the label.
                if (myId != timerId) return;
                get_code.setEnabled(false);
                get_code.setBackgroundResource(R.color.hint_color);
                get_code.setText(totalTime - curTime + "s");
            }

            @Override
            public void onTimeFinish() {
                if (myId != timerId) return;
                // When the countdown ends, the label is enabled again, recoloured, and reads
                // "重新获取".
                get_code.setBackgroundResource(R.color.tab_2);
                get_code.setEnabled(true);
                get_code.setText("重新获取");
            }
        };
        timeCount.start();
    }

    /**
     * Builds the code dialog and assigns edit_text and get_code, which saveDate and the countdown
     * read later.
     */
    public void showDialog() {
        dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_code_layout, null);
        edit_text = (EditText) view.findViewById(R.id.edit_text);
        get_code = (TextView) view.findViewById(R.id.get_code);
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        getWight(dialog, 0.9f);
        dialog.show();
        // Resend closes this dialog; if the new request succeeds, a fresh dialog replaces
        // edit_text and get_code, so a code typed in the old dialog is no longer read.
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getCode();
            }
        });
        // Cancel only dismisses; edit_text still refers to this dialog's field, so its text still
        // counts in saveDate.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取SD卡路径
     *
     * @return SD卡根目录路径
     */
    public static String getSDPath() {
        // Uses the external storage root only when the storage state equals MEDIA_MOUNTED.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) { //如果SD卡存在，则获取跟目录
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir.toString();

    }
}
