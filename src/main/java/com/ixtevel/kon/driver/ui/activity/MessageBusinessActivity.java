/*
 * Shows the business messages from one sender as a list loaded ten at a time through
 * ConversationDetailPresenter, which calls back into the show and error methods below. The list
 * holds the messages, with a shared header item appended at its end while a further page may
 * exist, and loadMore asks for the next page using the msgId cursor that the presenter reports
 * through showMsgId. After the first network page it marks the conversation read, and only after
 * that succeeds does back broadcast a business-conversation update.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ConversationDetailContract;
import com.ixtevel.kon.driver.contract.ConversationReadContract;
import com.ixtevel.kon.driver.model.entity.BusinessMessage;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.presenter.ConversationDetailPresenter;
import com.ixtevel.kon.driver.presenter.ConversationReadPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BusinessMessageAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.PullToLoadMsgRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageBusinessActivity extends BaseActivity implements
        ConversationDetailContract.View, PullToLoadMsgRecyclerView.OnLoadMoreListener,
        ConversationReadContract.View {

    private Context context;
    private Activity activity;
    private long msgId;
    private long senderId;
    private ConversationDetailPresenter presenter;
    private List<BusinessMessage> list = new ArrayList<>();
    /**
     * One instance is reused as the load-more marker, so contains and remove can find that same
     * object in the list again.
     */
    private BusinessMessage header = new BusinessMessage();
    private BusinessMessageAdapter adapter;
    private ConversationReadPresenter readPresenter;
    /**
     * Stays true until the mark-read call reports success, and it decides whether back sends the
     * update broadcast.
     */
    private boolean isHasUnread = true;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullToLoadMsgRecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_message);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;

        readPresenter = new ConversationReadPresenter();
        readPresenter.init(context, this);

        presenter = new ConversationDetailPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setToolbar(toolbar, R.string.title_msg_business);
        setGoogleTag("/in/androidD/message/messageb");

        // Without an id extra the sender id falls back to -10.
        senderId = getIntent().getLongExtra("id", -10L);
        // marks the "load more" header item
        header.setMessage_type(-100);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollDirection(1);
        recyclerView.setOnLoadMoreListener(this);
        adapter = new BusinessMessageAdapter(context, activity, list);
        recyclerView.setAdapter(adapter);

        // The first request starts with msgId still 0, before any showMsgId callback has set a
        // cursor.
        presenter.business(this, 1, 10, msgId, senderId, false, true, true);
    }

    @Override
    public void loadMore() {
        // Repeats the first request with the stored msgId and flipped flags, so the result comes
        // back with isLoadingMore true and appends instead of replacing.
        presenter.business(this, 1, 10, msgId, senderId, true, false, false);
    }

    @Override
    public void showConversationChat(List<ChatMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {

    }

    @Override
    public void showConversationChatDB(List<ChatMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {

    }

    @Override
    public void showConversationBusinessDB(List<BusinessMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {
        loadingView.setGone();
        list.clear();
        list.addAll(data);
        // A full page of 10 leaves room for more, so the header goes after the messages. A shorter
        // page skips the header and marks the list as loading instead.
        if (list.size() == 10) {
            list.add(header);
        } else {
            recyclerView.setLoading(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showConversationBusiness(List<BusinessMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {
        loadingView.setGone();

        // A fresh load replaces the whole list and, on a full page, puts the header in first so
        // the messages are inserted ahead of it. Only a fresh load asks for the conversation to be
        // marked read.
        if (!isLoadingMore) {
            list.clear();
            if (data.size() == 10) {
                list.add(header);
            }
            readPresenter.markRead(this, senderId, 1);
        }
        recyclerView.setLoading(false);
        // Data goes just before the last item, which is the header whenever one is present. Fresh
        // load of 10: the list is [header] and data goes in at 0, giving 10 messages then the
        // header. Loading more with 10 items in front of the header inserts at index 10, still
        // before the header. With an empty list the index is 0.
        list.addAll(list.size() > 0 ? list.size() - 1 : list.size(), data);
        // A short follow-up page means nothing older is left, so the header is dropped; for
        // example a page of 4 adds 4 messages and removes it.
        if (isLoadingMore && data.size() < 10) {
            list.remove(header);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void networkErrorConversationDetail(boolean isLoadingMore, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.loadError();
        }
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void loadingConversationDetail(boolean isLoadingMore, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.loading();
        }
    }

    @Override
    public void showMsgId(long msg_id) {
        this.msgId = msg_id;
    }

    @Override
    public void emptyConversationDetail(boolean isLoadingMore, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.setGone();
        } else {
            if (list.contains(header)) {
                list.remove(header);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void errorConversationDetail(String error, boolean isLoadingMore, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.loadError();
        }
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out only after mark-read succeeded, so other screens refresh their
        // unread state only when it changed.
        if (!isHasUnread) {
            Intent intent = new Intent();
            intent.setAction("com.ixtevel.kon.driver.update.conversation.business");
            sendBroadcast(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void showConversationRead() {
        isHasUnread = false;
    }
}
