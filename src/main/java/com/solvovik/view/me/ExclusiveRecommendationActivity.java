/*
 * Shows a paged list of users for type "4" in two interchangeable views, a swipe-menu list and a
 * grid, both fed from the same responses. getMeLikeData posts the current page. When a response
 * has items, it clears both adapters if page is 1, appends the items to both, and advances page.
 * Pull-to-refresh resets page to 1 and load-more requests the current page, each after a Handler
 * delay. The image button swaps which view is visible. The list's single swipe action posts a
 * delete, and on success removes that user from both adapters.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.swipemenulistview.SwipeMenu;
import com.solvovik.swipemenulistview.SwipeMenuCreator;
import com.solvovik.swipemenulistview.SwipeMenuItem;
import com.solvovik.swipemenulistview.SwipeMenuListView;
import com.solvovik.util.AppTag;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.GridViewAndListViewAnimation;
import com.solvovik.view.find.adapter.ExcluListAdapter;
import com.solvovik.view.me.adapter.ExclusiveRecommendationAdapter;
import com.solvovik.view.me.bean.ExclusiveRecommendationBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveRecommendationActivity extends BaseActivity{
	@BindView(R.id.head_image)
	ImageView backImg;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.gridview)
	GridView gridView;
	@BindView(R.id.img_right)
	ImageView imgRight;
	@BindView(R.id.msg_listview)
	SwipeMenuListView listView;
	@BindView(R.id.titl)
	TextView titl;
	@BindView(R.id.tv_right)
	TextView tvRight;
	private PullToRefreshLayout refresh_view;
	private ExcluListAdapter listAdapter;
	private ExclusiveRecommendationAdapter gridAdapter;
	/**
	 * Sent as type_id by both the list and delete requests, and also handed to the grid adapter.
	 */
	private String type="4";
	/**
	 * True while the grid is the shown view; listAndGrid flips it each time it swaps views.
	 */
	private boolean tag=false;
	/**
	 * The page field holds the next page to request. It moves forward only when a response has
	 * items, so one page of 10 gives page 2 next.
	 */
	private int page=1,pageSize=10;
	Dialog presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exclusive_recommendation);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.head_bar));
		backImg.setImageResource(R.drawable.back_pic);
		tvLeft.setText("返回");
		titl.setText("专属推荐");
		tvRight.setVisibility(View.GONE);
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setImageResource(R.drawable.like_grid_pic);
		refresh_view=(PullToRefreshLayout)findViewById(R.id.refresh_view);
		// This replaces the view bound by BindView with the refresh layout's pullable view. The
		// adapter, click listener and swipe menu are all attached to this instance.
		listView=(SwipeMenuListView) refresh_view.getPullableView();
		refresh_view.setOnPullListener(new MyPullListener());
		// initView must run before the first request, because the response callback writes into
		// listAdapter and gridAdapter.
		initView();
		getMeLikeData(page,pageSize);
		initDel();
		delMessage();
	}
	/**
	 * The pages argument is sent to the server, but the clear decision and the increment in the
	 * callback use the page field.
	 */
	private void getMeLikeData(final int pages, int page_size) {
		presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
		presenter.show();
		OkHttpUtils.post().url(OpenApi.UserActionList).addParams("type_id", type)
				.addParams("page", pages+"").addParams("page_size", page_size+"").build().execute(new CallbackUtil() {
				@Override
				public void onError(Call call, Exception e, int id) {
					presenter.dismiss();
					ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
				}

				@Override
				public void onResponse(Object response, int id) {
					presenter.dismiss();
					try {
						JSONObject object = new JSONObject(response.toString());
						int status = object.optInt("status");
						String msg = object.optString("msg");
						if (status == 1) {
							ExclusiveRecommendationBean	myLike = new Gson().fromJson(object.toString(),
									new TypeToken<ExclusiveRecommendationBean>() {
									}.getType());
							// An empty page leaves both adapters and page unchanged, so load-more
							// keeps asking for the same page.
							if(myLike.getData().size()!=0){
								// Clearing on page 1 makes a refresh replace the rows instead of
								// appending to them. For example, after refresh sets page to 1 and
								// 10 items arrive, both views hold those 10 and page becomes 2.
								if (page == 1) {
									listAdapter.clearList();
									gridAdapter.clearList();
								}
								listAdapter.addSubList(myLike.getData());
								listAdapter.notifyDataSetChanged();
								gridAdapter.addSubList(myLike.getData());
								gridAdapter.notifyDataSetChanged();
								page++;
							}

						} else {
							ZToast.getInstance().showToastNotHide(msg);
						}
					} catch (JSONException e) {
						ZToast.getInstance().showToastNotHide(e.toString());
						presenter.dismiss();
						e.printStackTrace();
					}

				}

			});
	}
	private void initView() {
		listView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());
		listAdapter =new ExcluListAdapter(ExclusiveRecommendationActivity.this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent =new Intent(ExclusiveRecommendationActivity.this,InfoDataActivity.class);
				// List clicks look up the user id through the list adapter's backing list by
				// position, while grid clicks go through getItem.
				intent.putExtra(AppTag.UserId,listAdapter.getMyLikes().get(position).getUser_id());
				startActivity(intent);
			}
		});

		gridView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());
		gridAdapter =new ExclusiveRecommendationAdapter(ExclusiveRecommendationActivity.this,type);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent =new Intent(ExclusiveRecommendationActivity.this,InfoDataActivity.class);
				intent.putExtra(AppTag.UserId,((ExclusiveRecommendationBean.DataBean) gridAdapter.getItem(position)).getUser_id());
				startActivity(intent);
			}
		});
	}
	@OnClick({ R.id.rl_left_clink,R.id.img_right})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_left_clink:
				finish();
				break;
			case R.id.img_right:
				listAndGrid();
				break;
		}
	}

	/**
	 * Swaps the icon and visibility of the two views and flips tag. Both views share the same
	 * data, so neither needs reloading.
	 */
	private void listAndGrid(){
		if(tag){
			imgRight.setImageResource(R.drawable.like_grid_pic);
			gridView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			tag=false;
		}else{
			imgRight.setImageResource(R.drawable.like_list_pic);
			listView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			tag=true;
		}

	}

	/**
	 * 初始化删除
	 */
	private void initDel(){
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Builds one menu item, 80dp wide with the delete icon, so it is index 0 in the click
			// handler.
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(ExclusiveRecommendationActivity.this);

				openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.head_bar)));
				openItem.setWidth(ValidUtil.dp2px(ExclusiveRecommendationActivity.this, 80));
				openItem.setTitleSize(14);
				openItem.setTitleColor(Color.WHITE);
				openItem.setIcon(R.drawable.message_del_pic);
				menu.addMenuItem(openItem);
			}
		};

		// set creator
		listView.setMenuCreator(creator);
	}

	private void delMessage() {
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Index 0 is the only item initDel adds.
				switch (index) {
					case 0:
						delItemData(position);
						// This refresh runs right after the delete request is sent, before any
						// response. The row is actually removed in delItemData's success callback.
						listAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
	}

	/**
	 * 删除单条数据
	 */
	private void delItemData(final int position){
		// The row's user id is read when the request is built. The callback later indexes the list
		// adapter with the same position.
		presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
		presenter.show();
		PostFormBuilder	builder = OkHttpUtils.post();
		builder.url(OpenApi.delMyLove);
		builder.addParams("passive_id", listAdapter.getMyLikes().get(position).getUser_id());
		builder.addParams("type_id",type);
		builder.build().execute(new CallbackUtil() {

			@Override
			public void onError(Call call, Exception e, int id) {
				presenter.dismiss();
				ZToast.getInstance().showToastNotHide("删除失败："+e.toString());

			}

			@Override
			public void onResponse(Object response, int id) {
				presenter.dismiss();
				try {
					JSONObject obj = new JSONObject(response.toString());
					String msg = obj.optString("msg");
					int status = obj.optInt("status");
					if (status == 1) {
						ZToast.getInstance().showToastNotHide(msg);
						// The bean is taken before it leaves the list adapter, so the grid adapter
						// can remove that same object rather than an index.
						ExclusiveRecommendationBean.DataBean gone = listAdapter.getMyLikes().get(position);
						listAdapter.removePositon(position);
						gridAdapter.remove(gone);
					} else {
						// A non-1 status keeps the row and shows the server's msg; a parse failure
						// only prints the stack trace.
						ZToast.getInstance().showToastNotHide(msg);
					}
				} catch (JSONException e) {
					presenter.dismiss();
					e.printStackTrace();
				}

			}

		});

	}
	/**
	 * Both callbacks defer their work by RefreshTime_2 through a Handler on the current thread's
	 * looper before requesting data.
	 */
	class MyPullListener implements PullToRefreshLayout.OnPullListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Refresh restarts from the first page after RefreshTime_2. SUCCEED is
					// reported as soon as the request is sent, before its response arrives.
					page=1;
					getMeLikeData(page,pageSize);
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
			} .sendEmptyMessageDelayed(0, RefreshTime_2);
		}
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Load-more does not reset page, so it requests the page that the last
					// non-empty response advanced to. Finish is reported before the data arrives.
					getMeLikeData(page,pageSize);
					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			} .sendEmptyMessageDelayed(0, RefreshTime_2);
		}
	}
}
