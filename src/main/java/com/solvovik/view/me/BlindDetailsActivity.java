/*
 * Shows the details of one blind-date meeting and lets the user send a suggestion about it, rate
 * the maker who arranged it, or file a complaint against that maker. onCreate reads the meeting id
 * from the launching intent and posts it to the detail endpoint. A successful reply is kept in
 * blindDetails and copied into the bound views by initData. The two dialog actions read the maker
 * id from blindDetails, so they refuse to send until that reply has arrived. All requests share
 * the presenter loading dialog, and two fields carry dialog choices into the requests: scores for
 * the rating and complain_type for the complaint.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.bean.CommonBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.KeyBoardUtil;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.CircleImageView;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.me.adapter.BlindAdapter;
import com.solvovik.view.me.bean.BlindDetails;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class BlindDetailsActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    TextView titl;
    /**
     * Shared loading dialog. Each request path creates a new one and overwrites this reference,
     * and a callback dismisses whichever dialog the field holds when the callback runs.
     */
    Dialog presenter;
    private GridView gridview;
    /**
     * Used only as the right-hand number in the character counter; nothing here cuts input to this
     * length.
     */
    private int MAX_LENGTH = 500;
    @BindView(R.id.you_image)
    protected CircleImageView you_image;
    @BindView(R.id.me_image)
    protected CircleImageView me_image;
    @BindView(R.id.hongniang_img)
    protected RoundImageView hongniang_img;
    @BindView(R.id.me_name)
    protected TextView me_name;
    @BindView(R.id.you_name)
    protected TextView you_name;
    @BindView(R.id.tv_time)
    protected TextView tv_time;
    @BindView(R.id.tv_hongniang)
    protected TextView tv_hongniang;
    @BindView(R.id.tv_adress)
    protected TextView tv_adress;
    @BindView(R.id.tv_person)
    protected TextView tv_person;
    @BindView(R.id.name)
    protected TextView name;
    @BindView(R.id.content)
    protected TextView content;
    @BindView(R.id.edits)
    protected EditText editp;
    @BindView(R.id.textsize)
    protected TextView textsize;
    @BindView(R.id.tv_jiaowang)
    protected TextView jiaowang;
    /**
     * Stays null until the detail request returns status 1 and parses, so the dialog save handlers
     * check it before reading the maker id.
     */
    private BlindDetails blindDetails;
    /**
     * Last value reported by the rating bar. It is not reset when a new rating dialog opens, and
     * it is 0.0 until the user first moves a bar, which is sent as "0.0".
     */
    float scores;
    private BlindAdapter adapter;
    /**
     * param_id of the chosen complaint type; 0 means nothing has been picked yet in the current
     * dialog.
     */
    private int complain_type;
    /**
     * Reloaded each time the complaint dialog opens; its positions match the adapter's, so a grid
     * position indexes straight into it.
     */
    ArrayList<CommonBean> commonList;
    private Window window;
    @BindView(R.id.status)
    ImageView status;
    /**
     * Raw id string from the intent; both the detail and suggestion requests parse it as an int,
     * so it must hold a decimal integer.
     */
    String vm_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initEdit and the later callbacks work on views from this
        // layout.
        setContentView(R.layout.activity_blind_details);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        // The counter listener is attached before the request starts, so typing is counted even
        // while details are still loading.
        initEdit();
        getIntents();
    }

    private void getIntents() {
        // The loading dialog is shown until either callback dismisses it.
        presenter = createLoadingDialog.createLoadingDialog(BlindDetailsActivity.this, getResources().getString(R.string.loding));
        vm_id = getIntent().getStringExtra(AppTag.BLIND_DETAILS_REQUST_RESULT);
        OkHttpUtils.post()
                .url(OpenApi.blindDetail)
                .addParams("vm_id", "" + Integer.parseInt(vm_id))
                .build()
                .execute(new CallbackUtil() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide("网络错误");

                    }


                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            // The whole reply string is mapped onto BlindDetails with Gson; a
                            // malformed body throws and lands in the catch below.
                            blindDetails = (BlindDetails) new Gson().fromJson(response.toString(),
                                    new TypeToken<BlindDetails>() {
                                    }.getType());
                            // Any status other than 1 leaves the screen unfilled with no toast,
                            // since the loading dialog was already dismissed above.
                            if (blindDetails.getStatus() == 1) {
                               // initData runs inside the try, so an exception while filling
                               // views, such as a missing data object, also shows the server-error
                               // toast.
                               initData();

                            }

                        } catch (Exception e) {
                            ZToast.getInstance().showToastNotHide("服务器错误");
                            presenter.dismiss();
                        }
                    }
                });
    }
    private void initData(){
        // The current user's own name and avatar come from local preferences, not from the reply;
        // both default to an empty string when absent.
        String nickname = SharedPreferenceUtil.readString(this, AppTag.nickname, "");
        String head_img = SharedPreferenceUtil.readString(this, AppTag.head_img, "");
        titl.setText(blindDetails.getData().getVi_nickname());
        me_name.setText(nickname);
        you_name.setText(blindDetails.getData().getVi_nickname());
        tv_time.setText(blindDetails.getData().getMeet_time());
        tv_hongniang.setText(blindDetails.getData().getNickname());
        tv_adress.setText(blindDetails.getData().getMeet_place());
        tv_person.setText(blindDetails.getData().getParent_join());
        name.setText(blindDetails.getData().getNickname());
        // Builds one summary line: level "A", work_year 5, success_num 12 and shop "X" give "A
        // 从业5年 促成12对 X".
        content.setText(blindDetails.getData().getLevel() + " 从业" + blindDetails.getData().getWork_year() + "年 促成" + blindDetails.getData().getSuccess_num() + "对 " + blindDetails.getData().getShop_name() + "");
        // One placeholder drawable is passed for both image options and reused for all three
        // avatars.
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.info_headimage_pic, R.drawable.info_headimage_pic);
        // Each avatar URL is the stored image URL with OpenApi.wight_height_300 appended.
        ImageLoader.getInstance().displayImage(head_img + OpenApi.wight_height_300, me_image, options);
        ImageLoader.getInstance().displayImage(blindDetails.getData().getHead_img() + OpenApi.wight_height_300, you_image, options);
        ImageLoader.getInstance().displayImage(blindDetails.getData().getUi_head_img() + OpenApi.wight_height_300, hongniang_img, options);

    }

    private void initEdit() {
        editp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; both hold the same text at this point.
                String content = editp.getText().toString();
                // With 12 characters typed the counter reads "12/500".
                textsize.setText(content.length() + "/" + MAX_LENGTH);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.left_break, R.id.pingjia, R.id.toushu, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.pingjia:
                showAlertDialog();
                break;
            case R.id.toushu:
                showAlertDialogTous();
                break;
            case R.id.save:
                saveBlindSuggest();
                break;

        }
    }

    private void saveBlindSuggest() {
        // The keyboard is hidden before the loading dialog appears so it does not cover it.
        KeyBoardUtil.hideKeyBoard(this, editp);
        presenter = createLoadingDialog.createLoadingDialog(BlindDetailsActivity.this, getResources().getString(R.string.loding));
        // Trimmed text is checked, so input of only spaces is rejected without a request.
        if (TextUtils.isEmpty(editp.getText().toString().trim())) {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("请输入评价内容");

        } else {
            // The suggestion is tied to the meeting through blind_id, the same parsed vm_id used
            // for the detail request.
            OkHttpUtils.post()
                    .url(OpenApi.blindSuggest)
                    .addParams("blind_id", "" + Integer.parseInt(vm_id))
                    .addParams("suggest", editp.getText().toString().trim())
                    .build()
                    .execute(new CallbackUtil() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide("网络错误");

                        }


                        @Override
                        public void onResponse(Object response, int id) {
                            presenter.dismiss();
                            try {

                                JSONObject obj = new JSONObject(response.toString());
                                // optString yields an empty string when the reply has no msg, and
                                // the toast shows the server's message whatever the outcome.
                                String msg = obj.optString("msg");
                                ZToast.getInstance().showToastNotHide(msg);
                            } catch (JSONException e) {
                                ZToast.getInstance().showToastNotHide("服务器错误");
                                presenter.dismiss();
                                e.printStackTrace();
                            }
                        }
                    });


        }
    }

    //评价
    public void showAlertDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        // Inflated with a null root, so the dialog content takes its size from the dialog window
        // set just below.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_blind_detaails, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.7f);
        final EditText edit = (EditText) view.findViewById(R.id.edit);
        final RatingBar app_ratingbar = (RatingBar) view.findViewById(R.id.app_ratingbar);
        final TextView save = (TextView) view.findViewById(R.id.save);
        dialog.show();
        // The listener only records the value; the request reads scores when save is pressed.
        app_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                scores = rating;
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideKeyBoard(BlindDetailsActivity.this, edit);
                // The loading dialog is created before validation, so each rejecting branch below
                // must dismiss it again.
                presenter = createLoadingDialog.createLoadingDialog(BlindDetailsActivity.this, getResources().getString(R.string.loding));
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide("请输入评价内容");

                } else if (blindDetails == null || blindDetails.getData() == null) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide("服务器错误");
                } else {
                    OkHttpUtils.post()
                            .url(OpenApi.saveMakerSuggest)
                            .addParams("type_id", "11")
                            .addParams("maker_id", blindDetails.getData().getUi_id())
                            .addParams("score", "" + scores)
                            .addParams("content", edit.getText().toString().trim())
                            .build()
                            .execute(new CallbackUtil() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    presenter.dismiss();
                                    ZToast.getInstance().showToastNotHide("网络错误");

                                }


                                @Override
                                public void onResponse(Object response, int id) {
                                    presenter.dismiss();
                                    try {
                                        JSONObject obj = new JSONObject(response.toString());
                                        String msg = obj.optString("msg");
                                        ZToast.getInstance().showToastNotHide(msg);
                                    } catch (JSONException e) {
                                        ZToast.getInstance().showToastNotHide("服务器错误");
                                        presenter.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            });

                    // The dialog closes as soon as the request is queued; the outcome arrives
                    // later only as a toast.
                    dialog.dismiss();
                }
            }
        });

    }


    //投诉

    public void showAlertDialogTous() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_blind_detaails_tousu, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.8f);
        final EditText edit = (EditText) view.findViewById(R.id.edit);
        gridview = (GridView) view.findViewById(R.id.gridview);
        final TextView save = (TextView) view.findViewById(R.id.save);
        // Loads only the param_id and value columns of the locally stored rows whose type_id is
        // "267".
        commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "267").find(CommonBean.class);
        adapter = new BlindAdapter(this, commonList);
        gridview.setAdapter(adapter);
        // complain_type is reset before the dialog is shown.
        complain_type = 0;
        dialog.show();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told which cell to mark, and notifyDataSetChanged redraws the
                // grid so the mark appears.
                adapter.setSeclection(position);
                // param_id must hold an integer string; its parsed value becomes the complaint
                // type sent to the server.
                complain_type = Integer.parseInt(commonList.get(position).getParam_id());
                adapter.notifyDataSetChanged();

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideKeyBoard(BlindDetailsActivity.this, edit);
                presenter = createLoadingDialog.createLoadingDialog(BlindDetailsActivity.this, getResources().getString(R.string.loding));
                // complain_type is reset each time the dialog opens, so only a choice made in
                // this dialog passes this check.
                if (complain_type == 0) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide("请选择投诉类型");
                } else if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    ZToast.getInstance().showToastNotHide("请输入投诉内容");
                    presenter.dismiss();
                } else if (blindDetails == null || blindDetails.getData() == null) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide("服务器错误");
                } else {

                    // Goes to the same endpoint as the rating; type_id "22" instead of "11" and a
                    // complain_type in place of score set the two requests apart.
                    OkHttpUtils.post()
                            .url(OpenApi.saveMakerSuggest)
                            .addParams("type_id", "22")
                            .addParams("maker_id", blindDetails.getData().getUi_id())
                            .addParams("complain_type", "" + complain_type)
                            .addParams("content", edit.getText().toString().trim())
                            .build()
                            .execute(new CallbackUtil() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    presenter.dismiss();
                                    ZToast.getInstance().showToastNotHide("网络错误");

                                }


                                @Override
                                public void onResponse(Object response, int id) {
                                    presenter.dismiss();
                                    try {
                                        JSONObject obj = new JSONObject(response.toString());
                                        String msg = obj.optString("msg");
                                        ZToast.getInstance().showToastNotHide(msg);
                                    } catch (JSONException e) {
                                        ZToast.getInstance().showToastNotHide("服务器错误");
                                        presenter.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // As with the rating dialog, it closes without waiting for the reply.
                    dialog.dismiss();
                }

            }
        });
    }
}
