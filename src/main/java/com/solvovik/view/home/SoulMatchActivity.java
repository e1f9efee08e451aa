/*
 * Runs a one-question-at-a-time quiz against the server. On start it fetches a question and lists
 * its answers, and a tapped row records that answer's id. Save posts the question id and the
 * answer id, and the reply carries the next question to show. The fields bean and answer_id are
 * shared by the two request callbacks, the row click handler and the save path. In a reply, status
 * 1 means a question follows and status 2 means all questions are answered; the first fetch closes
 * the screen on 2, while a submit only shows a toast.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.home.adapter.SoulMatchAdapter;
import com.solvovik.view.home.bean.SoulQuestBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

//心灵匹配
public class SoulMatchActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.tv_titl)
    TextView tv_titl;
    @BindView(R.id.listview)
    ListView listview;

    private SoulMatchAdapter adapter;
    /**
     * Holds the last parsed reply, which supplies the current question id and its answers. It is
     * null before the first reply and again while a submit reply is being parsed.
     */
    SoulQuestBean bean;
    /**
     * Empty until a row is tapped, and emptied again by each submit reply; savQuest will not
     * submit while it is empty.
     */
    private String answer_id;//保存的ID
    /**
     * A single loading dialog is created in onCreate and shown around each request.
     */
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soul_match);
        // The dialog must exist before getSoulQuest runs, because that method shows it at once.
        presenter = createLoadingDialog.createLoadingDialog(SoulMatchActivity.this, getResources().getString(R.string.loding));
        titl.setText("心灵匹配");
        getSoulQuest();
        initView();
    }

    private void initView() {
        //选择
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before any question has loaded, and after a submit reply cleared
                // bean and failed to parse.
                if (bean == null || bean.getData() == null) return;
                // The row position indexes the same answers list the adapter was built from, so
                // row 0 maps to the first answer's id.
                answer_id = bean.getData().getAnswers().get(position).getAnswer_id();
            }
        });
    }

    private void getSoulQuest() {
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.getSoulQuest)
                .addParams("quest_id", "")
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
                        // Any failure while parsing or reading the reply, such as a missing data
                        // object, lands in the catch block and shows the server error toast.
                        try {
                            bean = new Gson().fromJson(response.toString(), new TypeToken<SoulQuestBean>() {
                            }.getType());
                            if (bean.getStatus() == 1) {
                                tv_titl.setText(bean.getData().getQuest_title());
                                adapter = new SoulMatchAdapter(SoulMatchActivity.this, bean.getData().getAnswers());
                                listview.setAdapter(adapter);
                            } else if (bean.getStatus() == 2) {
                                tv_titl.setText("已回答完所有问题");//题库匹配完毕
                                // On the first fetch, status 2 closes the screen straight after
                                // setting the title.
                                finish();
                            }
                        } catch (Exception e) {
                            // The dialog was already dismissed on entry; dismissing it again here
                            // is harmless.
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        }
                    }
                });
    }

    @OnClick({R.id.left_break, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.tv_save:
                savQuest();
                break;
        }
    }

    private void savQuest() {
        // Nothing is sent until a row has been tapped since the last submit reply.
        if (TextUtils.isEmpty(answer_id)) {
            ZToast.getInstance().showToastNotHide("请选择一个答案");
        } else {
            presenter.show();
            OkHttpUtils
                    .post()
                    .url(OpenApi.submitQuest)
                    .addParams("quest_id", bean.getData().getQuest_id() + "")
                    .addParams("answer_id", answer_id)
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
                            // Both fields are cleared before parsing, so the user must tap again
                            // for the next question. A reply that fails to parse leaves no bean,
                            // taps are then ignored, and save asks for an answer.
                            bean = null;
                            answer_id = null;
                            try {
                                bean = new Gson().fromJson(response.toString(), new TypeToken<SoulQuestBean>() {
                                }.getType());
                                if (bean.getStatus() == 1) {
                                    tv_titl.setText(bean.getData().getQuest_title());
                                    // A fresh adapter replaces the old one for the new question's
                                    // answers.
                                    adapter = new SoulMatchAdapter(SoulMatchActivity.this, bean.getData().getAnswers());
                                    listview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    ZToast.getInstance().showToastNotHide("提交成功");
                                } else if (bean.getStatus() == 2) {
                                    // Unlike the first fetch, status 2 here keeps the screen open
                                    // and the list keeps its earlier rows.
                                    ZToast.getInstance().showToastNotHide("已回答完所有问题");//题库匹配完毕
                                }
                            } catch (Exception e) {
                                presenter.dismiss();
                                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                            }
                        }
                    });
        }
    }

}
