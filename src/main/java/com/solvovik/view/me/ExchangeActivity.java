/*
 * Loads a list of purchasable coin packages and lets the user pick one and place an order for it.
 * On create it requests the goods list with type_id 1 and, when the response status is 1, shows it
 * in the list view. Tapping a row marks it as the only selected item and stores its index in
 * positions. The confirm button sends an order request for that item's goods id. When that request
 * returns status 1, RechargeActivity opens with the order number and the item's price. The
 * exchangeBean and positions fields tie the two requests together, so no order can be placed until
 * the list has loaded and a row has been tapped.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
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
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.adapter.ExchangeAdapter;
import com.solvovik.view.me.bean.ExchangeBean;
import com.solvovik.view.me.bean.OrderBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

public class ExchangeActivity extends BaseActivity {

	@BindView(R.id.titl_titl)
	protected TextView titl;

	@BindView(R.id.listview)
	protected ListView cashListView;
	private ExchangeAdapter adapter;

	Dialog presenter;

	ExchangeBean exchangeBean;
	/**
	 * Index into exchangeBean's data of the tapped row. It stays -1 until a row is tapped, and
	 * zhiFuNext does nothing while it is -1.
	 */
	private int positions = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
		titl.setText("充值金币");
		getSuccessData();

	}

	private void getSuccessData() {

		// The dialog is kept in a field so both callbacks can dismiss it; zhiFuNext later replaces
		// it with a new dialog.
		presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
		presenter.show();

		OkHttpUtils.post().url(OpenApi.GoodsList).addParams("type_id", "1").build().execute(new CallbackUtil() {

			@Override
			public void onError(Call call, Exception e, int id) {
				presenter.dismiss();
				ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
			}

			@Override
			public void onResponse(Object response, int id) {
				presenter.dismiss();
				try {
					exchangeBean = new Gson().fromJson(response.toString(), new TypeToken<ExchangeBean>() {
					}.getType());
					// Only status 1 fills the list; any other status leaves the screen empty with
					// no message, and a parse failure shows the generic HTTP error toast.
					if (exchangeBean.getStatus() == 1) {
						initView(exchangeBean);
					}

				} catch (Exception e) {
					presenter.dismiss();
					ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));

				}
			}

		});
	}

	private void initView(final ExchangeBean exchange) {

		adapter = new ExchangeAdapter(ExchangeActivity.this, exchange.getData());
		cashListView.setAdapter(adapter);

		cashListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				positions = position;
				// Every item's tag is cleared before the tapped one is set, so at most one item is
				// marked at a time.
				for (int i = 0; i < exchange.getData().size(); i++) {
					exchange.getData().get(i).setTag(false);
				}
				if (exchange.getData().get(position) != null) {
					exchange.getData().get(position).setTag(true);
					// The adapter is refreshed only when the tapped item exists, so the new
					// selection gets redrawn.
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@OnClick({ R.id.left_break, R.id.ok })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_break:
			finish();
			break;
		case R.id.ok:
			zhiFuNext();
			break;
		}
	}

	private void zhiFuNext() {
		if (positions != -1) {
			// The selected item's name must be non-empty, or no order request is sent.
			String money = exchangeBean.getData().get(positions).getName();
			if (!TextUtils.isEmpty(money)) {
				presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
				presenter.show();
				PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getOrderList);
				builder.addParams("type_id", "1");
				// The goods id of the selected row is sent as product_id, alongside the same
				// type_id 1 used for the list.
				builder.addParams("product_id", exchangeBean.getData().get(positions).getGoods_id());

				builder.build().execute(new CallbackUtil() {

					@Override
					public void onError(Call call, Exception e, int id) {
						presenter.dismiss();
						ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
					}

					@Override
					public void onResponse(Object response, int id) {
						presenter.dismiss();
						try {
							OrderBean orderBean = new Gson().fromJson(response.toString(), new TypeToken<OrderBean>() {
							}.getType());
							if (orderBean.getStatus() == 1) {
								Intent intent = new Intent(ExchangeActivity.this, RechargeActivity.class);
								intent.putExtra(AppTag.PAY_ID, orderBean.getData().getOrder_num());
								// The price is read through positions when the response arrives,
								// so it comes from whichever row is selected at that moment.
								intent.putExtra(AppTag.RECHARGE_REQUST_RESULT_TAG,
										exchangeBean.getData().get(positions).getPrice());
								startActivity(intent);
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
}
