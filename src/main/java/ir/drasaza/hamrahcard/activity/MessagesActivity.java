/*
 * Shows a paged list of server messages with "all" and "unread" tabs. onCreate installs a
 * MessagesAdapter and requests page 1. When the user reaches the end, the adapter's load-more
 * listener increments page and requests the next page. The success callback appends the results on
 * the UI thread, and every callback clears the adapter's loading flag. Switching tabs replaces the
 * adapter and restarts at page 1, and successful results for a replaced adapter are dropped.
 * Tapping a RECEIVED message marks it read on the server, recolors its row and sets RESULT_OK for
 * the caller.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.EndlessAdapter;
import app.adapters.LoadMoreAdapter;

import app.callbacks.ServiceCallback;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calendar.JalaliCalendar;

import androidx.core.content.ContextCompat;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelMessage;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.MessageBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Every bind overwrites this with the date of the row bound last, so it holds no per-row
     * state.
     */
    public JalaliCalendar currentDate;
    /**
     * Page of the latest request: starts at 1, is reset to 1 on each tab switch and is incremented
     * before each load-more request.
     */
    private int page = 1;
    /**
     * Chooses which service call loadMessages makes; only reloadMessages changes it.
     */
    private boolean unreadOnly = false;
    private View emptyView;

    /**
     * Appends to the current adapter's backing list and refreshes the whole list, so rows keep
     * arrival order across pages.
     */
    private void appendToAdapter(List messages) {
        getMessageAdapter().getMessages().addAll(messages);
        getMessageAdapter().notifyDataSetChanged();
    }

    private MessagesAdapter getMessageAdapter() {
        return (MessagesAdapter) recyclerView.getAdapter();
    }

    /**
     * requestAdapter remembers which adapter was current when this request started, so a late
     * answer can be matched against it.
     */
    private void loadMessages(final int pageNumber) {
        final MessagesAdapter requestAdapter = getMessageAdapter();
        ServiceCallback serviceCallback = new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a timeout the end is marked, so no further pages are requested
                        // until a tab reload installs a new adapter.
                        getAdapterOf(MessagesActivity.this).markEndReached();
                        getAdapterOf(MessagesActivity.this).setLoading(false);
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If a tab switch replaced the adapter while this request was in flight,
                        // the page belongs to the old list and is discarded; the newer request
                        // handles the progress dialog and loading flag itself.
                        if (requestAdapter != getMessageAdapter()) {
                            return;
                        }

                        final List messages = (List) result[0];
                        addMessages(messages);
                        // An empty page ends paging. The empty view appears only if no earlier
                        // page brought anything. Example: page 1 gives 3 messages and page 2 gives
                        // none, so the end is marked, the count is 3 and the empty view stays
                        // hidden.
                        if (messages.isEmpty()) {
                            getAdapterOf(MessagesActivity.this).markEndReached();
                            if (getAdapterOf(MessagesActivity.this).getDataCount() == 0) {
                                getEmptyView().setVisibility(View.VISIBLE);
                            }
                        } else {
                            // reloadMessages hides the list, so any non-empty page must make it
                            // visible again.
                            getRecyclerView().setVisibility(View.VISIBLE);
                        }
                        dismissProgressDialog();
                        getAdapterOf(MessagesActivity.this).setLoading(false);
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors end paging the same way as timeouts, and the dialog shows the
                        // service's last error message.
                        getAdapterOf(MessagesActivity.this).markEndReached();
                        getAdapterOf(MessagesActivity.this).setLoading(false);
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                        dismissProgressDialog();
                    }
                });
            }
        };
        // The loading flag is raised before the request, and each of the three callbacks lowers
        // it.
        getMessageAdapter().setLoading(true);
        if (unreadOnly) {
            ServicesNew.getInstance().fetchUnreadMessages(this, pageNumber, serviceCallback);
        } else {
            ServicesNew.getInstance().getNotificationList(this, pageNumber, serviceCallback);
        }
    }

    /**
     * Order matters: setupAdapter runs before loadMessages so the new request captures the new
     * adapter, and unreadOnly is set first so the right endpoint is called.
     */
    private void reloadMessages(boolean unread) {
        getEmptyView().setVisibility(View.GONE);
        getRecyclerView().setVisibility(View.GONE);
        setupAdapter();
        showProgressDialog();
        unreadOnly = unread;
        page = 1;
        loadMessages(page);
    }

    private void setupAdapter() {

        // current_page from the listener is ignored; the activity's own page counter decides which
        // page is requested.
        recyclerView.setAdapter(new MessagesAdapter(recyclerView, new EndlessAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                page++;
                loadMessages(page);
            }
        }));
    }

    private View getEmptyView() {
        return emptyView;
    }

    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void addMessages(final List messages) {
        appendToAdapter(messages);
    }

    private MessagesAdapter getAdapterOf(MessagesActivity messagesActivity) {
        return messagesActivity.getMessageAdapter();
    }

    /**
     * Starts with request code 2929; the result becomes RESULT_OK only after some message has been
     * marked read.
     */
    public static void start(final Activity activity) {
        Intent startActivity = new Intent(activity, MessagesActivity.class);
        activity.startActivityForResult(startActivity, 2929);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.messages_btn_all) {
            highlightTab(R.id.messages_btn_all, R.id.messages_btn_unread);
            reloadMessages(false);
        } else if (id == R.id.messages_btn_unread) {
            highlightTab(R.id.messages_btn_unread, R.id.messages_btn_all);
            reloadMessages(true);
        } else if (id == R.id.image_back) {
            // Back taps within 1000 ms of the last accepted one are ignored, so a double tap
            // cannot finish twice.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            finish();
        }
    }

    /**
     * Gives the chosen tab the yellow background and the other tab the gray one.
     */
    private void highlightTab(Integer active, Integer inactive) {
        findViewById(active).setBackground(getResources().getDrawable(R.drawable.bg_rounded_yellow));
        findViewById(inactive).setBackground(getResources().getDrawable(R.drawable.bg_rounded_gray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.originScreen = "ManageCards";
        setContentView(R.layout.activity_messages);

        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.messages_btn_all).setOnClickListener(this);
        findViewById(R.id.messages_btn_unread).setOnClickListener(this);
        emptyView = findViewById(R.id.messages_txt_noList);
        recyclerView = (RecyclerView) findViewById(R.id.messages_recycler);
        recyclerView.setHasFixedSize(true);
        setupAdapter();

        // The first load uses page 1 with unreadOnly still false, which is the "all" tab.
        showProgressDialog();
        loadMessages(page);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText;
        private TextView descText;
        private ModelMessage message;
        private TextView dateText;
        private TextView monthText;
        private TextView timeText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.message_txt_title);
            descText = (TextView) itemView.findViewById(R.id.message_txt_desc);
            dateText = (TextView) itemView.findViewById(R.id.txt_statement_date);
            monthText = (TextView) itemView.findViewById(R.id.txt_statement_date_month);
            timeText = (TextView) itemView.findViewById(R.id.txt_statement_time);
            itemView.setOnClickListener(this);
        }

        /**
         * Binds a message to the row's views and remembers it for taps.
         */
        public void bind(ModelMessage messageModel) {
            this.message = messageModel;
            titleText.setText(messageModel.getTitle());
            descText.setText(messageModel.getShortDesc());
            // RECEIVED rows use the primary color; SEEN rows and any other type get the menu title
            // color. All five text views share the chosen color.
            int color = ContextCompat.getColor(MessagesActivity.this, R.color.new_main_menu_title);
            if (messageModel.getType() == ModelMessage.Type.RECEIVED) {
                color = ContextCompat.getColor(MessagesActivity.this, R.color.primary);
            } else if (messageModel.getType() == ModelMessage.Type.SEEN) {
                color = ContextCompat.getColor(MessagesActivity.this, R.color.new_main_menu_title);
            }
            titleText.setTextColor(color);
            descText.setTextColor(color);
            dateText.setTextColor(color);
            monthText.setTextColor(color);
            timeText.setTextColor(color);

            // The day and month appear as plain numbers taken from the parsed date string; the
            // time string is shown unchanged.
            currentDate = CommonUtils.parseDate(messageModel.getDate());
            dateText.setText(String.valueOf(currentDate.getDay()));
            monthText.setText(String.valueOf(currentDate.getMonth()));
            timeText.setText(messageModel.getTime());
        }

        @Override
        public void onClick(View view) {
            // The sheet opens for every message. Only a RECEIVED one is marked read on the server,
            // set to SEEN locally and rebound, so bind switches its color at once.
            new MessageBottomSheet(MessagesActivity.this, message).show();
            if (ModelMessage.Type.RECEIVED.equals(message.getType())) {
                ServicesNew.getInstance().markNotificationRead(MessagesActivity.this, message.getTargetId());
                message.setType(ModelMessage.Type.SEEN);
                getAdapterOf(MessagesActivity.this).notifyItemChanged(getAdapterPosition());
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * Adds to LoadMoreAdapter a message list in arrival order. getDataCount reports that list's
     * size, and data rows are bound by position into MessageViewHolder.
     */
    public class MessagesAdapter extends LoadMoreAdapter {

        private List<ModelMessage> messages;

        public MessagesAdapter(RecyclerView recyclerView, EndlessAdapter.OnLoadMoreListener onLoadMoreListener) {
            super(recyclerView, onLoadMoreListener);
            messages = new ArrayList<>();
        }

        @Override
        public int getDataCount() {
            return messages.size();
        }

        @Override
        protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMessage((MessageViewHolder) holder, position);
        }

        /**
         * Returns the live list, which appendToAdapter mutates in place.
         */
        public List getMessages() {
            return messages;
        }

        protected void bindMessage(MessageViewHolder holder, int position) {
            final ModelMessage message = messages.get(position);
            holder.bind(message);
        }

        @Override
        protected MessageViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_row_layout, parent, false);
            return new MessageViewHolder(view);
        }
    }
}
