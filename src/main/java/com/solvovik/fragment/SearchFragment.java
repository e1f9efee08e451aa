/*
 * Shows a paged member list with a header strip of top members, a two-tab drop-down for one sort
 * or one filter choice, pull-to-refresh with load-more, and a banner that animates in and out as
 * the network changes. Setup runs from initFindViewById: it registers for EventBus network events
 * and a connectivity receiver, builds the views, then asks for page 1 of the default list.
 * getVipData (default list) and getSearchData (picked sort or filter) post to the same member-list
 * endpoint and share the page counter and requestSeq, so only the newest request's answer is
 * applied. Each accepted answer clears the rows on page 1, appends members, advances page and
 * rebuilds the top-member strip through initVipData. searchNotify lets the host replace the rows
 * directly, and onDestroy undoes both registrations.
 */
package com.solvovik.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.adapter.SearchGridAdapter;
import com.solvovik.adapter.SearchListAdapter;
import com.solvovik.anim.DropDownAnim;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.networkutils.NetEvent;
import com.solvovik.networkutils.network.NetUtils;
import com.solvovik.networkutils.receiver.NetReceiver;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.DropDownMenu;
import com.solvovik.util.HorizontalListView;
import com.solvovik.util.ListDropDownAdapter;
import com.solvovik.util.MyListViews;
import com.solvovik.util.NetUtil;
import com.solvovik.util.ZToast;
import com.solvovik.view.home.bean.HomeBean;
import com.solvovik.view.search.SearchActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class SearchFragment extends BaseFragment {
    /**
     * Receives both tab titles, both popup lists and the content view in initView.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.rl_right_clink)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * 无网络状态布局
     */
    @BindView(R.id.network) RelativeLayout no_network_rl;
    /**
     * Registered on the host activity in initReceive and unregistered there again in onDestroy.
     */
    private NetReceiver mReceiver;
    private DropDownAnim dropDownAnim;
    /**
     * Tab titles; a tab shows its title again when the first entry of its list is picked.
     */
    private String[] headers = {"排序条件","筛选条件"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * Sort entries; the entry at position p is sent to getSearchData as p + 1.
     */
    private String[] ages = {"默认排序","收入排序","最新加入","最近登录"};
    /**
     * Filter entries, mapped to getSearchData values the same way as the sort entries.
     */
    private String[] sexs = {"同城老乡","固定工作","有车","有房"};
    private ListDropDownAdapter ageAdapter;
    private ListDropDownAdapter sexAdapter;
    private MyListViews listView;
    private TextView textView;
    /**
     * Horizontal strip inside the list header, filled with the top members of the latest accepted
     * answer.
     */
    private HorizontalListView gridView;
    private SearchListAdapter adapter;
    private SearchGridAdapter gridAdapter;
    private PullToRefreshLayout refresh_view;
    /**
     * Rows asked for per request, sent as page_size.
     */
    private int pagesize=10;
    /**
     * Next page to request, 1-based: reset to 1 by a drop-down pick or a pull-down, raised by one
     * after each accepted status-1 answer.
     */
    private int page=1;
    /**
     * The sort or filter picked last (searchType null: none yet), asked for again by a pull-down
     * and by later pages.
     */
    private int sortPiant,filterPiant;
    private String searchType;
    /**
     * Number of the latest list request; a response from an earlier one is dropped.
     */
    private int requestSeq;
    private RelativeLayout null_layout;
    private ImageView null_image;
    /**
     * Latest parsed answer; initVipData reads the top members from it, so it must be set first.
     */
    private HomeBean homeBean;
    private TextView search_hint;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search,container,false);
        return view;
    }
    @Override
    protected void initFindViewById(View view) {
        StatusBarUtil.setColor(getActivity(),getResources().getColor(R.color.head_bar));
        titl.setText("搜索");
        tvRight.setText("搜索条件");
        rl_left.setVisibility(View.INVISIBLE);
        // Paired with the unregister in onDestroy; it lets onEventMainThread receive NetEvent
        // posts.
        EventBus.getDefault().register(this);
        initReceive();
        initView();
        // First load: page 1 of the default list with type 2, before any sort or filter is picked.
        getVipData(pagesize,page,2);
    }

    private void initView() {
        //排序条件下拉列表
        final ListView sortView=new ListView(getActivity());
        sortView.setDividerHeight(-1);
        ageAdapter=new ListDropDownAdapter(getActivity(), Arrays.asList(ages));
        sortView.setAdapter(ageAdapter);
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                // Position 0 is the default entry, so the tab shows its title instead of the entry
                // text.
                mDropDownMenu.setTabText(position==0?headers[0]:ages[position]);
                mDropDownMenu.closeMenu();
                // Page is reset before the request so the answer clears the old rows instead of
                // appending to them.
                page=1;
                // The filter value is stored as -1, so picking a sort drops any earlier filter;
                // the two never combine.
                getSearchData(position+1,-1,"排序条件");
            }
        });
        //筛选条件下拉列表
        final ListView screenView=new ListView(getActivity());
        screenView.setDividerHeight(-1);
        sexAdapter=new ListDropDownAdapter(getActivity(), Arrays.asList(sexs));
        screenView.setAdapter(sexAdapter);
        screenView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sexAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position==0?headers[1]:sexs[position]);
                mDropDownMenu.closeMenu();
                page=1;

                // The sort value is stored as -1, so picking a filter drops any earlier sort.
                getSearchData(-1,position+1,"筛选条件");
            }
        });
        popupViews.add(sortView);
        popupViews.add(screenView);
        //嵌入主布局
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.custom_layout,null);
        View view_item=LayoutInflater.from(getActivity()).inflate(R.layout.gridview_search__layout,null);
        LinearLayout layout= (LinearLayout) view.findViewById(R.id.ll_null);
        search_hint= (TextView) view_item.findViewById(R.id.search_hint);
        search_hint.setText("抱歉没找到相关会员，系统给你推荐以下会员！");
        // Hidden until an answer with list_nums equal to 1 makes it visible.
        search_hint.setEnabled(false);
        search_hint.setVisibility(View.GONE);
        refresh_view= (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView= (MyListViews) view.findViewById(R.id.search_listview);
        gridView= (HorizontalListView) view_item.findViewById(R.id.horizon_listview);
        // The list actually used is the refresh layout's pullable view, replacing the one found
        // above.
        listView = (MyListViews) refresh_view.getPullableView();
        // The header goes in before setAdapter below, which older ListView versions require; it
        // becomes list position 0.
        listView.addHeaderView(view_item);
        null_layout= (RelativeLayout) view.findViewById(R.id.null_layout);
        null_image= (ImageView) view.findViewById(R.id.null_image);
        textView= (TextView) view.findViewById(R.id.text);
        adapter=new SearchListAdapter(getActivity());
        listView.setAdapter(adapter);
        // popupViews was filled in the same order as headers: sort list first, filter list second.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers),popupViews,view);
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SearchActivity.class);
                // Started on the activity, so the result reaches the host activity's
                // onActivityResult rather than this fragment.
                getActivity().startActivityForResult(intent,AppTag.SEARCH_RESULT);
            }
        });
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page=1;
                // No pick yet means the default list; otherwise the last sort or filter is asked
                // for again.
                if (searchType==null){
                    getVipData(pagesize,page,2);
                }else {
                    getSearchData(sortPiant,filterPiant,searchType);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page already points at the next page after each successful load
                if (searchType==null){
                    getVipData(pagesize,page,2);
                }else {
                    getSearchData(sortPiant,filterPiant,searchType);
                }
            }
        });
    }

    /**
     * Loads page `page` for one sort or one filter choice, and keeps the choice for a pull-down
     * and later pages. Any `type` other than "排序条件" is treated as a filter. Only values 1 to 3
     * add a parameter: sort 1→102, 2→103, 3→104, and filter 1→201, 2→202, 3→203. For example, the second sort entry (position 1) sends sort_id
     * 103, while value 4 sends neither parameter. Without a network it only ends the load-more and
     * refresh spinners.
     */
    private void getSearchData(int piant1,int piant2,String type){
        // The choice is stored before the network check, so an offline pick is still retried by
        // the next pull.
        sortPiant=piant1;
        filterPiant=piant2;
        searchType=type;
        if (NetUtil.isNetworkAvailable(getActivity())){
            // Taking a new number here makes any answer still pending from an earlier request
            // stale.
            final int seq=++requestSeq;
            PostFormBuilder builder=OkHttpUtils.post()
                    .url(OpenApi.getMemberList);
            builder.addParams("page_size",""+pagesize);
            builder.addParams("page",""+page);
            // Type is always 2 here, matching the default load.
            builder.addParams("type","2");
            if (type.equals("排序条件")){
                if(piant1>=0&& piant1==1){
                    builder.addParams("sort_id","102");
                }
                if(piant1>=0&& piant1==2){
                    builder.addParams("sort_id","103");
                }
                if(piant1>=0&& piant1==3){
                    builder.addParams("sort_id","104");
                }
            }else {
                if (piant2>=0&& piant2==1){
                    builder.addParams("filter_id","201");
                }
                if (piant2>=0&& piant2==2){
                    builder.addParams("filter_id","202");
                }
                if (piant2>=0&& piant2==3){
                    builder.addParams("filter_id","203");
                }
            }
            builder.build().execute(new CallbackUtil() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Page is unchanged on error, so a later load-more asks for the same page
                    // again; errors are not checked against requestSeq.
                    refresh_view.loadmoreFinish(0);
                    refresh_view.refreshFinish(0);
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                }
                @Override
                public void onResponse(Object response, int id) {
                    // The spinners end before the staleness check, so even a dropped answer stops
                    // them.
                    refresh_view.loadmoreFinish(0);
                    refresh_view.refreshFinish(0);
                    try {
                        if (seq!=requestSeq) {
                            return;
                        }
                        // Malformed JSON or missing data throws here and ends in the catch below
                        // with the error toast.
                        homeBean=new Gson().fromJson(response.toString(), HomeBean.class);
                        if (homeBean.getStatus()==1) {
                            // The hint shows only when list_nums is exactly 1; any other value
                            // hides it.
                            if (homeBean.getData().getList_nums()==1){
                                search_hint.setVisibility(View.VISIBLE);
                            }else {
                                search_hint.setVisibility(View.GONE);
                            }
                            // Page 1 replaces the rows; later pages append. Example: the first
                            // answer moves page from 1 to 2, so load-more then asks for page 2.
                            if (page==1) {
                                adapter.clearList();
                            }
                            adapter.addSubList(homeBean.getData().getList_member());
                            page=page+1;
                            // The strip and the row click listener are rebuilt on every accepted
                            // page.
                            initVipData();
                        } else {
                            // A status other than 1 shows the server message and leaves rows and
                            // page as they were.
                            ZToast.getInstance().showToastNotHide(homeBean.getMsg());
                        }
                    }catch (Exception e){
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        e.printStackTrace();
                    }
                }
            });
        }else {
            // Offline, nothing is requested; only the spinners are stopped.
            refresh_view.loadmoreFinish(0);
            refresh_view.refreshFinish(0);
        }
    }

    /**
     * Loads one page of members. A `type` of 0 leaves out the type parameter. Without a network it
     * only ends the load-more and refresh spinners.
     */
    private void getVipData(int pagesize,int pageno,int type){
        if (!NetUtil.isNetworkAvailable(getActivity())){
            refresh_view.loadmoreFinish(0);
            refresh_view.refreshFinish(0);
        }else {
            final int seq=++requestSeq;
            PostFormBuilder builder=OkHttpUtils.post().url(OpenApi.getMemberList);
            // Every call in this class passes 2, so the type parameter is always sent here.
            if (type!=0){
                builder.addParams("type",""+type);
            }
            builder.addParams("page_size",""+pagesize);
            builder.addParams("page",""+pageno);
            builder.build().execute(new CallbackUtil() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    refresh_view.loadmoreFinish(0);
                    refresh_view.refreshFinish(0);
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                }
                @Override
                public void onResponse(Object response, int id) {
                    refresh_view.loadmoreFinish(0);
                    refresh_view.refreshFinish(0);
                    try {
                        if (seq!=requestSeq) {
                            return;
                        }
                        homeBean=new Gson().fromJson(response.toString(), HomeBean.class);
                        // Unlike getSearchData, a status other than 1 is ignored without a toast.
                        if (homeBean.getStatus()==1) {
                            // An empty first page leaves the current rows and page untouched.
                            if (pageno==1&&homeBean.getData().getList_member().size()==0){
                            }else {
                                // Checks the page field, not pageno; every caller passes the
                                // field, so both agree.
                                if (page==1) {
                                    adapter.clearList();
                                }
                                adapter.addSubList(homeBean.getData().getList_member());
                                page=page+1;
                                initVipData();
                            }

                        }
                    }catch (Exception e){
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        e.printStackTrace();
                    }
                }
            });
            // Set again on each online call; tapping the image retries the default list at the
            // current page.
            null_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVipData(pagesize,page,2);
                }
            });

        }
    }

    private void initVipData(){
        // Each call replaces the strip with the top members of the latest answer.
        gridAdapter=new SearchGridAdapter(getActivity(),homeBean.getData().getTop_member());
        gridView.setAdapter(gridAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean tag = false;
                // Position 0 is the header strip, so row n is adapter item n - 1; position 3 opens
                // the member at index 2.
                if (position != 0) {
                    Intent intent = new Intent(getActivity(), InfoDataActivity.class);
                    // Always false here.
                    intent.putExtra(AppTag.BASE_INFO_FIND_DATA, tag);
                    intent.putExtra(AppTag.UserId, adapter.getList().get(position - 1).getJb_id());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * 刷新列表是否推荐的数据
     *
     */
    public void searchNotify(HomeBean home) {
        // Replaces the list with the given members, then empties both member lists of the passed
        // HomeBean, so the caller's object is left empty. A list request still in flight is
        // dropped when it answers.
        requestSeq++;
        // Page and searchType are left as they were, so a later load-more continues the earlier
        // query's paging.
        adapter.clearList();
        adapter.addSubList(home.getData().getList_member());
        adapter.notifyDataSetChanged();
        home.getData().getList_member().clear();
        home.getData().getTop_member().clear();
    }



    /**
     * 初始化广播事件过滤器
     */
    private void initReceive() {
        // 绑定广播接受者
        mReceiver = new NetReceiver();
        // 广播接受类型
        IntentFilter mFilter = new IntentFilter();
        // Only connectivity-change broadcasts reach the receiver.
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册广播接受者和事件类型
        getActivity().registerReceiver(mReceiver, mFilter);
    }

    // App接受到EventBus发送的事件后回调对应该方法

    public void onEventMainThread(NetEvent event) {
        // greenrobot EventBus calls methods named onEventMainThread on the main thread, so the
        // view can be changed here.
        setNetState(event.isNet());
    }

    /**
     * 设置网络连接状态
     *
     * @param netState
     */
    public void setNetState(boolean netState) {
        // Skipped while the banner view is not bound.
        if (no_network_rl != null) {
            if (netState) {//有网络
                dropDownAnim = new DropDownAnim(no_network_rl, 80, false);
                dropDownAnim.setDuration(300);
            } else {//无网络
                // Made visible first so the entering animation can be seen.
                no_network_rl.setVisibility(View.VISIBLE);
                dropDownAnim = new DropDownAnim(no_network_rl, 80, true);
                dropDownAnim.setDuration(300);
            }
            // Each event starts a fresh 300 ms animation on the banner with height value 80.
            no_network_rl.startAnimation(dropDownAnim);
            // Tapping the banner opens the system network settings.
            no_network_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetUtils.startToSettings(getActivity());
                }
            });
        }

    }

    @Override

    public void onDestroy() {
        // Guarded because the receiver exists only after initReceive has run.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        // Undoes the register in initFindViewById so the bus no longer calls this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
