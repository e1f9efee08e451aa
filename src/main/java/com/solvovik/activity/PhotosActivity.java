/*
 * Shows the user's photo album as a pull-to-refresh list, loads it from the server page by page,
 * and lets the user upload a picture from the gallery or camera or delete checked pictures.
 * getData fills the adapter and advances the shared page counter. A refresh or a successful delete
 * resets page to 1, so the next response replaces the list instead of appending to it. Uploads run
 * startPhoto then savePhoto, and deletions run showDialog then delPhoto. Every request shows the
 * single presenter loading dialog and dismisses it in its callbacks, so presenter must exist
 * before the first call to getData.
 */
package com.solvovik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.adapter.PhotoAdapter;
import com.solvovik.bean.PhotoBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.showimagezoom.PhotoShowActivity;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.BitmapUtilss;
import com.solvovik.util.DrawInfo;
import com.solvovik.util.FilePathUtils;
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotosActivity extends BaseActivity {

    /**
     * Delete button, visible only while select mode is on.
     */
    @BindView(R.id.del_img)     TextView del_img;

    @BindView(R.id.listview)    MyListViews listView;

    private PhotoAdapter adapter;

    /**
     * Hosts the pullable list; both getData callbacks end its refresh and load-more states.
     */
    @BindView(R.id.refresh_view)    public PullToRefreshLayout refresh_view;

    /**
     * Loading dialog shared by getData, savePhoto and delPhoto; each shows it when it starts and
     * dismisses it in its callbacks.
     */
    Dialog presenter;
    /**
     * Holds whichever of the add-photo or delete-confirm dialogs was opened last; their button
     * listeners dismiss it through this field.
     */
    Dialog dialog;

    /**
     * Last parsed page response; only its data list is passed to the adapter.
     */
    PhotoBean photoBean;

    /**
     * Select-mode flag, toggled by manage_photo and copied into the adapter so rows can show their
     * checkboxes.
     */
    private boolean isSelect;

    @BindView(R.id.manage_photo)    TextView manage_photo;

    /**
     * Next page to request. It starts at 1, goes up by one after each successful response, and is
     * reset to 1 by a refresh or a successful delete; when it is 1, the response replaces the
     * list.
     */
    private int page=1;
    private int pageSize=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        // Created before initView and getData because getData calls presenter.show on the first
        // load.
        presenter= createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));

        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        DrawInfo.measure(this);

        manage_photo.setText("管理照片");
        initView();
        getData(page,pageSize);
    }

    private void initView(){
        // Replaces the bound list view with the view the refresh layout pulls, so the adapter is
        // set on the list that scrolls inside that layout.
        listView= (MyListViews) refresh_view.getPullableView();
        adapter=new PhotoAdapter(this);
        listView.setAdapter(adapter);
        adapter.setOnItemCLickListener(new GridViewCLickListener1() {
            @Override
            public void onItemCLick(View v, int position, List<PhotoBean.DataBean.AlbumBean> list) {
                Intent intent=new Intent(PhotosActivity.this, PhotoShowActivity.class);
                intent.putExtra("image_index",position);
                // The cast needs the runtime list to implement Serializable; otherwise it throws
                // ClassCastException before the activity starts.
                intent.putExtra("image_urls", (Serializable) list);
                startActivity(intent);
            }
        });

        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // With page reset to 1, the response clears the adapter first, so a refresh
                // replaces the list rather than appending to it.
                page=1;
                getData(page,pageSize);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Uses the page already advanced by the last successful response. For example,
                // after the first load page is 2, so this requests the second page.
                getData(page,pageSize);
            }
        });
    }

    /**
     * Fetches one page of albums. Both callbacks end the refresh or load-more state so the layout
     * does not stay in it.
     */
    private void getData(int pages, int pageSizes){
        presenter.show();

        OkHttpUtils
                .post()
                .url(OpenApi.MyalbumList)
                .addParams("page",pages+"")
                .addParams("page_size",pageSizes+"")
                .build()
                .execute(new CallbackUtil() {
                             @Override
                             public void onError(okhttp3.Call call, Exception e, int id) {
                                 presenter.dismiss();
                                 ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                                 // Both finish calls also run on error, so a failed request still
                                 // ends whichever pull gesture started it.
                                 refresh_view.loadmoreFinish(0);
                                 refresh_view.refreshFinish(0);
                             }

                             @Override
                             public void onResponse(Object response, int id) {
                                 refresh_view.loadmoreFinish(0);
                                 refresh_view.refreshFinish(0);
                                 Log.d("PhotosActivity", "response:"+ response.toString());
                                 presenter.dismiss();
                                 photoBean=new Gson().fromJson(response.toString(),PhotoBean.class);
                                 // Tests the field page, not the pages argument; every call passes
                                 // page, so the two agree. On page 1 the old groups are dropped
                                 // before the new ones are added.
                                 if(page==1){
                                     adapter.clearList();
                                 }
                                 adapter.addSubList(photoBean.getData());
                                 // Advances only on success, so after an error the next load-more
                                 // requests the same page again.
                                 page++;
                             }
                         }
                );
    }

    @OnClick({R.id.img_back,R.id.del_img,R.id.add_pic,R.id.manage_photo})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.manage_photo:
                // Flips select mode, switches the label between its two texts, and rebinds every
                // row through notifyDataSetChanged so the adapter can show or hide the checkboxes.
                isSelect=!isSelect;
                del_img.setVisibility(isSelect?View.VISIBLE:View.GONE);
                manage_photo.setText(isSelect?"查看照片":"管理照片");
                adapter.setSelect(isSelect);
                adapter.notifyDataSetChanged();
                break;
            case R.id.del_img:
                // The confirm dialog opens only when the adapter holds at least one group; with an
                // empty list the click does nothing.
                int size=adapter.getList().size();
                if(size!=0){
                    showDialog();
                }

                break;
            case R.id.add_pic:
                addUpdatePhoto();
                break;
        }
    }

    /**
     * Builds the source-picker dialog. Each choice dismisses it before launching the gallery
     * picker or the camera with a request code that onActivityResult handles.
     */
    private void addUpdatePhoto(){
        dialog=new Dialog(this,R.style.Dialog);
        View view=LayoutInflater.from(this).inflate(R.layout.add_photo_dialog,null);
        Button close= (Button) view.findViewById(R.id.close);
        Button add_file= (Button) view.findViewById(R.id.add_file);
        Button add_camera= (Button) view.findViewById(R.id.add_camera);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        getWight (dialog, 0.9f);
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
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // For a PHOTO result, the chosen image's Uri comes back as the data of the result
                // Intent.
                startActivityForResult(intent, PHOTO);
            }
        });
        add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The folder under external storage is created on demand, before the camera is
                // asked to write into it.
                File file = new File(Environment.getExternalStorageDirectory()+ OpenApi.filePath);
                if(!file.exists()){
                    file.mkdirs();
                }
                // Named after the current time in milliseconds so each capture gets a new file. It
                // is kept in a field because onActivityResult reads the capture from this path
                // rather than from the result data.
                dirFile = new File(file,System.currentTimeMillis()+".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
                startActivityForResult(intent, CAMERA);
            }
        });
    }

    File dirFile;
    /**
     * Request codes matched in onActivityResult.
     */
    private static final int CAMERA = 5;
    private static final int PHOTO = 4;
    /**
     * Both request codes upload straight away. For CAMERA the image comes from dirFile, not from
     * data, and only a RESULT_OK capture is uploaded. A PHOTO result with null data uploads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode== CAMERA) {
            if(resultCode == RESULT_OK && dirFile!=null){
                startPhoto(Uri.fromFile(dirFile));
            }

        } else if (requestCode == PHOTO) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
                startPhoto(uri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startPhoto(Uri uri){
        // Resolves the Uri to a path, scales a bitmap from that path, saves it to a new file and
        // uploads that file; the steps run in this order because each uses the previous result.
        String path = BitmapUtilss.getPath(PhotosActivity.this, uri);
        Bitmap bitmap = BitmapUtilss.getZoom(path);
        File file=BitmapUtilss.saveCropPic(bitmap);
        savePhoto(file);
    }

    /**
     * Uploads the file as form field img1 with type_id 3, sending FilePathUtils.headImagePathPhoto
     * as the file name. The server's msg is shown whatever the status, and the album list is not
     * reloaded here.
     */
    private void savePhoto(File file){
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.uploadImg);
        builder.addFile("img1", FilePathUtils.headImagePathPhoto, file);
        builder.addParams("type_id","3")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            // A body that is not JSON goes to the catch block, and the exception
                            // text is shown instead.
                            JSONObject object=new JSONObject(response.toString());
                            String msg=object.optString("msg");
                            object.optInt("status");
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Confirmation dialog for deleting the checked photos; touching outside does not close it, so
     * only its two buttons do.
     */
    private void showDialog(){
        dialog=new Dialog(this,R.style.Dialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_del_layout, null);
        Button del= (Button) view.findViewById(R.id.del);
        Button close= (Button) view.findViewById(R.id.close);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        getWight (dialog, 0.9f);
        dialog.show();

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
                // Collects the ids of every checked photo in all groups into one comma-separated
                // string. Both loops run from last to first, so ids come out in reverse display
                // order: checked ids 1 and 2 in one group give "2,1,", which is trimmed below to
                // "2,1".
                String ids="";
                int size = adapter.getList().size();
                PhotoBean.DataBean date;
                List<PhotoBean.DataBean.AlbumBean> list;
                for (int i = size - 1; i >= 0; i--) {
                    date = adapter.getList().get(i);
                    list = date.getAlbum();
                    int albumSize = list.size();
                    for (int j = albumSize - 1; j >= 0; j--) {
                        PhotoBean.DataBean.AlbumBean bean = list.get(j);
                        if (bean.isCheBox()) {
                            ids += bean.getId() + ",";
                        }
                    }
                }

                // Sends nothing when no photo is checked; otherwise drops the trailing comma
                // before the request.
                if(!TextUtils.isEmpty(ids)){
                    ids = ids.substring(0, ids.length() - 1);
                    delPhoto(ids);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the joined ids as img_id. On status 1 the list reloads from page 1, which replaces the
     * adapter's groups with freshly parsed ones; any other status shows the server's msg.
     */
    private void delPhoto(String ids){
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.MyAlbumDel)
                .addParams("img_id",ids)
                .build()
                .execute(new CallbackUtil() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 presenter.dismiss();
                                 ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                             }

                             @Override
                             public void onResponse(Object response, int id) {
                                 presenter.dismiss();
                                 try {
                                     JSONObject object=new JSONObject(response.toString());
                                     String msg=object.optString("msg");
                                     int status=object.optInt("status");
                                     if(status==1){
                                         page=1;
                                         getData(page,pageSize);
                                     }else {
                                         ZToast.getInstance().showToastNotHide(msg);
                                     }
                                 } catch (Exception e) {
                                     presenter.dismiss();
                                     ZToast.getInstance().showToastNotHide(e.toString());
                                 }
                             }
                         }
                );
    }
}
