/*
 * Fills one conversation list from two sources. showLocal copies the stored conversations from
 * DBManager, and ConversationPresenter fetches them from the server and answers through
 * loadingConversation, emptyConversation, errorConversation, networkError or showConversation.
 * initView shows the stored copy first and then starts the fetch. onResume and the update
 * broadcast re-read the stored copy. The loading view is raised only while list is empty, so a
 * failed refresh leaves earlier rows on screen. The receiver is registered on the application
 * context in initView and unregistered in onDestroyView.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ConversationContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.presenter.ConversationPresenter;
import com.ixtevel.kon.driver.ui.adapter.MessageAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the system and business entries and the chats, first as stored, then as the
 * server has them (pull to refresh loads again). The conversation service's update broadcast
 * reloads the stored list. A chat swiped open shows "撤销"; touching anywhere else hides that
 * conversation.
 */
public class MessageFragment extends BaseFragment implements ConversationContract.View,
        SwipeRefreshLayout.OnRefreshListener, LoadingView.OnReloadListener {

    /**
     * The broadcast sender must use exactly this action for UpdateReceiver to fire.
     */
    private static final String ACTION_UPDATE = "com.ixtevel.kon.driver.update.conversation";

    private Activity activity;
    private Context context;
    /**
     * Read once in initView; showLocal uses it to pick this user's stored conversations.
     */
    private long userId;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private MessageAdapter adapter;
    private List<Conversation> list = new ArrayList<>();
    private ConversationPresenter presenter;
    private UpdateReceiver receiver;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        activity = getActivity();
        context = activity.getApplicationContext();
        presenter = new ConversationPresenter();
        presenter.initView(context, this);
        return view;
    }

    @Override
    public void initView() {
        userId = UserUtil.getUserId(context);
        adapter = new MessageAdapter(context, activity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Watches only ACTION_DOWN and always returns false, so scrolls and clicks still reach the
        // rows.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    SwipeLayout swipe = child == null ? null : (SwipeLayout) child.findViewById(R.id.swipe);
                    // A touch on an open swipe row is left alone, so its button can be pressed. A
                    // touch on a closed row, on a row without a swipe view, or on empty space
                    // calls removeItem.
                    if (swipe == null || swipe.getOpenStatus() != SwipeLayout.Status.Open) {
                        adapter.removeItem();
                    }
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        loadingView.setOnReLoadListener(this);

        receiver = new UpdateReceiver();
        context.registerReceiver(receiver, new IntentFilter(ACTION_UPDATE));

        // Order matters: the stored rows go up first, so loadingConversation finds list non-empty
        // and keeps the loading view hidden.
        showLocal();
        onRefresh();
    }

    /**
     * Shows the stored conversations, if any.
     */
    private void showLocal() {
        List<Conversation> stored = DBManager.getConversationTop(userId);
        // With nothing stored, the current rows and loading view stay as they are, so an empty
        // database never clears a list the server filled.
        if (!stored.isEmpty()) {
            loadingView.setGone();
            list.clear();
            list.addAll(stored);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Shared by pull to refresh, the reload button and initView.
        presenter.conversation(this, 1, 0, false);
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading a conversation elsewhere changes its stored unread count.
        if (adapter != null) {
            showLocal();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Leaving the tab calls removeItem, as a touch outside an open row does.
            adapter.removeItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unregistering when initView never ran and so never registered the receiver.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void loadingConversation() {
        if (list.isEmpty()) {
            loadingView.loading();
        }
    }

    @Override
    public void emptyConversation() {
        // Every presenter callback ends the pull-to-refresh spinner, whatever the outcome of the
        // fetch.
        refreshLayout.setRefreshing(false);
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.noData(LoadingView.TYPE_MESSAGE, false);
    }

    @Override
    public void errorConversation(String result) {
        refreshLayout.setRefreshing(false);
        // Stored rows stay on screen after a failed fetch; the error view shows only when nothing
        // is listed.
        if (list.isEmpty()) {
            loadingView.loadError();
        }
        ErrorHandleUtil.formatError(activity, result);
    }

    @Override
    public void networkError() {
        refreshLayout.setRefreshing(false);
        if (list.isEmpty()) {
            loadingView.loadError();
        }
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showConversation(List<Conversation> conversations) {
        refreshLayout.setRefreshing(false);
        loadingView.setGone();
        // The server's result replaces the stored rows entirely.
        list.clear();
        list.addAll(conversations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so the list can be
            // changed here.
            showLocal();
        }
    }
}
