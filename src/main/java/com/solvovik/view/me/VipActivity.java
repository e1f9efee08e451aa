/*
 * Shows the membership center screen. On creation it posts to the VIP data endpoint behind a
 * loading dialog, fills in the user's avatar, level icon and level name, and copies the
 * purchasable plans into list for a grid. Tapping a grid cell opens a dialog with that plan's
 * name, period, price and content; its open button posts an order request with product_type 2 and
 * the plan id. When the order reply has status 1, the order number and plan price go to
 * RechargeActivity and the plan dialog closes. presenter is reused as the loading dialog for both
 * requests.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.CircleImageView;
import com.solvovik.view.find.adapter.VipAdapter;
import com.solvovik.view.me.bean.OrderBean;
import com.solvovik.view.me.bean.VipDataBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VipActivity extends BaseActivity {

  /**
   * Created once the VIP data arrives; renders the entries of list in the grid.
   */
  private VipAdapter adapter;

  @BindView(R.id.gridview) protected GridView gridView;

  @BindView(R.id.titl_titl) TextView titl;
  @BindView(R.id.me_vip_titl) TextView me_vip_titl;
  @BindView(R.id.me_image) CircleImageView me_image;
  @BindView(R.id.vip_dj) CircleImageView vip_dj;

  /**
   * Loading dialog for the request in flight; replaced by each call to getVipData or zhiFuNext.
   */
  Dialog presenter;
  /**
   * Most recently opened plan dialog from showAlertDialog; a successful order dismisses it.
   */
  Dialog dialog;
  private Window window;
  /**
   * Plans from the VIP response in server order; grid positions index straight into this list.
   */
  List<VipDataBean.DataBean.BuyListBean> list = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
    this.titl.setText("会员中心");
    // The grid adapter is set only inside the response callback, so the grid stays empty until the
    // request succeeds.
    getVipData();
  }

  //获取会员数据
  private void getVipData() {
    presenter =
        createLoadingDialog.createLoadingDialog(VipActivity.this, getResources().getString(R.string.loding));
    // Both callbacks dismiss this dialog, so it closes on success and on network failure.
    presenter.show();
    OkHttpUtils.post().url(OpenApi.getVipData).build().execute(new CallbackUtil() {
      @Override public void onError(Call call, Exception e, int id) {
        ZToast.getInstance().showToastNotHide(VipActivity.this.getResources().getString(R.string.http_error));
        presenter.dismiss();
      }

      @Override public void onResponse(Object response, int id) {
        // Dismissed before parsing so the loading dialog closes even when parsing throws.
        presenter.dismiss();
        try {
          // Any exception while parsing or reading nested fields, such as a missing myinfo, lands
          // in the catch below and shows the network error toast.
          VipDataBean vipDataBean = new Gson().fromJson(response.toString(), VipDataBean.class);
          // Only status 1 with data fills the screen; any other status leaves it unchanged and
          // shows no message.
          if (vipDataBean.getStatus() == 1 && vipDataBean != null && vipDataBean.getData() != null) {
            getHeadImage(vipDataBean.getData().getMyinfo().getHead_img(),
                vipDataBean.getData().getMyinfo().getLevel_icon());
            // A null or empty level name shows the not-a-member text instead.
            if (!"".equals(vipDataBean.getData().getMyinfo().getLevel_name()) && !TextUtils.isEmpty(
                vipDataBean.getData().getMyinfo().getLevel_name())) {
              me_vip_titl.setText(vipDataBean.getData().getMyinfo().getLevel_name());
            } else {
              me_vip_titl.setText("未开通会员");
            }
            // Plans are appended to list rather than replacing its earlier entries.
            for (int i = 0; i < vipDataBean.getData().getBuyList().size(); i++) {
              list.add(vipDataBean.getData().getBuyList().get(i));
            }
            initView();
          }
        } catch (Exception e) {
          ZToast.getInstance().showToastNotHide(VipActivity.this.getResources().getString(R.string.http_error));
          presenter.dismiss();
        }
      }
    });
  }

  private void getHeadImage(String Headimg, String vipDj) {
    DisplayImageOptions options =
        ImageLoaderUtils.getDisplayImageOptions(R.drawable.vip_logo_pic, R.drawable.vip_logo_pic);
    // OpenApi.photo_wight_height is appended to each image URL; both images share the same display
    // options built from vip_logo_pic.
    ImageLoader.getInstance().displayImage(Headimg + OpenApi.photo_wight_height, me_image, options);
    ImageLoader.getInstance().displayImage(vipDj + OpenApi.photo_wight_height, vip_dj, options);
  }

  /**
   * Only the back view is bound here; tapping it closes the activity.
   */
  @OnClick({ R.id.left_break }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_break:
        this.finish();
        break;
    }
  }

  private void initView() {
    adapter = new VipAdapter(VipActivity.this, list);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 5 each open the plan dialog for that position; a tap at position 6 or
        // later does nothing.
        switch (position) {
          case 0:
            showAlertDialog(list, position);
            break;
          case 1:
            showAlertDialog(list, position);
            break;
          case 2:
            showAlertDialog(list, position);
            break;
          case 3:
            showAlertDialog(list, position);
            break;
          case 4:
            showAlertDialog(list, position);
            break;
          case 5:
            showAlertDialog(list, position);
            break;
        }
      }
    });
  }

  public void showAlertDialog(final List<VipDataBean.DataBean.BuyListBean> VipDataBeanList,
      final int position) {
    dialog = new Dialog(this, R.style.Dialog);
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_open_vip_layout, null);
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    getWight(dialog, 0.7f);
    TextView vipTitl = (TextView) view.findViewById(R.id.vip_titl);//标题
    TextView vipServicePeriods = (TextView) view.findViewById(R.id.vip_service_periods);//服务期
    TextView vipCharge = (TextView) view.findViewById(R.id.vip_charge);//收费
    TextView vipContent = (TextView) view.findViewById(R.id.vip_service_content);//服务期内容
    TextView vipOpen = (TextView) view.findViewById(R.id.vip_open);

    // All four text views read from the plan at the tapped position, so position must be within
    // VipDataBeanList.
    vipTitl.setText(VipDataBeanList.get(position).getName());//标题
    vipServicePeriods.setText("服务期：" + VipDataBeanList.get(position).getContent());//服务期
    vipCharge.setText("收费：" + VipDataBeanList.get(position).getPrice() + "元");//收费
    // Server text uses "@%!" as a line separator; for example "A@%!B" is shown as A and B on two
    // lines.
    String content = VipDataBeanList.get(position).getContent().replace("@%!", "\n");
    vipContent.setText(content);

    dialog.show();

    vipOpen.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The plan id arrives as a string and is parsed here; an id of "0" reaches zhiFuNext and
        // is refused there.
        zhiFuNext(Integer.parseInt(VipDataBeanList.get(position).getId()),
            VipDataBeanList.get(position).getPrice());
      }
    });
  }

  //开通会员
  private void zhiFuNext(int product_id, final String money) {
    presenter =
        createLoadingDialog.createLoadingDialog(VipActivity.this, getResources().getString(R.string.loding));
    presenter.show();
    // Product id 0 is refused locally without any request, showing an order-failed toast.
    if (product_id == 0) {
      presenter.dismiss();
      ZToast.getInstance().showToastNotHide("下单失败");
    } else {
      PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getOrderList);
      // Every order sent from this screen carries product_type 2 along with the chosen plan id.
      builder.addParams("product_type", "2");
      builder.addParams("product_id", product_id + "");
      builder.build().execute(new CallbackUtil() {
        @Override public void onError(Call call, Exception e, int id) {
          presenter.dismiss();
          ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
        }

        @Override public void onResponse(Object response, int id) {
          presenter.dismiss();
          try {
            // The reply is parsed into OrderBean; a parse failure or missing data drops into the
            // catch and shows the network error toast.
            OrderBean orderBean =
                new Gson().fromJson(response.toString(), new TypeToken<OrderBean>() {
                }.getType());
            // A status other than 1 shows the server's msg and leaves the plan dialog open so
            // another attempt is possible.
            if (orderBean.getStatus() != 1) {
              ZToast.getInstance().showToastNotHide(orderBean.getMsg());
            } else if (orderBean.getStatus() == 1) {
              Intent intent = new Intent(VipActivity.this, RechargeActivity.class);
              // The order number and the plan price string travel to RechargeActivity under the
              // AppTag keys.
              intent.putExtra(AppTag.PAY_ID, orderBean.getData().getOrder_num());
              intent.putExtra(AppTag.RECHARGE_REQUST_RESULT_TAG, money);
              startActivity(intent);
              // The plan dialog closes only after the recharge screen has been started.
              dialog.dismiss();
            }
          } catch (Exception e) {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
          }
        }
      });
    }
  }
}
