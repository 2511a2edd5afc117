/*
 * Shows the system messages 20 at a time through MsgSystemPresenter, whose View callbacks below
 * update the list, the loading view and the paging state. load records the requested page before
 * it asks, so each callback knows whether it answers the first page or a later one. The first page
 * gets the full-screen loading, error and empty states and resets the list; later pages load
 * silently, and a failed one steps page back. Loading the first page also asks
 * ConversationReadPresenter to mark the stored system conversation read, and that confirmation
 * decides whether leaving the screen broadcasts a conversation refresh.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.IntentAction;
import com.ixtevel.kon.driver.contract.ConversationReadContract;
import com.ixtevel.kon.driver.contract.MsgSystemContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.model.entity.MsgSystem;
import com.ixtevel.kon.driver.model.entity.SystemMessage;
import com.ixtevel.kon.driver.presenter.ConversationReadPresenter;
import com.ixtevel.kon.driver.presenter.MsgSystemPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.SystemMessageAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息: lists the system messages page by page; the next page loads when the last row
 * shows and the previous page was full.
 */
public class MessageSystemActivity extends BaseActivity implements MsgSystemContract.View, LoadingView.OnReloadListener,
        ConversationReadContract.View {

    /**
     * Rows per request. A reply with exactly this many rows is taken to mean more pages may
     * follow.
     */
    private static final int PAGE_SIZE = 20;

    private Context context;
    private Activity activity;
    private MsgSystemPresenter presenter;
    private LoadingView loadingView;
    private SystemMessageAdapter adapter;
    private List<SystemMessage> list = new ArrayList<>();
    private int page = 1;
    /**
     * Set while a request is out, so scrolling does not ask for the same page twice.
     */
    private boolean isLoading;
    private boolean hasMore;
    private ConversationReadPresenter readPresenter;
    /**
     * Stays true until the read mark is confirmed. Only after that does back broadcast a refresh.
     */
    private boolean isHasUnread = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system);
        context = getApplicationContext();
        activity = this;
        readPresenter = new ConversationReadPresenter();
        readPresenter.init(context, this);
        presenter = new MsgSystemPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/message/messages");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_message_system);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnReLoadListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SystemMessageAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only when the last loaded row is on screen. hasMore starts false, so
                // scrolling loads nothing until a full first page has arrived.
                if (hasMore && !isLoading && layoutManager.findLastVisibleItemPosition() == list.size() - 1) {
                    load(page + 1);
                }
            }
        });

        load(1);
    }

    private void load(int page) {
        // Stored before the request, so the callbacks below can tell the first page from later
        // ones.
        this.page = page;
        isLoading = true;
        presenter.systemMsg(this, page, PAGE_SIZE);
    }

    @Override
    public void onReload() {
        // A retry from the error view always restarts from the first page.
        load(1);
    }

    @Override
    public void loadingMsgSystem() {
        // Later pages load without covering the rows already shown.
        if (page == 1) {
            loadingView.loading();
        }
    }

    @Override
    public void networkErrorMsgSystem() {
        isLoading = false;
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        failed();
    }

    @Override
    public void emptyMsgSystem() {
        isLoading = false;
        hasMore = false;
        // An empty later page only stops paging; the rows already shown stay.
        if (page == 1) {
            loadingView.noData(LoadingView.TYPE_MESSAGE, false);
        }
    }

    @Override
    public void errorMsgSystem(String msg) {
        isLoading = false;
        ErrorHandleUtil.formatError(activity, msg);
        failed();
    }

    /**
     * On the first page the error view offers a reload. On a later page, page steps back so the
     * next scroll asks for the same page again: a failed page 3 leaves page at 2, and the retry
     * requests 3.
     */
    private void failed() {
        if (page == 1) {
            loadingView.loadError();
        } else {
            page--;
        }
    }

    @Override
    public void showMsgSystem(List<MsgSystem.Data> msgSystemList) {
        isLoading = false;
        loadingView.setGone();
        if (page == 1) {
            list.clear();
            // The stored conversations sort by type, so the system entry (type 2) comes first.
            List<Conversation> stored = DBManager.getConversationTop(UserUtil.getUserId(context));
            // Marks the conversation read with type 2 and the stored conversation's sender id.
            // showConversationRead then clears isHasUnread.
            if (!stored.isEmpty() && stored.get(0).getType() == 2) {
                readPresenter.markRead(this, stored.get(0).getSender_id(), 2);
            }
        }
        // The server rows carry the same fields as the stored system message the adapter shows.
        Gson gson = new Gson();
        for (MsgSystem.Data data : msgSystemList) {
            // Serialises each server row to JSON and reads it back as a SystemMessage, so fields
            // are copied by matching names.
            list.add(gson.fromJson(gson.toJson(data), SystemMessage.class));
        }
        // For example, 20 rows keep paging on and 7 rows end it.
        hasMore = msgSystemList.size() == PAGE_SIZE;
        adapter.notifyDataSetChanged();
    }

    /**
     * Once read, the conversation list and the message tab's badge refresh from the stored rows.
     */
    @Override
    public void onBackPressed() {
        if (!isHasUnread) {
            sendBroadcast(new Intent(IntentAction.ACTION_UPDATE_CONVERSATION));
        }
        super.onBackPressed();
    }

    @Override
    public void showConversationRead() {
        isHasUnread = false;
    }
}
