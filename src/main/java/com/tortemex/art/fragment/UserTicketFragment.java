/*
 * Shows the user's e-tickets in one of two modes, chosen by the fragment argument: IS_TO_READY
 * lists unused tickets and any other value lists used ones. The fragment builds the list, the
 * pull-to-refresh layout and the empty/error layout, then attaches a presenter that reports back
 * through the UserEticketView callbacks. Each loadList call records whether it is a first load or
 * a pull-to-refresh, and that flag decides where progress and failures are shown. Paging is
 * started by a scroll listener, and its progress is shown through the footer's states.
 */
package com.tortemex.art.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.art.R;
import com.tortemex.art.activity.TicketDetailActivity;
import com.tortemex.art.adapter.UserETicketAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.ETicketDetail;
import com.tortemex.art.entity.UserEticket;
import com.tortemex.art.mvp.user.usereticket.UserEticketContract;
import com.tortemex.art.mvp.user.usereticket.UserEticketModelImpl;
import com.tortemex.art.mvp.user.usereticket.UserEticketPresenterImpl;

import java.util.List;

/**
 * 票夹
 *
 */

public class UserTicketFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener, EmptyLayout.ErrorNetWorkLoadData, UserEticketContract.UserEticketView{
    /**
     * Key for the single string argument; onCreate compares its value against IS_TO_READY.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Only this value selects unused tickets; any other value, IS_END included, selects used ones.
     */
    public static final String IS_TO_READY = "is_to_ready";
    public static final String IS_END = "is_end";

    EmptyLayout mEmptyLayout;

    SwipeRefreshLayout srl;
    RecyclerView rv;

    private String mParam1;
    /**
     * False requests unused tickets and true requests used ones; every request branch below reads
     * it, and it stays false when the fragment has no arguments.
     */
    private boolean isEnd;
    /**
     * Set by each loadList call; paging requests never change it, so it always reflects the last
     * full load.
     */
    private boolean isFirst;
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    LinearLayoutManager layoutManager;
    UserETicketAdapter userETicketAdapter;
    UserEticketContract.UserEticketPresenter userEticketPresenter;
    FooterView footerView;
    public UserTicketFragment() {

    }

    /**
     * Pass IS_TO_READY or IS_END so onCreate can pick the ticket mode.
     */
    public static UserTicketFragment newInstance(String param1) {
        UserTicketFragment fragment = new UserTicketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            if(mParam1.equals(IS_TO_READY)){
                isEnd = false;
            }else{
                isEnd = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_ticket, container, false);
        initView(view);
        // The presenter is created per view and detached in onDestroyView, so the listeners set up
        // in initView only use it once this line has run.
        userEticketPresenter = new UserEticketPresenterImpl();
        userEticketPresenter.attach(this,new UserEticketModelImpl());
        return view;
    }

    private void initView(View view) {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_user_eticket_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.fragment_user_eticket_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(mActivity);
        rv = (RecyclerView) view.findViewById(R.id.fragment_user_eticket_rv);

        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        userETicketAdapter = new UserETicketAdapter(mActivity);
        userETicketAdapter.setOnClickItem(new UserETicketAdapter.OnClickItem() {
            @Override
            public void getItemTicketId(String ticketId) {
                TicketDetailActivity.startTicketDetailActivity(mActivity,ticketId);
            }
        });
        rv.setAdapter(userETicketAdapter);

        // The footer must be attached so RecyclerViewStateUtils can switch it between Normal,
        // Loading, TheEnd and NetWorkError.
        userETicketAdapter.addFooterView(footerView);

        // Scrolling near the end asks for the next page in the same mode as the first page.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                if(!isEnd){
                    userEticketPresenter.requestUnusedMore();
                }else{
                    userEticketPresenter.requestUsedMore();
                }
            }
        };
        rv.addOnScrollListener(recyclerViewLoadCommon);

    }

    @Override
    public void loadData() {
        // A first load, so progress and errors appear in the EmptyLayout rather than the refresh
        // spinner.
        loadList(true);
    }

    public void loadList(boolean isFirst) {
        this.isFirst = isFirst;
        // Resets the footer so a TheEnd or error state left by earlier paging doesn't carry over
        // into the reloaded list.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        if(!isEnd){
            userEticketPresenter.requestUnused();
        }else{
            userEticketPresenter.requestUsed();
        }
    }

    @Override
    public void onRefresh() {
        // Passes false so progress uses the swipe spinner, and a failure shows a toast while the
        // current list stays visible.
        loadList(false);
    }

    @Override
    public void loadAgain() {
        // Retry from the EmptyLayout's network-error view, treated as a first load again.
        loadList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter along with the view; the next onCreateView attaches a new one.
        if(userEticketPresenter!=null){
            userEticketPresenter.detach();
        }
    }

    @Override
    public void onSuccess(List<UserEticket> userEtickets) {
        // First-page results replace the list through setList; later pages go through setListMore.
        userETicketAdapter.setList(userEtickets);
    }

    @Override
    public void onFail(String warnMessage) {
        // For example, a failed initial load shows the full network-error state with its retry,
        // while a failed pull-to-refresh only shows warnMessage as a toast.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        }else{
            shortToast(warnMessage);
        }
    }

    @Override
    public void onEmpty() {
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setEmptyText(getString(R.string.this_no_ticket));
        mEmptyLayout.setImageViewBackGround(R.drawable.no_ticket);
    }

    @Override
    public void onEnd(List<UserEticket> userEtickets) {
        // The first page is also the last, so the footer shows TheEnd at once.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        userETicketAdapter.setList(userEtickets);
    }

    @Override
    public void onSuccessMore(List<UserEticket> userEtickets) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        userETicketAdapter.setListMore(userEtickets);
    }

    @Override
    public void onFailMore() {
        // The footer's retry repeats the next-page request for the current mode, with the same
        // branch as loadMoreData.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                if(!isEnd){
                    userEticketPresenter.requestUnusedMore();
                }else{
                    userEticketPresenter.requestUsedMore();
                }
            }
        });
    }

    @Override
    public void onEndMore(List<UserEticket> userEtickets) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        userETicketAdapter.setListMore(userEtickets);
    }

    @Override
    public void showMoreProgressBar() {
        // Paging progress always uses the footer, whatever isFirst holds.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Mirrors showProgressBar: the same isFirst flag decides which indicator to clear.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        }else{
            srl.setRefreshing(false);
        }
    }

    @Override
    public void showProgressBar() {
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        }else{
            srl.setRefreshing(true);
        }
    }

    /**
     * Part of the contract; this list fragment does nothing with ticket detail results.
     */
    @Override
    public void onSuccessETicket(ETicketDetail eTicketDetail) {

    }

    @Override
    public void onFailETicket(String warnMessage) {

    }
}
