/*
 * Shows the user's assigned matchmaker and shop details. It fetches them with a parameterless POST
 * to makerProper. On status 1, initDate copies the name, mobile number, shop name, shop phone and
 * shop address into the text views and loads the shop image. Any other status shows the server's
 * msg text in a toast.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.round.RoundedImageView;
import com.solvovik.view.home.bean.ExclusiveBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ExclusiveMatchmakerActivity extends BaseActivity {
	@BindView(R.id.titl_titl)
	TextView titl_titl;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.auth_titl)
	TextView auth_titl;
	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.imageview)
	RoundedImageView imageview;
	@BindView(R.id.phone)
	TextView phone;

	Dialog presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exclusive_matchmaker);
		titl_titl.setText("专属红娘");
		getData();
	}

	@OnClick({ R.id.left_break })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_break:
			finish();
			break;
		}
	}

	/**
	 * The loading dialog is shown before the request and dismissed first thing in both callbacks.
	 */
	private void getData() {
		presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
		presenter.show();
		OkHttpUtils.post().url(OpenApi.makerProper).build().execute(new CallbackUtil() {

			@Override
			public void onError(Call call, Exception e, int id) {
				presenter.dismiss();
				ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
			}

			@Override
			public void onResponse(Object response, int id) {
				presenter.dismiss();
				// The response is parsed straight into ExclusiveBean with no try block, unlike the
				// other screens.
				ExclusiveBean exclusiveBean = new Gson().fromJson(response.toString(), ExclusiveBean.class);
				if (exclusiveBean.getStatus() == 1) {
					initDate(exclusiveBean);
				} else
					ZToast.getInstance().showToastNotHide(exclusiveBean.getMsg());

			}

		});

	}

	private void initDate(ExclusiveBean exclusiveBean) {
		tv_name.setText(exclusiveBean.getData().getMaker_name());
		tv_phone.setText(exclusiveBean.getData().getMaker_mobile());
		auth_titl.setText(exclusiveBean.getData().getShop_name());
		phone.setText(exclusiveBean.getData().getShop_phone());
		tv_address.setText(exclusiveBean.getData().getShop_address());
		// The same drawable is passed for both image option arguments, and these options are used
		// when displaying the shop image.
		DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic,
				R.drawable.loding_photo_pic);
		ImageLoader.getInstance().displayImage(exclusiveBean.getData().getShop_img(), imageview, options);

	}
}
