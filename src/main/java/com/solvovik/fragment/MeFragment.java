/*
 * Loads the user's profile from the server with a POST and, on a status of 1, fills the nickname,
 * percent, reward balance, seven verification badges and head image. When the head image URL is
 * empty, a dialog offers a gallery pick, and onActivityResult passes the picked picture through
 * the BitmapUtilss helpers and uploads the resulting file. Taps on the bound rows open other
 * screens or fetch invite content for a share sheet. A connectivity receiver and an EventBus
 * subscription are registered in initFindViewById and released in onDestroy; network events slide
 * a no-network banner in or out.
 */
package com.solvovik.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.anim.DropDownAnim;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.networkutils.NetEvent;
import com.solvovik.networkutils.network.NetUtils;
import com.solvovik.networkutils.receiver.NetReceiver;
import com.solvovik.sharesdk.onekeyshare.OnekeyShare;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.BitmapUtilss;
import com.solvovik.util.FilePathUtils;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.CircleImageView;
import com.solvovik.view.me.AuthenticationActivity;
import com.solvovik.view.me.ExclusiveMatchmakerActivity;
import com.solvovik.view.me.IRecommendActivity;
import com.solvovik.view.me.MyGiftActivity;
import com.solvovik.view.me.RecordActivity;
import com.solvovik.view.me.ReserveActivity;
import com.solvovik.view.me.ThePrizeActivity;
import com.solvovik.view.me.bean.MeBean;
import com.solvovik.view.me.bean.ShareBean;
import com.solvovik.view.settings.SettingActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment
{

    @BindView(R.id.me_nickname)
    TextView me_nickname;

    @BindView(R.id.me_percent)
    TextView me_percent;

    @BindView(R.id.me_balance)
    TextView me_balance;

    @BindView(R.id.me_image)
    CircleImageView me_image;

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.img7)
    ImageView img7;
    @BindView(R.id.network)
    RelativeLayout no_network_rl;

    /**
     * The request codes are compared only in onActivityResult, so the gallery intent and any
     * camera intent must be started with these same values.
     */
    private final static int PHOTO = 4;// 标记相册选择照片
    private final static int CAMERA = 5;// 拍照
    Dialog headImageDialog;
    String point;
    File dirFile;
    String account;
    /**
     * Holds the last response Gson parsed, whatever its status; only a status of 1 reaches
     * initView.
     */
    MeBean meBean;
    private Dialog presenter;

    private DropDownAnim dropDownAnim;
    /**
     * Kept in a field because onDestroy must unregister the same instance that initReceive
     * registered.
     */
    private NetReceiver mReceiver;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container)
    {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me, container, false);


        return view;
    }

    @Override
    protected void initFindViewById(View view)
    {
        // Re-colours the host activity's status bar each time the fragment's views are set up, not
        // only when the activity starts.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.head_bar));
        // Registration lets EventBus deliver NetEvent to onEventMainThread; onDestroy pairs it
        // with unregister.
        EventBus.getDefault().register(this);
        initReceive();
        getData();

    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // With show/hide fragment switching, this runs each time the tab comes back into view, so
        // the profile is re-fetched and the head-image prompt may appear again.
        if (hidden == false)
        {
            Log.e("MeFragment", "hidden:" + hidden);
            getData();
        }
    }

    /**
     * Builds a dialog that a tap outside will not dismiss, so the user must choose either button.
     * Only "update" opens the system gallery with request code PHOTO; the result returns in
     * onActivityResult.
     */
    private void isHeadImage() {
        //提示是否需要上传照片
        headImageDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_me_headimage_layout, null);
        Button later = (Button) view.findViewById(R.id.later);
        Button update = (Button) view.findViewById(R.id.update);
        headImageDialog.setContentView(view);
        headImageDialog.setCanceledOnTouchOutside(false);
        getWight(headImageDialog, 0.8f);
        headImageDialog.show();

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headImageDialog.dismiss();
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headImageDialog.dismiss();
                //选择相册上传照片
                // 激活系统图库，选择一张图片
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // 开启一个带有返回值的Activity，请求码为PHOTO
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO);
            }
        });
    }


    /**
     * The response is parsed and applied inside a try, so malformed JSON, or an exception thrown
     * while filling the views, is only printed and leaves earlier values on screen.
     */
    private void getData()
    {
        OkHttpUtils
                .post()
                .url(OpenApi.getMeData)
                .build()
                .execute(new CallbackUtil()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {
                        Log.d("response", response.toString());
                        try
                        {
                            meBean = new Gson().fromJson(response.toString(), MeBean.class);
                            // Gson returns null for empty input, so the null check keeps a blank
                            // body away from initView.
                            if (meBean != null && meBean.getStatus() == 1)
                            {
                                initView(meBean);
                            }

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Runs only with a status-1 bean. Any null reached through getData() throws here and is caught
     * by the try in getData's onResponse.
     */
    private void initView(MeBean meBean)
    {
        // TextUtils.isEmpty is true for both null and "", so a missing nickname falls back to the
        // fixed placeholder text.
        if (TextUtils.isEmpty(meBean.getData().getNickname()))
        {
            me_nickname.setText("无昵称");
        } else
        {
            me_nickname.setText(meBean.getData().getNickname());

        }
        // The percent value is shown as-is with a sign appended, for example 60 becomes "60%".
        me_percent.setText(meBean.getData().getPercent() + "%");

        // Appending "" makes the String overload of setText run, so a numeric reward is shown as
        // text and is not taken as a resource id.
        me_balance.setText(meBean.getData().getReward()+"");
        //手机认证
        if (meBean.getData().getMobile_status_value().equals("1"))
        {

            img1.setImageResource(R.drawable.auth_phone_11_pic);
        } else
        {

            img1.setImageResource(R.drawable.auth_phone_1_pic);
        }

//       实名认证
        if (meBean.getData().getTrue_name_status_value().equals("1"))
        {
            img2.setImageResource(R.drawable.auth_name_11_pic);
        } else
        {

            img2.setImageResource(R.drawable.auth_name_1_pic);
        }
        //        美图认证
        if (meBean.getData().getShop_status_value().equals("1"))
        {
            img3.setImageResource(R.drawable.auth_mtrz_11_pic);

        } else
        {
            img3.setImageResource(R.drawable.auth_mtrz_1_pic);

        }
        //        家访认证
        if (meBean.getData().getVisited_status_value().equals("1"))
        {
            img4.setImageResource(R.drawable.auth_jfrz_11_pic);

        } else
        {
            img4.setImageResource(R.drawable.auth_jfrz_1_pic);

        }
        //        婚史认证
        if (meBean.getData().getMarriage_status_value().equals("1"))
        {
            img5.setImageResource(R.drawable.auth_hyrz_11_pic);

        } else
        {
            img5.setImageResource(R.drawable.auth_hyrz_1_pic);

        }
        //        学历认证
        if (meBean.getData().getEducate_status_value().equals("1"))
        {
            img6.setImageResource(R.drawable.auth_edu_11_pic);

        } else
        {
            img6.setImageResource(R.drawable.auth_edu_1_pic);

        }
        //        财产认证
        if (meBean.getData().getEstate_status_value().equals("1"))
        {
            img7.setImageResource(R.drawable.auth_ccrz__11_pic);

        } else
        {
            img7.setImageResource(R.drawable.auth_ccrz__1_pic);
        }
        //设置头像
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(
                R.drawable.info_headimage_pic, R.drawable.info_headimage_pic);
        // Both drawable arguments are the same default head picture. The request goes ahead even
        // for an empty URL.
        ImageLoader.getInstance().displayImage(meBean.getData().getHead_img(), me_image, options);

        //判断用户头像是否为空 ，加载提示
        if (TextUtils.isEmpty(meBean.getData().getHead_img()))
        {
            isHeadImage();
        }
    }


    /**
     * One handler serves eleven ids. base_info and me_image share the profile-edit branch, and
     * rl_yqhy opens no screen directly: it first requests share content.
     */
    @OnClick({R.id.rl_wdrz, R.id.rl_wdlw, R.id.rl_tjyj, R.id.me_setting, R.id.rl_xqjl,
            R.id.rl_yqhy, R.id.rl_wdwt, R.id.rl_wytj, R.id.me_image, R.id.rl_zshn, R.id.base_info})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.base_info:
            case R.id.me_image:
                //基本资料编辑
                boolean tag = true;
                Intent intentdata = new Intent(getActivity(), InfoDataActivity.class);
                intentdata.putExtra(AppTag.BASE_INFO_FIND_DATA, tag);
                startActivity(intentdata);
                break;
            case R.id.me_setting:
                //设置
                Intent me_setting = new Intent(getActivity(), SettingActivity.class);
                startActivity(me_setting);
                break;
            case R.id.rl_zshn:
                Intent rl_zshn = new Intent(getActivity(), ExclusiveMatchmakerActivity.class);
                startActivity(rl_zshn);
                break;
            case R.id.rl_wdrz:
                //我的认证
                Intent rl_wdrz = new Intent(getActivity(), AuthenticationActivity.class);
                startActivity(rl_wdrz);
                break;
            case R.id.rl_wdlw:
                //我的礼物
                Intent rl_wdlw = new Intent(getActivity(), MyGiftActivity.class);
                startActivity(rl_wdlw);
                break;
            case R.id.rl_tjyj:
                Intent rl_tjyj = new Intent(getActivity(), ThePrizeActivity.class);
                startActivity(rl_tjyj);
                break;
            case R.id.rl_xqjl:
                Intent rl_xqjl = new Intent(getActivity(), RecordActivity.class);
                startActivity(rl_xqjl);
                break;
            case R.id.rl_yqhy:
                //邀请好友
                share();
                break;
            case R.id.rl_wdwt:
                //我的委托
                Intent rl_wdwt = new Intent(getActivity(), ReserveActivity.class);
                startActivity(rl_wdwt);
                break;
            case R.id.rl_wytj:
                //我要推荐
                Intent rl_wytj = new Intent(getActivity(), IRecommendActivity.class);
                startActivity(rl_wytj);
                break;
        }
    }


    /**
     * A GET for invite content. A parse failure, or a null result that fails on getStatus, is
     * caught and shows the same toast as a network error. A status other than 1 shows nothing.
     */
    private void share()
    {
        OkHttpUtils.get().url(OpenApi.PortInviteFriend).build().execute(new CallbackUtil()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                ZToast.getInstance().showToastNotHide(getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id)
            {
                try
                {
                    //Json的解析类对象
                    ShareBean shareBean = new Gson().fromJson(response.toString(),
                            new TypeToken<ShareBean>()
                            {
                            }.getType());
                    if (shareBean.getStatus() == 1)
                    {
                        showShare(shareBean.getData());
                    }
                }catch (Exception e){
                    ZToast.getInstance().showToastNotHide(getString(R.string.http_error));
                }
            }
        });
    }

    /**
     * Maps the server data onto OnekeyShare. The single URL fills the title link, the share link
     * and the site link, and the content string is used for both the text and the comment.
     */
    private void showShare(ShareBean.DataBean shareBean)
    {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(shareBean.getTitle());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareBean.getUrl());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareBean.getContent());
        // imageUrl网络图片rul
        oks.setImageUrl(shareBean.getImg_url());
        // url在微信、Facebook等平台中使用
        oks.setUrl(shareBean.getUrl());
        // comment是否要添加评论
        oks.setComment(shareBean.getContent());
        // site分享此内容的网站名称，仅在QZone使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl分享此内容的网站地址，仅在QZone使用
        oks.setSiteUrl(shareBean.getUrl());
        // 启动分享GUI
        oks.show(getActivity());
    }


    /**
     * Listens on the host activity rather than the fragment, so the registration outlives view
     * recreation until onDestroy unregisters it.
     */
    private void initReceive()
    {
        /*监听网络变化*/
        mReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mReceiver, mFilter);
    }

    /**
     * EventBus calls methods with this name on the main thread, which makes the view and animation
     * work in setNetState legal.
     */
    public void onEventMainThread(NetEvent event)
    {
        setNetState(event.isNet());
    }

    public void setNetState(boolean netState)
    {
        // The banner field is null whenever the views are not bound, so events that arrive then
        // are ignored.
        if (no_network_rl != null)
        {
            if (netState)
            {
                dropDownAnim = new DropDownAnim(no_network_rl, 80, false);
                dropDownAnim.setDuration(300);
            } else
            {
                //出现
                no_network_rl.setVisibility(View.VISIBLE);
                dropDownAnim = new DropDownAnim(no_network_rl, 80, true);
                dropDownAnim.setDuration(300);
            }
            no_network_rl.startAnimation(dropDownAnim);

            // The listener is reset on each event. Tapping the banner in either state hands off to
            // NetUtils.startToSettings.
            no_network_rl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    NetUtils.startToSettings(getActivity());
                }
            });
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //判断请求码（无论哪里的请求，只要是有返回数据，都会触发此回调方法）
        if (requestCode == CAMERA && dirFile != null)
        {
            //把文件转换成URI
            Uri uri = Uri.fromFile(dirFile);
            //将URI图片进行压缩储存到手机并上传服务器
            startPhoto(uri);
        } else if (requestCode == PHOTO && data != null)
        {
            //获取系统返回的URI
            Uri uri = data.getData();
            //将URI图片进行压缩储存到手机并上传服务器
            startPhoto(uri);
        }
        // The call to super comes after the upload has started and receives the original arguments
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Runs the picked URI through BitmapUtilss.getPath, getZoom and saveCropPic in turn, then
     * uploads the file returned.
     */
    private void startPhoto(Uri uri)
    {
        String path = BitmapUtilss.getPath(getActivity(), uri);
        Bitmap bitmap = BitmapUtilss.getZoom(path);
        File file = BitmapUtilss.saveCropPic(bitmap);
        savePhoto(file);
    }


    /**
     * Shows a loading dialog before the request and dismisses it on both the error and the
     * response paths, so the UI is never left blocked. The multipart body sends the file as part
     * "img1", named by FilePathUtils.headImagePathPhoto, with type_id "1".
     */
    private void savePhoto(final File file)
    {
        presenter = createLoadingDialog.createLoadingDialog(getActivity(), "正在上传...");
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post()
                .url(OpenApi.uploadImg);
        builder.addFile("img1", FilePathUtils.headImagePathPhoto, file);
        builder.addParams("type_id", "1");
        builder.build().execute(new CallbackUtil()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id)
            {
                presenter.dismiss();
                try
                {
                    JSONObject obj = new JSONObject(response.toString());

                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == 1)
                    {

                    }
                    // The server's msg is toasted whatever the status, so failures reported by the
                    // server also reach the user.
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e)
                {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));

                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    public void onDestroy()
    {
        // Undoes the two registrations made in initFindViewById before the fragment is torn down.
        getActivity().unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
