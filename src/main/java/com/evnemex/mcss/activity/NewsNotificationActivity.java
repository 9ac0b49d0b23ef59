/*
 * Shows either a news list or a paged notification list in one RecyclerView, chosen by the
 * "MSG_MODE" intent extra that initData reads after super.onCreate. initData sets up the adapter
 * for that mode and starts getNews or getNotification. Their async callbacks fill the shared
 * lists, hand them to the adapter and switch between the list and the empty view. For
 * notifications, pageNo, timestamp and pageInfo are shared between getNotification and the scroll
 * listener, which asks for another page only while pageNo is within the page count. Tapping a row
 * opens MsgDetailsActivity; deleting a notification calls the delete API and removes the row
 * locally.
 */
package com.evnemex.mcss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnemex.mcss.R;
import com.evnemex.mcss.adapter.NewsListAdapter;
import com.evnemex.mcss.adapter.NotificationListAdapter;
import com.evnemex.mcss.api.ApiDeleteNotification;
import com.evnemex.mcss.api.ApiGetNews;
import com.evnemex.mcss.api.ApiGetNotification;
import com.evnemex.mcss.customview.EndlessRecyclerViewScrollListener;
import com.evnemex.mcss.databinding.ActivityNewsNotificationBinding;
import com.evnemex.mcss.gsonobjects.response.MessagesBean;
import com.evnemex.mcss.gsonobjects.response.NewsBean;
import com.evnemex.mcss.gsonobjects.response.NotificationData;
import com.evnemex.mcss.gsonobjects.response.PageInfoBean;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.ScreenUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class NewsNotificationActivity extends BaseActivity<ActivityNewsNotificationBinding> {

    /**
     * Extra keys read by MsgDetailsActivity; the click handlers below fill them, and
     * MSG_NOTIFY_CONTENT is set only in notification mode.
     */
    public final static String MSG_CONTENT = "msgContent";
    public final static String MSG_NOTIFY_CONTENT = "notifyContent";
    public final static String MSG_TITLE = "msgTitle";

    /**
     * Holds "MSG_NEWS" or "MSG_NOTIFICATION" in the handled cases; initData, the scroll listener
     * and showEmptyView all compare against these strings, so the extra must be present.
     */
    String mode;

    List<NewsBean> newsBeans;
    NewsListAdapter newsAdapter;

    NotificationData notificationData;
    List<MessagesBean> messageBeans;

    NotificationListAdapter notificationAdapter;
    /**
     * Next notification page to request, starting at 1; it advances only after a successful
     * response that leaves the list non-empty.
     */
    int pageNo = 1;
    /**
     * Taken when page 1 is requested and reused for every later page, so all pages of one listing
     * are requested against the same moment.
     */
    String timestamp;
    /**
     * Set only from the page-1 response; the scroll listener reads its page count to decide
     * whether another page exists.
     */
    PageInfoBean pageInfo;

    /**
     * The same title is used for every notification detail, and it is also passed to the
     * notification adapter.
     */
    String fixedTitle;

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    protected void init() {
        int widthPixels = ScreenUtil.getInstance().getScreenWidth(this);
        ViewGroup.LayoutParams params = mBinding.rvMsgList.getLayoutParams();
        // Narrows the list to 91.1% of the screen width; for example, a 1080-pixel screen gives
        // (int)(1080 * 0.911) = 983 pixels.
        params.width = (int) (widthPixels * 0.911);
        mBinding.rvMsgList.setLayoutParams(params);
    }

    private void initData() {
        mode = getIntent().getStringExtra("MSG_MODE");

        fixedTitle = getString(R.string.txn_result_notification);

        // The scroll listener is built on this same layout manager, so it must be created before
        // the listener.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvMsgList.setLayoutManager(mLayoutManager);

        mBinding.toolbarNewsNotification.tvLeftWording.setText(getString(R.string.main_page));
        mBinding.toolbarNewsNotification.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (mode.equals("MSG_NEWS")) {
            mBinding.toolbarNewsNotification.tvTitle.setText(getString(R.string.nav_news));

            newsBeans = new ArrayList<>();

            //set recycler view
            newsAdapter = new NewsListAdapter(new NewsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Title and content are read from newsBeans at the clicked position, so
                    // newsBeans must stay in the adapter's order; getNews replaces both together.
                    Intent intent = new Intent();
                    intent.setClassName(NewsNotificationActivity.this, MsgDetailsActivity.class.getName());
                    intent.putExtra("MSG_MODE", mode);
                    intent.putExtra(MSG_TITLE, newsBeans.get(position).getTITLE());
                    intent.putExtra(MSG_CONTENT, newsBeans.get(position).getCASE_CONTENT());
                    startActivity(intent);
                }
            });
            mBinding.rvMsgList.setAdapter(newsAdapter);

            getNews();

        } else if (mode.equals("MSG_NOTIFICATION")) {
            mBinding.toolbarNewsNotification.tvTitle.setText(getString(R.string.nav_notification));
            messageBeans = new ArrayList<>();

            notificationAdapter = new NotificationListAdapter(new NotificationListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent();
                    intent.setClassName(NewsNotificationActivity.this, MsgDetailsActivity.class.getName());
                    intent.putExtra("MSG_MODE", mode);
                    // Notifications carry no per-row title here, so every detail screen gets
                    // fixedTitle.
                    intent.putExtra(MSG_TITLE, fixedTitle);
                    intent.putExtra(MSG_CONTENT, messageBeans.get(position).getMessage());
                    intent.putExtra(MSG_NOTIFY_CONTENT, messageBeans.get(position).getNotifyContent());
                    startActivity(intent);
                }

                @Override
                public void delete(int position) {
                    // The id is read before removeAt, while the row is still in the list. The
                    // server call is asynchronous and its result is ignored, so the row leaves the
                    // screen at once.
                    deleteNotification(messageBeans.get(position).getMsg_id());
                    notificationAdapter.removeAt(position);
                    // Switches to the empty view once no message remains.
                    if (messageBeans.size() == 0) {
                        showEmptyView();

                    }
                }
            });
            mBinding.rvMsgList.setAdapter(notificationAdapter);


            getNotification();
        }

        // The page argument passed to onLoadMore is ignored in favour of the activity's own
        // pageNo. In news mode nothing more is loaded.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (mode.equals("MSG_NOTIFICATION")) {
                    // With page_count 3, pages 1 to 3 are requested; after page 3 succeeds, pageNo
                    // becomes 4 and further scrolling loads nothing.
                    if (pageNo <= pageInfo.getPage_count())
                        getNotification();
                }
            }
        };

        mBinding.rvMsgList.addOnScrollListener(scrollListener);


    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the whole news list in one call. On result code "000" the JSON array replaces
     * newsBeans, and a null array counts as empty. Any other code shows the server message in an
     * error dialog. The failure callback is empty, so the screen stays as it was.
     */
    private void getNews() {
        new ApiGetNews(this).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                Gson gson = new Gson();
                switch (responseBean.getResult_code()) {
                    case "000":
                        if (responseBean.getDataJsnAry() != null)
                            newsBeans = gson.fromJson(responseBean.getDataJsnAry().toString(), new TypeToken<List<NewsBean>>() {
                            }.getType());
                        else
                            newsBeans = new ArrayList<>();

                        // Also guards against Gson returning null for a JSON null body.
                        if (newsBeans != null && newsBeans.size() != 0) {
                            //set recycler view
                            showMsgList();
                            newsAdapter.setData(newsBeans);
                            mBinding.rvMsgList.getAdapter().notifyDataSetChanged();
                        } else
                            showEmptyView();

                        break;
                    default:
                        Utility.showDialog(NewsNotificationActivity.this, getString(R.string.err), responseBean.getResult_msg());
                        break;
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Requests one page using the current pageNo and timestamp. On success the page's messages are
     * appended to messageBeans, the whole accumulated list is handed to the adapter again, and
     * pageNo moves on.
     */
    private void getNotification() {

        LogUtil.d(TAG, "Prepare to load PageNo: " + pageNo);

        // Only a fresh listing takes a new timestamp; follow-up pages keep the first one.
        if (pageNo == 1)
            timestamp = Utility.getCurrTimestampSec();

        new ApiGetNotification(this, pageNo, timestamp).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                Gson gson = new Gson();
                switch (responseBean.getResult_code()) {
                    case "000":
                        if (responseBean.getDataJsnObj() != null) {
                            notificationData = gson.fromJson(responseBean.getDataJsnObj().toString(), new TypeToken<NotificationData>() {
                            }.getType());
                            // Appends rather than replaces, because pages accumulate as the user
                            // scrolls.
                            messageBeans.addAll(notificationData.getMessages());
                            // The page count is taken once, from the first page's page info.
                            if (pageNo == 1) {
                                pageInfo = notificationData.getPageinfo();
                                LogUtil.d(TAG, "page_no: " + pageInfo.getPage_no() + ", page_count = " + pageInfo.getPage_count());
                            }
                        }

                        // Because the list accumulates, an empty later page still leaves it
                        // non-empty, and pageNo still advances. The empty view appears only when
                        // nothing has been loaded at all.
                        if (messageBeans != null && messageBeans.size() != 0) {
                            //set recycler view
                            showMsgList();
                            notificationAdapter.setData(messageBeans, fixedTitle);
                            mBinding.rvMsgList.getAdapter().notifyDataSetChanged();
                            pageNo++;
                        } else
                            showEmptyView();

                        break;
                    default:
                        Utility.showDialog(NewsNotificationActivity.this, getString(R.string.err), responseBean.getResult_msg());
                        break;
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Accepts either one id string or a list of ids and sends them as a single list. A null or any
     * other type sends an empty list. The success and failure callbacks are both empty.
     */
    private void deleteNotification(Object obj) {
        List<String> list = new ArrayList<>();
        if (obj != null) {
            if (obj instanceof String) {
                list.add((String) obj);
            } else if (obj instanceof List) {
                list.addAll((List) obj);
            }
        }

        new ApiDeleteNotification(this, list).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
            }

            @Override
            public void failure() {

            }
        });
    }


    /**
     * Hides the list and shows the empty view with an icon that matches the mode; a mode outside
     * the two cases keeps the layout's own image.
     */
    private void showEmptyView() {
        mBinding.rvMsgList.setVisibility(View.GONE);
        mBinding.emptyView.setVisibility(View.VISIBLE);
        switch (mode) {
            case "MSG_NEWS":
                mBinding.ivEmpty.setImageResource(R.drawable.icon_empty_news);
                break;
            case "MSG_NOTIFICATION":
                mBinding.ivEmpty.setImageResource(R.drawable.icon_empty_ntf);
                break;
        }
    }


    /**
     * Reverses showEmptyView; it is called before every adapter update that has rows to show.
     */
    private void showMsgList(){
        mBinding.rvMsgList.setVisibility(View.VISIBLE);
        mBinding.emptyView.setVisibility(View.GONE );
    }
}
