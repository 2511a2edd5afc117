/*
 * Shows one chat conversation with a single contact and lets the user send text, resend failed
 * messages and answer invite messages. onCreate sets up four presenters, and initView, part of the
 * detail view contract, prepares the views and asks for the first page. Page results come back
 * through the show, empty and error callbacks and are merged into list, the adapter's rows; index
 * 0 is the newest message because the layout is reversed. Sent messages are stored through
 * DBManager, put at index 0 and tracked in sendingList, so a failed send, reported by its index
 * there, can flag its row. While resumed, a receiver adds incoming invites and chat messages for
 * this contact, and on back the activity broadcasts whether the conversation changed.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.Manifest;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ConversationActionContract;
import com.ixtevel.kon.driver.contract.ConversationDetailContract;
import com.ixtevel.kon.driver.contract.ConversationReadContract;
import com.ixtevel.kon.driver.contract.ConversationSendContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.BusinessMessage;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.presenter.ContactPresenter;
import com.ixtevel.kon.driver.presenter.ConversationActionPresenter;
import com.ixtevel.kon.driver.presenter.ConversationDetailPresenter;
import com.ixtevel.kon.driver.presenter.ConversationReadPresenter;
import com.ixtevel.kon.driver.presenter.ConversationSendPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.ChatAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.PullToLoadMsgRecyclerView;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements ChatAdapter.OnItemActionClickListener,
        ConversationDetailContract.View, PullToLoadMsgRecyclerView.OnLoadMoreListener, ConversationReadContract.View, ConversationActionContract.View, ConversationSendContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullToLoadMsgRecyclerView recyclerView;
    @Bind(R.id.et_msg)
    EditText etMsg;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.loading_view)
    LoadingView loadingView;


    /**
     * Id of the other party, read from the "id" extra (0 if missing). It is the contact id for
     * every page load, send and DB lookup here.
     */
    private long senderId;
    private long userId;
    private Activity activity;
    private Context context;
    private ChatAdapter adapter;
    private ConversationDetailPresenter presenter;
    private ConversationActionPresenter actionPresenter;
    private ConversationSendPresenter sendPresenter;
    private ConversationReadPresenter readPresenter;
    private LoadingDialog dialog;
    /**
     * The adapter's rows, newest first. When an older page may still exist, header is the last
     * entry.
     */
    private List<ChatMessage> list = new ArrayList<>();
    /**
     * Each message sent or resent on this screen, in send order. The index passed to
     * sendPresenter.send is its position here. This class only appends, so that index still points
     * to the same message when a failure callback returns it.
     */
    private List<ChatMessage> sendingList = new ArrayList<>();
    /**
     * Placeholder row kept at the end of list, which is the top of the screen, while a full page
     * of 10 suggests older messages exist. It is removed with list.remove(header).
     */
    private ChatMessage header = new ChatMessage();
    /**
     * Paging cursor set by showMsgId and passed to the first-page and load-more requests. It is 0
     * until a result sets it.
     */
    private long msgId;
    /**
     * Starts true and turns false once showConversationRead confirms the mark-read call. Together
     * with isHasInput it decides which broadcast onBackPressed sends.
     */
    private boolean isHasUnread = true;
    /**
     * Set once any row is added on this screen, whether sent, invited or received.
     */
    private boolean isHasInput = false;
    private InviteReceiver receiver = new InviteReceiver();
    /**
     * Gets its actions and priority in initView. It is registered only between onResume and
     * onPause.
     */
    private IntentFilter filter = new IntentFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Fields must be bound before the presenters start, because initView and every callback
        // use them.
        ButterKnife.bind(this);

        // The application context goes to presenters and toasts. The Activity reference is kept
        // for dialogs and for starting activities, which need an Activity.
        context = getApplicationContext();
        activity = this;

        sendPresenter = new ConversationSendPresenter();
        sendPresenter.init(context, this);

        actionPresenter = new ConversationActionPresenter();
        actionPresenter.init(context, this);

        readPresenter = new ConversationReadPresenter();
        readPresenter.init(context, this);

        presenter = new ConversationDetailPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setToolbar(toolbar, getIntent().getStringExtra("name"));
        setGoogleTag("/in/androidD/message/conversation");

        // Defaults to 0 when the caller passed no "id" extra.
        senderId = getIntent().getLongExtra("id", 0);
        userId = UserUtil.getUserId(context);

        filter.addAction("com.ixtevel.kon.driver.update.conversation.invite");
        filter.addAction("com.ixtevel.kon.driver.notification.chat");
        // Ordered broadcasts reach higher-priority receivers first. Priority 1000 lets this
        // receiver take chats for this contact before other receivers see them.
        filter.setPriority(1000);

        // A direction of -100 sets the placeholder apart from the 1 and 0 this class gives to sent
        // and received messages.
        header.setDirection(-100);

        // Send starts disabled and at half opacity (128 of 255) until the field holds text.
        btnSend.setEnabled(false);
        btnSend.getBackground().setAlpha(128);

        dialog = new LoadingDialog(activity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout, position 0 is drawn at the bottom. Newest-first rows therefore read
        // top-down from old to new, and scrolling to 0 shows the latest message.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnLoadMoreListener(this);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideInputMethod(activity);
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // keyboard is hidden.
                return false;
            }
        });

        adapter = new ChatAdapter(context, activity, getIntent().getStringExtra("url"), list);
        adapter.setOnItemActionClickListener(this);
        recyclerView.setAdapter(adapter);

        etMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Guarded by size because scrolling to position 0 of an empty list has no target.
                if (hasFocus && list.size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including etMsg.setText("") after a send, which switches the
                // button back to disabled.
                if (s.length() == 0) {
                    btnSend.setEnabled(false);
                    btnSend.getBackground().setAlpha(128);
                } else {
                    btnSend.setEnabled(true);
                    btnSend.getBackground().setAlpha(255);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // First page request for 10 messages; msgId is still 0 at this point.
        presenter.chat(this, 1, 10, msgId, senderId, false, true, true);
    }

    @Override
    public void loadMore() {
        // Asks for the next 10 older messages, starting from the cursor last set by showMsgId.
        presenter.chat(this, 1, 10, msgId, senderId, true, false, false);
    }

    @Override
    public void showConversationChat(List<ChatMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {
        loadingView.setGone();

        // A fresh load replaces list. A full page of 10 means older messages may exist, so the
        // header goes in first and the data is inserted before it. Every fresh load also marks the
        // conversation read.
        if (!isLoadingMore) {
            list.clear();
            if (data.size() == 10) {
                list.add(header);
            }
            readPresenter.markRead(this, senderId, 0);
        }

        recyclerView.setLoading(false);
        // Inserts before the last entry, which is the header when one was added. Example: a fresh
        // page of 10 gives [header], inserts at 0 and ends with 10 messages then the header at
        // index 10. A later page of 4 inserts at index 10, before the header, and the header is
        // then removed.
        list.addAll(list.size() > 0 ? list.size() - 1 : list.size(), data);
        // On load-more, fewer than 10 rows means nothing older is left, so the header is dropped.
        if (isLoadingMore && data.size() < 10) {
            list.remove(header);
        }
        adapter.notifyDataSetChanged();

        // Only a fresh load jumps to the newest message; load-more keeps the current scroll
        // position.
        if (!isLoadingMore) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showConversationChatDB(List<ChatMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {
        recyclerView.scrollToPosition(0);

        loadingView.setGone();
        list.clear();
        list.addAll(data);
        // Cached rows get a header only when exactly 10 came back; otherwise the recycler view is
        // put into its loading state instead.
        if (list.size() == 10) {
            list.add(header);
        } else {
            recyclerView.setLoading(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showConversationBusinessDB(List<BusinessMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {

    }

    @Override
    public void showConversationBusiness(List<BusinessMessage> data, boolean isLoadingMore, boolean isShowLoadingView) {

    }

    @Override
    public void networkErrorConversationDetail(boolean isLoadingMore, boolean isShowLoadingView) {
        // The full-screen error shows only when the request showed the loading view. The toast
        // shows in every case.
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
    public void showMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public void emptyConversationDetail(boolean isLoadingMore, boolean isShowLoadingView) {
        // On a request that showed the loading view, the view is just hidden. On any other request
        // that returns nothing, the header is removed so the placeholder row disappears.
        if (isShowLoadingView) {
            loadingView.setGone();
        } else if (list.contains(header)) {
            list.remove(header);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void errorConversationDetail(String error, boolean isLoadingMore, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.loadError();
        }
        ErrorHandleUtil.formatError(activity, error);
    }

    @OnClick({R.id.btn_send, R.id.et_msg})
    void onClick(View view) {
        switch (view.getId()) {
            // Builds the outgoing text message locally so it shows at once, before the server
            // answers.
            case R.id.btn_send:
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setUser_id(userId);
                chatMessage.setContact_id(senderId);
                // Type 100 is used here for text, both sent and received; the invite row uses 200.
                // The timestamp is in seconds.
                chatMessage.setMessage_type(100);
                chatMessage.setDirection(1);
                chatMessage.setTimestamp(System.currentTimeMillis() / 1000);
                // JSONObject.quote escapes the text and wraps it in quotes. For example, Hi "Bo"
                // becomes {content:"Hi \"Bo\""}. org.json reads the unquoted key leniently, which
                // lets onFailClick parse it back with getString("content").
                chatMessage.setMessage_meta("{content:" + JSONObject.quote(etMsg.getText().toString()) + "}");
                chatMessage.setFail_tag(0);

                // Stored before sending, so the message is in the local DB even if the send fails.
                DBManager.setChatMessage(chatMessage);

                sendingList.add(chatMessage);
                // The message given to the presenter is read back from DBManager, while the token
                // indexes sendingList, whose entry is the chatMessage object shown in list. A
                // failure therefore flags the displayed row.
                sendPresenter.send(this, senderId, etMsg.getText().toString(), DBManager.getSingleChatMessage(userId, senderId), sendingList.size() - 1);

                // Updates the conversation's cached last text and time, but only when a
                // conversation row already exists for this contact.
                Conversation conversation = DBManager.getConversationTop(userId, senderId);
                if (conversation != null) {
                    conversation.setUnread_at(chatMessage.getTimestamp());
                    conversation.setLast_content(etMsg.getText().toString());
                    DBManager.setSingleConversationTop(userId, conversation);
                }

                // The text is read for the send and the conversation update before this line
                // clears the field.
                list.add(0, chatMessage);
                etMsg.setText("");
                adapter.notifyItemInserted(0);
                recyclerView.smoothScrollToPosition(0);
                isHasInput = true;
                break;
            case R.id.et_msg:
                if (list.size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Unregisters what onResume registered, so messages only arrive here while the screen is
        // in the foreground.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The permission argument limits delivery to senders that hold the app's chat permission.
        registerReceiver(receiver, filter, Manifest.permission.chat, null);
        super.onResume();
    }

    @Override
    public void showConversationRead() {
        isHasUnread = false;
    }

    @Override
    public void onAddContactClick(final int position) {
        // position is captured now, but the row is read only when OK is tapped, from list as it is
        // at that moment.
        new CenterAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_tips)
                .setFirstMessage(R.string.dialog_msg_add_contact)
                .setFirstSize(16)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        actionPresenter.addContact(ChatActivity.this, list.get(position).getMessage_id(), position);
                    }
                }).create().show();
    }

    @Override
    public void onAddEnterpriseClick(final int position) {
        new CenterAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_tips)
                .setFirstMessage(R.string.dialog_msg_add_enterprise)
                .setFirstSize(16)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // Stays 0 when the row's meta cannot be parsed or lacks econtact_id, and
                        // that 0 is still sent.
                        long enterpriseId = 0;
                        try {
                            JSONObject object = new JSONObject(list.get(position).getMessage_meta());
                            enterpriseId = object.getLong("econtact_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        actionPresenter.addEnterprise(ChatActivity.this, enterpriseId, position);
                    }
                }).create().show();
    }

    @Override
    public void onQuickTaskClick(int position) {
        // The task screen gets the contact id, plus share_id when the row's meta holds taskid; on
        // a parse failure it opens without share_id.
        Bundle bundle = new Bundle();
        bundle.putLong("id", senderId);

        try {
            JSONObject object = new JSONObject(list.get(position).getMessage_meta());
            long shareId = object.getLong("taskid");
            bundle.putLong("share_id", shareId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StartActivityUtil.start(activity, OneKeyTrackActivity.class, bundle);
    }

    @Override
    public void onInviteEmployeeClick(final int position) {
        new CenterAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_tips)
                .setFirstMessage(R.string.dialog_msg_invite_employee)
                .setFirstSize(16)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // Stays 0 when the meta cannot be parsed or lacks id, and is still passed
                        // to inviteEmployee.
                        long inviteId = 0;
                        try {
                            JSONObject object = new JSONObject(list.get(position).getMessage_meta());
                            inviteId = object.getLong("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        actionPresenter.inviteEmployee(ChatActivity.this, inviteId, position);
                    }
                }).create().show();
    }

    @Override
    public void onFailClick(final int position) {
        new CenterAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_tips)
                .setFirstMessage(R.string.dialog_msg_retry)
                .setFirstSize(16)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        try {
                            // The fail flag is cleared and the row redrawn first, so it shows as
                            // pending while the resend runs.
                            list.get(position).setFail_tag(0);
                            adapter.notifyItemChanged(position);
                            JSONObject object = new JSONObject(list.get(position).getMessage_meta());
                            String msg = object.getString("content");
                            // A resend appends the same message again and gets a new token. Its
                            // older sendingList entry still refers to the same object.
                            sendingList.add(list.get(position));
                            // Sends to the contact id stored on the row, with the text parsed back
                            // out of its meta.
                            sendPresenter.send(ChatActivity.this, list.get(position).getContact_id(), msg, list.get(position), sendingList.size() - 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).create().show();
    }

    /**
     * After a successful action the first page is reloaded silently, with cursor 0, so the changed
     * invite rows are redrawn.
     */
    @Override
    public void showAddContact(int position) {
        dialog.dismiss();
        ContactPresenter contactPresenter = new ContactPresenter();
        contactPresenter.init(context);
        contactPresenter.contactDirect();
        ToastUtil.showShortToast(context, R.string.toast_add_contact_success);
        presenter.chat(this, 1, 10, 0, senderId, false, false, false);
    }

    @Override
    public void showInviteEmployee(int position) {
        dialog.dismiss();
        presenter.chat(this, 1, 10, 0, senderId, false, false, false);
        ToastUtil.showShortToast(context, R.string.toast_invite_accept_success);
    }

    @Override
    public void showAddEnterprise(int position) {
        dialog.dismiss();
        presenter.chat(this, 1, 10, 0, senderId, false, false, false);
        ToastUtil.showShortToast(context, R.string.toast_invite_accept_success);
    }

    /**
     * Each result callback for an action, success or error, dismisses this dialog.
     */
    @Override
    public void loadingConversationAction() {
        dialog.show();
    }

    @Override
    public void networkErrorConversationAction() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorConversationAction(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Success needs no change to the row, because its fail flag is already 0.
     */
    @Override
    public void showConversationSend(String data) {
    }

    @Override
    public void loadingConversationSend() {
    }

    @Override
    public void networkErrorConversationSend(int position) {
        markSendFailed(position);
    }

    /**
     * Sets the failed flag on the message at the token and redraws its row. If a reload has since
     * removed that message from list, indexOf returns -1 and only the flag changes.
     */
    private void markSendFailed(int token) {
        ChatMessage message = sendingList.get(token);
        message.setFail_tag(1);
        int index = list.indexOf(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void errorConversationSend(String error, long contactId, int position) {
        markSendFailed(position);

        // Besides flagging the row, hands the error and contact id to ErrorHandleUtil for display.
        ErrorHandleUtil.formatJsonVolleyErrorChat(context, activity, error, contactId);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_people, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the contact's info screen, passing senderId under the "user_id" key.
            case R.id.add:
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", senderId);
                StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Marks the conversation read again, this time without passing the view.
        readPresenter.markRead(senderId, 0);

        // Sends the input update if anything was added on this screen. Otherwise it sends the
        // plain update only when the earlier mark-read was confirmed, and with neither, nothing is
        // broadcast.
        if (isHasInput) {
            Intent intent = new Intent();
            intent.setAction("com.ixtevel.kon.driver.update.conversation.chat.input");
            sendBroadcast(intent);
        } else if (!isHasUnread) {
            Intent intent = new Intent();
            intent.setAction("com.ixtevel.kon.driver.update.conversation.chat");
            sendBroadcast(intent);
        }

        super.onBackPressed();
    }

    /**
     * Inner class, so it reads and changes the activity's list, adapter and flags directly, on the
     * main thread.
     */
    class InviteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.ixtevel.kon.driver.update.conversation.invite":
                        // Adds a local outgoing friend-request row (type 200). It is stored and
                        // shown the same way as a sent text, but no send request is made.
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setUser_id(userId);
                        chatMessage.setContact_id(senderId);
                        chatMessage.setMessage_type(200);
                        chatMessage.setDirection(1);
                        chatMessage.setTimestamp(System.currentTimeMillis() / 1000);
                        chatMessage.setMessage_meta("{attach_comment:\"我想添加你为我的好友！\"}");
                        chatMessage.setFail_tag(0);

                        DBManager.setChatMessage(chatMessage);

                        Conversation conversation = DBManager.getConversationTop(userId, senderId);
                        if (conversation != null) {
                            conversation.setUnread_at(chatMessage.getTimestamp());
                            conversation.setLast_content(getString(R.string.tips_add_friend));
                            DBManager.setSingleConversationTop(userId, conversation);
                        }

                        list.add(0, chatMessage);
                        adapter.notifyItemInserted(0);
                        recyclerView.smoothScrollToPosition(0);
                        isHasInput = true;
                        break;
                    // Chat notifications come as ordered broadcasts carrying the sender's "mobile"
                    // and the "message" text.
                    case "com.ixtevel.kon.driver.notification.chat":
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            Contact contact = DBManager.getContact(senderId, userId);
                            // If the contact is not in the DB, nothing is done and the broadcast
                            // goes on unchanged.
                            if (contact != null) {
                                // Messages from other contacts are passed on to the next receiver
                                if (!contact.getMobile().equals(bundle.getString("mobile"))) {
                                    setResultExtras(bundle);
                                } else {
                                    // The mobile matches this contact, so the message belongs to
                                    // this screen. It is stored as incoming text (direction 0),
                                    // the conversation row is updated, and the row is inserted at
                                    // index 0.
                                    Log.d("bundle", bundle.getString("message"));

                                    ChatMessage chat = new ChatMessage();
                                    chat.setUser_id(userId);
                                    chat.setContact_id(senderId);
                                    chat.setMessage_type(100);
                                    chat.setDirection(0);
                                    chat.setTimestamp(System.currentTimeMillis() / 1000);
                                    chat.setMessage_meta("{content:" + JSONObject.quote(bundle.getString("message")) + "}");
                                    chat.setFail_tag(0);

                                    DBManager.setChatMessage(chat);

                                    Conversation con = DBManager.getConversationTop(userId, senderId);
                                    if (con != null) {
                                        con.setUnread_at(chat.getTimestamp());
                                        con.setLast_content(bundle.getString("message"));
                                        DBManager.setSingleConversationTop(userId, con);
                                    }

                                    isHasInput = true;
                                    list.add(0, chat);
                                    adapter.notifyItemInserted(0);
                                    recyclerView.smoothScrollToPosition(0);

                                    // Stops lower-priority receivers from also handling this
                                    // message, since this screen has already shown and stored it.
                                    abortBroadcast();
                                }
                            }
                        }

                        break;
                }
            }
        }
    }
}
