/*
 * Builds the home screen: one vertical RecyclerView whose HandPickAdapter carries four header
 * views (a slide banner with a paged category grid, a seminar block, a horizontal life-user list
 * and a title row) and a loading footer. Loading runs in two stages: loadData asks the home
 * presenter for header data, onSuccessScroll fills the headers and then requests the first
 * hand-picked page, and the scroll listener requests further pages. The isFirst flag, set by each
 * loadData call, decides whether progress and errors go to the EmptyLayout or to the
 * pull-to-refresh spinner. A registered broadcast receiver and the social presenter's follow
 * callbacks update the message dot and the follow state of life-user rows. initView must run
 * before loadData, because it creates the presenters that loadData calls.
 */
package com.tortemex.art.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.ArticleActivity;
import com.tortemex.art.activity.CityActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.HotTopicActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.MessageActivity;
import com.tortemex.art.activity.MessageCommentActivity;
import com.tortemex.art.activity.SearchHotActivity;
import com.tortemex.art.activity.SeminarActivity;
import com.tortemex.art.activity.TicketDetailActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.adapter.HandPickAdapter;
import com.tortemex.art.adapter.HomeLifeUserAdapter;
import com.tortemex.art.adapter.HomeSeminarAdapter;
import com.tortemex.art.adapter.viewpager.HomeAutoViewPagerAdapter;
import com.tortemex.art.adapter.viewpager.HomeRecyclerAdapter;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.AutoScrollViewPager;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleBarTranform;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewTitleBar;
import com.tortemex.art.entity.Cate;
import com.tortemex.art.entity.CityLocation;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.ScrollHeader;
import com.tortemex.art.entity.Selection;
import com.tortemex.art.entity.Slide;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.home.HomePageContract;
import com.tortemex.art.mvp.home.HomePageModelImpl;
import com.tortemex.art.mvp.home.HomePagePresenterImpl;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Implements the title-bar, refresh, home-page view, empty-layout retry and social view
 * interfaces, so the widgets and both presenters call back into this one object.
 */
public class HomeFragment extends BaseFragment implements  TitleBarTranform.TitleBarTranXListener ,
        SwipeRefreshLayout.OnRefreshListener ,HomePageContract.HomePageView
        ,EmptyLayout.ErrorNetWorkLoadData,SocialContract.SocialView{
//--> 展示View
    // Title
    TitleBarTranform mTitleBar;
    // 页面整体

    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout srl;
    RecyclerView rv;

    // Head
    View headerView;
    // 顶部滚动广告
    AutoScrollViewPager autoScrollViewPager;
    /**
     * Holds one indicator dot per slide; it is rebuilt on each initScrollHeader call and hidden
     * when there is a single slide.
     */
    LinearLayout ll_indicator;
    /**
     * Wraps the auto-scrolling banner; onSuccessScroll sets it to GONE when the slide list is
     * empty.
     */
    LinearLayout ll_viewpager;

    /**
     * Pages through the category grid; each page is one view from recyclerViewList.
     */
    ViewPager viewPager;
    /**
     * Page views for the category pager, cleared and re-inflated on every initRecyclerHeader call
     * so that stale pages from an earlier city are not kept.
     */
    List<View> recyclerViewList=new ArrayList<>();

    // 研讨会
    View seminarHeaderView;
    ImageView iv_first;
    ImageView iv_second;
    RecyclerView rv_seminar;

    // 有颜说生活达人
    View lifeUserHeaderView;
    TextView tv_all_lifeuser;
    RecyclerView rv_lifeuser;
    // 有颜说头标题
    View youyanTitleHeaderView;
    //Footer
    FooterView footerView;
//--> 数据层
    // 有颜说Heaer数据
    ScrollHeader scrollHeader;

    /**
     * Manages the main list; the load-more scroll listener reads it, and it scrolls the list back
     * to the top after each first-page load.
     */
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager seminarLayoutManager;
    /**
     * Used in showFollowProgress and hideFollowProgress to find a life-user row view on screen by
     * layout position.
     */
    LinearLayoutManager lifeUserLayoutManager;

    /**
     * Feed most recently tapped in the life-user list; follow broadcasts and article results
     * (request 301) write into this object.
     */
    private Feed mLifeFeed;
    /**
     * Set only in onClickToUserHome, not when an article is opened, and changeLifeFollowState uses
     * it without adding a header offset.
     */
    private int mLifePosition;

    //Adapter
    HomeRecyclerAdapter homeRecyclerAdapter;
    HandPickAdapter handPickAdapter;
    HomeAutoViewPagerAdapter homeAutoViewPagerAdapter;
    HomeSeminarAdapter homeSeminarAdapter;
    HomeLifeUserAdapter homeLifeUserAdapter;

    /**
     * Both presenters are attached in initView and detached in onDestroyView.
     */
    HomePagePresenterImpl homePagePresenter;
    SocialContract.SocialPresenter socialPresenter;
    // 加载第一页数据
    boolean isFirst;
    //记录选择的城市ID
    String cityId;
    // 监听广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // The action string selects the update; one intent can match only one of the three groups
        // below.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A login and a message-count change both just recompute the red dot from the counts
            // stored in preferences.
            if ("com.tortemex.art.LoginManager.LOGIN".equals(action)
                    || "message_change".equals(action)) {
                changeMessageCount();
            }
            // The follow and cancel-follow broadcasts flip the follow flag of mLifeFeed, so they
            // only affect the user last opened from the life-user list.
            if("home_follow".equals(action)){
                changeLifeFollowState(true);
            }
            if("home_cancel_follow".equals(action)){
                changeLifeFollowState(false);
            }
        }
    };
    /**
     * Host callback for the "all" link in the life-user header. The click listener calls it
     * without a null check, so setOnClickAll must be called before that link can be tapped.
     */
    private OnClickAll onClickAll;

    public interface OnClickAll{
        void onClickLifeAll();
    }

    public void setOnClickAll(OnClickAll onClickAll){
        this.onClickAll=onClickAll;
    }
    RecyclerViewTitleBar recyclerViewLoadData;

    /**
     * Last slide list shown; onResume and onHiddenChanged restart auto-scroll only when it is
     * non-empty, so an empty banner never scrolls.
     */
    List<Slide> listSlide=new ArrayList<>();
    /**
     * Stops the banner timer while the fragment is not in the foreground; onResume below starts it
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
       if(autoScrollViewPager!=null){
           autoScrollViewPager.stopAutoScroll();
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(autoScrollViewPager!=null&&listSlide.size()>0){
            autoScrollViewPager.startAutoScroll();
        }
    }

    /**
     * The flags are string values, "1" for following and "0" for not following, which matches the
     * check in onClickFollow. The change is a no-op until a life-user row has been tapped.
     */
    private void changeLifeFollowState(boolean isFollow){
        if(mLifeFeed!=null){
            if(isFollow){
                mLifeFeed.is_following="1";
            }else {
                mLifeFeed.is_following="0";
            }
            homeLifeUserAdapter.notifyItemChanged(mLifePosition);
        }
    }

    /**
     * Order matters here: initView runs initCity, which writes my_city_id before the next lines
     * read it, and it also creates the presenter that loadData uses.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view= LayoutInflater.from(mActivity).inflate(R.layout.fragment_home,container,false);
        initView(view);
        initReceiver();
        cityId= PreferenceUtil.getString("my_city_id");
        // The true flag makes the first load show its progress and errors through the EmptyLayout
        // rather than the swipe spinner.
        loadData(cityId,true);
        return view;
    }

    /**
     * Subscribes to the four actions handled in mReceiver; onDestroyView removes the registration.
     */
    private void initReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.tortemex.art.LoginManager.LOGIN");
        filter.addAction("message_change");
        filter.addAction("home_follow");
        filter.addAction("home_cancel_follow");
        AppBroadcastManager.register(mReceiver,filter);
    }

    /**
     * Sets the JPush tag set to the saved city push name, or to an empty set when there is none.
     * It then binds the alias to the logged-in uid, or deletes the alias for a guest. The integer
     * arguments are passed to JPush as given.
     */
    public void initPushCity(){
        HashSet<String> tagSet = new HashSet<>();
        String cityPushName=PreferenceUtil.getString("my_city_push_name");
        if(!TextUtils.isEmpty(cityPushName)){
            tagSet.add(cityPushName);
        }
        JPushInterface.setTags(mActivity,2,tagSet);

        if(LoginManager.getInstance().isLogin()){
            JPushInterface.setAlias(YouYanApplication.youYanApplication,1,LoginManager.getInstance().getLoginInfo().uid);
        }else {
            JPushInterface.deleteAlias(YouYanApplication.youYanApplication,3);
        }
    }

    private void initView(View view){
        initCity();
        initPushCity();

        // The title bar shows the stored location city name, falling back to the literal 北京 when
        // none is saved.
        mTitleBar= (TitleBarTranform) view.findViewById(R.id.fragment_home_titlebar);
        // 获取当前城市
        String cityName=PreferenceUtil.getString("city_location_cityname");
        if(!TextUtils.isEmpty(cityName)){
            mTitleBar.setCityName(cityName);
        }else {
            mTitleBar.setCityName("北京");
        }
        mTitleBar.setTitleBarTranXListener(this);

        mEmptyLayout= (EmptyLayout) view.findViewById(R.id.fragment_home_empty);
        mEmptyLayout.setErrorNetWorkLoadData(this);

        rv= (RecyclerView) view.findViewById(R.id.fragment_home_rv);

        linearLayoutManager=new LinearLayoutManager(mActivity);
        rv.setLayoutManager(linearLayoutManager);
        handPickAdapter=new HandPickAdapter(mActivity);
        // Hand-picked rows open the activity screen for the tapped event id.
        handPickAdapter.setOnClickItem(new HandPickAdapter.OnClickItem() {
            @Override
            public void onClick(String event_id) {
                ActivitesActivity.startHuodongActivity(mActivity,event_id);
            }
        });
        rv.setAdapter(handPickAdapter);

        // The scroll listener triggers load-more and shrinks or grows the title bar as the list
        // scrolls; the third constructor argument is passed as given.
        recyclerViewLoadData=new RecyclerViewTitleBar(linearLayoutManager,mActivity,0) {
            // The request reads the cityId field at call time, so after a city change, later pages
            // follow the newly chosen city.
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                // 加载更多
                homePagePresenter.requestHandPickMore(cityId);
            }

            @Override
            public void titleHeightToShort() {
                mTitleBar.setToReduce();
            }

            @Override
            public void titleHeightToLong() {
                mTitleBar.setToAdd();
            }
        };

        // Pull-to-refresh calls onRefresh, which reloads with isFirst false so progress shows on
        // this spinner.
        srl= (SwipeRefreshLayout) view.findViewById(R.id.fragment_home_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);



        initHeadScroll();
        initHeadSeminar();
        initHeadLifeUser();
        initHeadTitle();

        footerView=new FooterView(mActivity);
        // Headers are added in display order: banner and categories, seminar block, life users,
        // then the title row. Hand-picked items follow them, with the footer last.
        handPickAdapter.addHeaderView(headerView);
        handPickAdapter.addHeaderView(seminarHeaderView);
        handPickAdapter.addHeaderView(lifeUserHeaderView);
        handPickAdapter.addHeaderView(youyanTitleHeaderView);
        handPickAdapter.addFooterView(footerView);
        rv.addOnScrollListener(recyclerViewLoadData);

        // Each presenter is given this fragment as its view and a new model; both must exist
        // before loadData or any follow click.
        socialPresenter=new SocialPresenterImpl();
        socialPresenter.attach(this,new SocialModelImpl());

        homePagePresenter=new HomePagePresenterImpl();
        homePagePresenter.attach(this,new HomePageModelImpl());
    }

    private void initHeadTitle(){


        // Inflated without a parent, so the view has no layout params until the RecyclerView
        // assigns them.
        youyanTitleHeaderView= LayoutInflater.from(mActivity).inflate(R.layout.header_home_title,null);
    }

    private void initHeadSeminar(){
        // Inflated against rv without attaching, so the view gets RecyclerView layout params that
        // setHeadViewVisibility can resize.
        seminarHeaderView=LayoutInflater.from(mActivity).inflate(R.layout.header_home_seminar,rv,false);
        iv_first= (ImageView) seminarHeaderView.findViewById(R.id.header_home_seminar_first_iv);
        iv_second= (ImageView) seminarHeaderView.findViewById(R.id.header_home_seminar_second_iv);
        rv_seminar= (RecyclerView) seminarHeaderView.findViewById(R.id.header_home_seminar_rv);

        seminarLayoutManager=new LinearLayoutManager(mActivity);
        seminarLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_seminar.setLayoutManager(seminarLayoutManager);
        homeSeminarAdapter=new HomeSeminarAdapter(mActivity);
        rv_seminar.setAdapter(  homeSeminarAdapter);
        rv_seminar.setFocusableInTouchMode(false);
        rv_seminar.requestFocus();
    }

    /**
     * Builds the horizontal life-user strip. Row taps open an article or a user page, and follow
     * taps go through the social presenter.
     */
    private void initHeadLifeUser(){
        lifeUserHeaderView=LayoutInflater.from(mActivity).inflate(R.layout.header_home_life_user,null);
        tv_all_lifeuser= (TextView) lifeUserHeaderView.findViewById(R.id.header_home_lifeuser_all_tv);
        tv_all_lifeuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAll.onClickLifeAll();
            }
        });
        rv_lifeuser= (RecyclerView) lifeUserHeaderView.findViewById(R.id.header_home_lifeuser_all_rv);


        lifeUserLayoutManager=new LinearLayoutManager(mActivity);
        lifeUserLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_lifeuser.setLayoutManager(lifeUserLayoutManager);
        homeLifeUserAdapter=new HomeLifeUserAdapter(mActivity);
        homeLifeUserAdapter.setOnClickItem(new HomeLifeUserAdapter.OnClickItem() {
            @Override
            public void onClickItem(Feed feed) {
                // 点击进入详情
                mLifeFeed=feed;
                // Request code 301 brings like, collection and comment state back through
                // onActivityResult into mLifeFeed.
                ArticleActivity.startArticleForResultFragment(mActivity,HomeFragment.this,feed,301);
            }

            @Override
            public void onClickToUserHome(Feed feed,int position) {
                mLifeFeed=feed;
                mLifePosition=position;
                if(LoginManager.getInstance().isLogin()){
                    // The boolean passed on tells the user page whether it shows the logged-in
                    // user's own page. It is true only when a logged-in uid equals the feed
                    // author's uid.
                    if(LoginManager.getInstance().getLoginInfo().uid.equals(feed.uid)){
                        UserHomepageActivity.startUserHomepageActivity(mActivity,feed.uid,true);
                    }else {
                        UserHomepageActivity.startUserHomepageActivity(mActivity,feed.uid,false);
                    }
                }else {
                    UserHomepageActivity.startUserHomepageActivity(mActivity,feed.uid,false);
                }
            }

            @Override
            public void onClickFollow(String isFollow, String uid,int position) {
                // Guests are sent to login instead of following. A flag of "0" means not yet
                // following, so it follows; any other value cancels the follow.
                if(LoginManager.getInstance().isLogin())
                {
                    if(isFollow.equals("0")){
                        socialPresenter.toFollowUser(uid,position);
                    }else {
                        socialPresenter.toCancelFollowUser(uid,position);
                    }
                }else {
                    LoginActivity.startLoginActivityForResult(mActivity,300);
                }
            }
        });
        ((SimpleItemAnimator)rv_lifeuser.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off just above, so notifyItemChanged after a follow toggle
        // redraws the row in place without a cross-fade.
        rv_lifeuser.setAdapter(  homeLifeUserAdapter);
        rv_lifeuser.setFocusableInTouchMode(false);
        rv_lifeuser.requestFocus();
    }
    /**
     * Maps the stored location city code to an area id and push name through the cached city_list.
     * A missing code, an empty list or no match all store the fixed id "2" with the push name 北京市.
     * The first list entry whose city_code matches wins.
     */
    private void initCity(){
        // 获取当前城市code
        String cityCode=PreferenceUtil.getString("city_location_citycode");
        // 获取所有的城市列表
        List<CityLocation> cityLocations=PreferenceUtil.getDataList("city_list",CityLocation.class,false);
        if(TextUtils.isEmpty(cityCode)||cityLocations==null||cityLocations.isEmpty()){
            //获取数据错误均默认为北京
            PreferenceUtil.saveString("my_city_id","2");
            PreferenceUtil.saveString("my_city_push_name","北京市");
            return;
        }
        for(CityLocation cityLocation : cityLocations){
            if(cityLocation.city_code.equals(cityCode)){
                PreferenceUtil.saveString("my_city_id",cityLocation.area_id);
                PreferenceUtil.saveString("my_city_push_name",cityLocation.name);
                return ;
            }
        }
        PreferenceUtil.saveString("my_city_id","2");
        PreferenceUtil.saveString("my_city_push_name","北京市");
    }

    /**
     * Only looks up the banner, category pager and indicator views; their content is set later in
     * onSuccessScroll.
     */
    private void initHeadScroll(){
        headerView= LayoutInflater.from(mActivity).inflate(R.layout.header_home_scroll_viewpager,null);
        autoScrollViewPager= (AutoScrollViewPager) headerView.findViewById(R.id.fragment_home_header_autovp);
        ll_viewpager= (LinearLayout) headerView.findViewById(R.id.fragment_home_header_rlfirst);
        viewPager= (ViewPager) headerView.findViewById(R.id.fragment_home_header_vp);
        ll_indicator= (LinearLayout) headerView.findViewById(R.id.fragment_home_header_indicator);
    }

    /**
     * Resets the footer to Normal and requests only the header data. The first hand-picked page is
     * requested from onSuccessScroll, so a header failure also stops the list from loading.
     */
    public void loadData(String cityId,boolean isFirst){
        this.isFirst=isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        homePagePresenter.requestHeadScroll(cityId);
    }

    /**
     * Handles show and hide transactions, which do not pass through onPause and onResume, so the
     * banner timer is toggled here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            autoScrollViewPager.stopAutoScroll();
        }else if(listSlide.size()>0){
            autoScrollViewPager.startAutoScroll();
        }
    }

    @Override
    public void titleLeftClick() {
        // Passes the server's hot search keys to the search screen when the header data has any;
        // otherwise it opens search without them.
        if(scrollHeader!=null&&scrollHeader.hot_search_key!=null&&!scrollHeader.hot_search_key.isEmpty()){
            SearchHotActivity.startSearchHotActivity(mActivity,(ArrayList)scrollHeader.hot_search_key);
        }else {
            SearchHotActivity.startSearchHotActivity(mActivity);
        }
    }


    @Override
    public void titleRightClick() {
        // A guest is first sent to login with request 1002, and a successful login then opens the
        // message screen from onActivityResult.
        if(LoginManager.getInstance().isLogin()){
            MessageActivity.startMessageActivityForResult(mActivity,this,1000);
        }else {
            LoginActivity.startLoginActivityForResult(mActivity,this,1002);
        }
    }

    @Override
    public void titleSmallClick() {
        CityActivity.startCityActivityForResult(mActivity,this,20);
    }

    @Override
    public void onRefresh() {
        loadData(cityId,false);
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled picker or login leaves the state
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != AppCompatActivity.RESULT_OK) {
            return;
        }
        switch (requestCode){
            case 20:
                // 城市选择
                String cityName=data.getStringExtra("clickcityname");
                // This local variable shadows the field, which is why the field is assigned
                // through this.cityId before reloading.
                String cityId=data.getStringExtra("clickcityid");
                mTitleBar.setCityName(cityName);
                this.cityId=cityId;
                // A city change reloads with isFirst false, so progress appears on the swipe
                // spinner instead of the full-screen state.
                loadData(cityId,false);
                break;
            case 1000:
                changeMessageCount();
                break;
            case 1002:
                MessageActivity.startMessageActivityForResult(mActivity,this,1000);
                break;
            case 301:
                // 来自详情页数据
                if(!TextUtils.isEmpty(data.getStringExtra("is_interest"))){
                    mLifeFeed.collection.is_coll=data.getStringExtra("is_interest");
                    mLifeFeed.dig.is_digg=data.getStringExtra("is_dig");
                    mLifeFeed.dig.count=data.getStringExtra("dig_count");
                    mLifeFeed.comment_count=data.getStringExtra("comment_count");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Detaches both presenters so late callbacks stop touching views, and unregisters the receiver
     * that initReceiver registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(homePagePresenter!=null){
            homePagePresenter.detach();
        }
        if(socialPresenter!=null){
            socialPresenter.detach();
        }
        if (mReceiver !=null){
            AppBroadcastManager.unregister(mReceiver);
        }
    }

    /**
     * Stores the header for titleLeftClick, then shows or hides each header section by whether its
     * list has items. The slide and cate lists are read without a null check, while selection and
     * life are null-checked. The last step requests the first page of the main list.
     */
    @Override
    public void onSuccessScroll(final ScrollHeader scrollHeader) {
        this.scrollHeader=scrollHeader;
        // 顶部滚动
        if(!scrollHeader.slide.isEmpty()){
            ll_viewpager.setVisibility(View.VISIBLE);
            initScrollHeader(scrollHeader.slide);
        }else {
            ll_viewpager.setVisibility(View.GONE);
        }
        // RecyclerView
        if(!scrollHeader.cate.isEmpty()){
            viewPager.setVisibility(View.VISIBLE);
            initRecyclerHeader(  scrollHeader.cate);
        }else {
            viewPager.setVisibility(View.GONE);
        }
        //Seminar
        if(scrollHeader.selection!=null&&!scrollHeader.selection.isEmpty()){
            setHeadViewVisibility(seminarHeaderView,true);
            loadSeminarHeader(scrollHeader.selection);
        }else {
            setHeadViewVisibility(seminarHeaderView,false);
        }
        //LifeUser
        if(scrollHeader.life!=null&&!scrollHeader.life.isEmpty()){
            setHeadViewVisibility(lifeUserHeaderView,true);
            homeLifeUserAdapter.setList(scrollHeader.life);
        }else {
            setHeadViewVisibility(lifeUserHeaderView,false);
        }
        // 加载第一页数据
        homePagePresenter.requestHandPick(cityId);
    }


    /**
     * The first two selections fill the two image slots, and any from index 2 onward go to the
     * horizontal list. For 5 selections, images show 0 and 1 and the list gets 2, 3 and 4. For 1
     * selection, the second image turns INVISIBLE, keeping its space, and the list is GONE. The
     * caller passes a non-empty list, so get(0) is safe.
     */
    private void loadSeminarHeader(final List<Selection> selection){
        iv_first.setVisibility(View.VISIBLE);
        iv_second.setVisibility(View.VISIBLE);
        rv_seminar.setVisibility(View.VISIBLE);
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_first, R.color.common_background_color
                , selection.get(0).image, DisplayUtil.dip2px(mActivity, 4.0F));
        iv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClickSeminar(selection.get(0).action,selection.get(0).action_id);
            }
        });
        // The visibility set above is reset on every call, so a second image hidden by an earlier,
        // shorter list becomes visible again.
        if(selection.size()>1){
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_second, R.color.common_background_color
                    , selection.get(1).image, DisplayUtil.dip2px(mActivity, 4.0F));
            iv_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toClickSeminar(selection.get(1).action,selection.get(1).action_id);
                }
            });
        }else {
            iv_second.setVisibility(View.INVISIBLE);
        }
        // Collects every selection after the first two; for 2 or fewer selections this stays empty
        // and the strip is hidden.
        final List<Selection> listCurrent = new ArrayList<>();
        for(int i=0;i<selection.size();i++){
            if(i>1){
                listCurrent.add(selection.get(i));
            }
        }
        if(!listCurrent.isEmpty()){
            homeSeminarAdapter.setOnClickItem(new HomeSeminarAdapter.OnClickItem() {
                @Override
                public void onClickItem(String action,String action_id) {
                    toClickSeminar(action,action_id);
                }
            });
            homeSeminarAdapter.setList(listCurrent);
        }else {
            rv_seminar.setVisibility(View.GONE);
        }
    }

    private void initRecyclerHeader(List<Cate> list){
        // One page view per group of eight categories, the last one partial; 7 give 1 page, 19 give 3.
        int page=(list.size()+7)/8;
        recyclerViewList.clear();
        for(int i=0;i<page;i++){
            View view=LayoutInflater.from(mActivity).inflate(R.layout.layout_recyclerview,null);
            recyclerViewList.add(view);
        }

        homeRecyclerAdapter=new HomeRecyclerAdapter(list,recyclerViewList,mActivity);
        // The limit is the category count minus one, which is never below page count minus one, so
        // every page stays alive. With one category the limit is 0, and ViewPager treats values
        // below 1 as 1.
        viewPager.setOffscreenPageLimit(list.size()-1);
        viewPager.setAdapter(homeRecyclerAdapter);
    }

    /**
     * Builds one dot per slide with the first one selected, and hides the dots for a single slide.
     * It then binds the adapter and starts auto-scroll at a 2500 ms interval when there are
     * slides.
     */
    private void initScrollHeader(List<Slide> list){
        listSlide=list;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // Margins are raw pixels, while the 6 dp dot size is converted with dip2px.
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.height = DisplayUtil.dip2px(mActivity, 6.0F);
        params.width = DisplayUtil.dip2px(mActivity, 6.0F);
        ll_indicator.removeAllViews();
        if(list.size()!=1){
            ll_indicator.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                ImageView iv_marking = new ImageView(mActivity);
                iv_marking.setLayoutParams(params);
                iv_marking.setImageResource(R.drawable.selector_viewpager_marking_white);
                if (i == 0) {
                    iv_marking.setSelected(true);
                } else {
                    iv_marking.setSelected(false);
                }
                ll_indicator.addView(iv_marking);
            }
        }else {
            ll_indicator.setVisibility(View.GONE);
        }

        homeAutoViewPagerAdapter=new HomeAutoViewPagerAdapter(mActivity,list);
        autoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                    View view = ll_indicator.getChildAt(i);
                    // Taking the modulo of the page position maps it onto the dots, so for 3 dots,
                    // page 7 selects dot 1. With no dots the loop body never runs, so the modulo
                    // is never taken with a zero divisor.
                    if (position % ll_indicator.getChildCount() == i) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        autoScrollViewPager.setInterval(2500L);
        autoScrollViewPager.setAdapter(homeAutoViewPagerAdapter);
        if (list.size() > 0) {
            autoScrollViewPager.startAutoScroll();
        } else {
            autoScrollViewPager.stopAutoScroll();
        }
    }

    /**
     * Both unread counts are stored as strings that default to "0"; the dot shows when either one
     * parses to more than zero.
     */
    private void changeMessageCount(){
        int sys_count=Integer.valueOf(PreferenceUtil.getString("system_count","0"));
        int youyan_count=Integer.valueOf(PreferenceUtil.getString("youyan_message_count","0"));
        if(sys_count>0||youyan_count>0){
            mTitleBar.setCirclePointVisible(true);
        }else {
            mTitleBar.setCirclePointVisible(false);
        }
    }

    /**
     * On the first load, a header failure shows the network-error state, whose retry calls
     * loadAgain. On a refresh or city change it only shows a toast and keeps the old content.
     */
    @Override
    public void onFailScroll(String message) {
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        }else {
            shortToast(message);
        }
    }

    /**
     * Replaces the list with the first page and jumps back to the top; the message dot is
     * refreshed at the same time.
     */
    @Override
    public void onSuccess(List<HandPick> list) {
        changeMessageCount();
        handPickAdapter.setList(list);
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onFail(String message) {
        shortToast(message);
    }

    /**
     * Clears old items and shows the end footer, so a city with no data shows only the headers.
     */
    @Override
    public void onEmpty() {
        handPickAdapter.clearList();
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
    }

    @Override
    public void onSuccessMore(List<HandPick> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        handPickAdapter.setListMore(list);
    }

    /**
     * The error footer's retry repeats the same load-more request for the current cityId.
     */
    @Override
    public void onFailMore() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                 // 加载更多数据失败
                // 网络不好情况加载更多
                    homePagePresenter.requestHandPickMore(cityId);
            }
        });
    }

    /**
     * The last page is appended and the footer switches to TheEnd, so no further load-more
     * requests follow.
     */
    @Override
    public void onEndMore(List<HandPick> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        handPickAdapter.setListMore(list);
    }

    /**
     * A first page that is also the last: the list is replaced, the footer shows TheEnd and the
     * list scrolls to the top.
     */
    @Override
    public void onEnd(List<HandPick> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        handPickAdapter.setList(list);
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    /**
     * Routes by isFirst, as showProgressBar does, so that each load clears the same indicator it
     * showed.
     */
    @Override
    public void hideProgressBar() {
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        }else {
            srl.setRefreshing(false);
        }
    }



    @Override
    public void showProgressBar() {
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        }else {
            srl.setRefreshing(true);
        }
    }



    /**
     * Retry from the network-error state repeats a first load for the current city.
     */
    @Override
    public void loadAgain() {
        loadData(cityId,true);
    }



    /**
     * The presenter's position is a data index, so the adapter's header count is added to get the
     * layout position. The row is used as found, whereas hideFollowProgress returns early when the
     * row is not laid out.
     */
    @Override
    public void showFollowProgress(boolean isFollow,int position) {
        View view=lifeUserLayoutManager.findViewByPosition(homeLifeUserAdapter.getHeaderViewCount()+position);
        ProgressBar pb_follow= (ProgressBar) view.findViewById(R.id.item_header_lifeuser_follow_pb);
        TextView tv_follow= (TextView) view.findViewById(R.id.item_header_lifeuser_follow_tv);
        pb_follow.setVisibility(View.VISIBLE);
        tv_follow.setVisibility(View.GONE);
    }

    @Override
    public void hideFollowProgress(int position) {
        View view=lifeUserLayoutManager.findViewByPosition(homeLifeUserAdapter.getHeaderViewCount()+position);
        if(view==null){
            return;
        }
        ProgressBar pb_follow= (ProgressBar) view.findViewById(R.id.item_header_lifeuser_follow_pb);
        TextView tv_follow= (TextView) view.findViewById(R.id.item_header_lifeuser_follow_tv);
        pb_follow.setVisibility(View.GONE);
        tv_follow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessFollow(int position) {
        follow(true,position);
    }

    @Override
    public void onSuccessCancelFollow(int position) {
        follow(false,position);
    }

    @Override
    public void onFailFollow(String message) {
        shortToast(message);
    }

    /**
     * The SocialView callbacks for comments, feed deletion and social failures take no action on
     * this screen.
     */
    @Override
    public void commentActivitesSuccess(Comment comment) {

    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void toFailSocial(String message) {

    }
    /**
     * Updates the follow flag of the data item at the presenter's position, then redraws it at
     * that position plus the adapter's header count.
     */
    public void follow(boolean isFollow,int position){
        Feed feed=homeLifeUserAdapter.getList().get(position);
        if(isFollow){
            feed.is_following="1";
        }else {
            feed.is_following="0";
        }
        homeLifeUserAdapter.notifyItemChanged(homeLifeUserAdapter.getHeaderViewCount()+position);
    }


    /**
     * Maps a server action code to a target screen, passing action_id as the screen's id argument.
     * Codes "4" and "9" both open the comment-dig screen. Codes "2", "11" and any unknown code do
     * nothing.
     */
    public void toClickSeminar(String action,String action_id){
        switch (action){
            case "1":
                ActivitesActivity.startHuodongActivity(mActivity,action_id);
                break;
            case "2":
                break;
            case "3":
                // 话题详情
                HotTopicActivity.startHotTopicActivity(mActivity,action_id);
                break;
            case "4":
                CommentDigActivity.startCommentDigActivity(mActivity,action_id);
                break;
            case "5":
                WebViewCommonActivity.startWebViewCommonActivity(mActivity,action_id);
                break;
            case "6":
                SeminarActivity.startSeminarActivity(mActivity,action_id,mActivity.getString(R.string.seminar_detail));
                break;
            case "7":
                TicketDetailActivity.startTicketDetailActivity(mActivity,action_id);
                break;
            case "8":
                //个人主页
                if(LoginManager.getInstance().isLogin()&&LoginManager.getInstance().getLoginInfo().uid.equals(action_id)){
                    UserHomepageActivity.startUserHomepageActivity(mActivity,action_id,true);
                }else {
                    UserHomepageActivity.startUserHomepageActivity(mActivity,action_id,false);
                }
                break;
            case "9":
                // 原作详情
                CommentDigActivity.startCommentDigActivity(mActivity,action_id);
                break;
            case "10":
                // 评论
                MessageCommentActivity.startMessageCommentActivity(mActivity,action_id);
                break;
            case "11":
                break;
            default:
                break;
        }
    }

    /**
     * Header views sit inside the adapter, so hiding one needs a zero width and height as well as
     * GONE; otherwise the RecyclerView would still reserve space for it. Views inflated without a
     * parent have no params yet, so new params are made. Showing restores wrap-content height and
     * full width.
     */
    public void setHeadViewVisibility(View view, boolean isVisible){
        RecyclerView.LayoutParams param=(RecyclerView.LayoutParams)view.getLayoutParams();
        if(param==null){
            param=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        if(isVisible){
            param.height=RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width=RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        }else {
            param.height=0;
            param.width=0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(param);
    }
}
