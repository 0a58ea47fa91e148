/*
 * Shows the gifts the user has received as a paged list of 20 rows per request from the gift
 * receive endpoint. isRefresh picks the mode. A refresh sends _request_id "0" and replaces the
 * rows, while load-more sends lastRequestId, the request id of the last row received, and appends.
 * initData creates the empty view, the refresh and load-more listeners and the adapter, and
 * initListeners starts the first load. After every response, requestRegisterCoupon decides whether
 * the empty view is needed and which tip it shows.
 */
package swb.ijp.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GiftReceivedParentAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.GiftReceivedBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.SpaceItemDecoration2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GiftsReceivedActivity extends BaseActivity {
	@BindView(R.id.gifts_rv)
	RecyclerView recyclerView;
	@BindView(R.id.back_img)
	ImageView imgBack;
	@BindView(R.id.title_tv)
	TextView tvTitle;
	@BindView(R.id.swipeLayout)
	SmartRefreshLayout swipeRefreshLayout;
	private View emptyView;
	private Button reloadButton;
	private TextView emptyTipsText;
	private GiftReceivedParentAdapter giftAdapter;
	/**
	 * Paging cursor: the request id of the last row loaded, reset to "0" when a refresh returns
	 * nothing.
	 */
	private String lastRequestId = "0";
	/**
	 * Rows asked for per request; a page shorter than this is taken as the last one.
	 */
	private int pageSize = 20;
	/**
	 * True for a refresh, which replaces rows and starts from "0"; false for load-more, which
	 * appends and continues from lastRequestId. buildParams and agreeCall2 both read it, so it
	 * must be set before loadGifts.
	 */
	private boolean isRefresh = true;

	@Override
	public void initData() {
		super.initData();
		tvTitle.setText("我的礼物");
		initBaseLayout();
		requestSignInList();
		receiveMonthlyReward();
	}

	private void initBaseLayout() {

		// Inflated without a parent; it only appears once the adapter is given it as its empty
		// view.
		emptyView = this.getLayoutInflater().inflate(R.layout.common_empty_layout, null);
		emptyTipsText = emptyView.findViewById(R.id.empty_tips_tv);
		reloadButton = emptyView.findViewById(R.id.reload_tv);
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries in whatever mode isRefresh currently holds.
				showLoadingDialog();
				loadGifts();
			}
		});

	}

	private void requestRegisterCoupon() {
		// Acts only when the adapter exists and holds no rows; with rows present the empty view is
		// left unchanged.
		if (giftAdapter != null && giftAdapter.getData().size() == 0) {
			// With no network the reload button and the network error tip are shown; otherwise the
			// button is hidden and the no-gifts tip shown.
			if (!ScreenUtils.isNetworkAvailable((Context) this)) {
				reloadButton.setVisibility(View.VISIBLE);
				emptyTipsText.setText(R.string.network_error);
			} else {
				reloadButton.setVisibility(View.GONE);
				emptyTipsText.setText(R.string.no_gifts_tips);
			}
			giftAdapter.setEmptyView(emptyView);
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		showLoadingDialog();
		loadGifts();

	}

	private void receiveMonthlyReward() {
		giftAdapter = new GiftReceivedParentAdapter();
		giftAdapter.setNewData(null);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Adds 10 dp of spacing between gift rows, converted to pixels for this device.
		recyclerView.addItemDecoration(new SpaceItemDecoration2(DensityUtils.getInstance().dp2px(getApplicationContext(), 10.0F)));
		recyclerView.setAdapter(giftAdapter);
	}


	@OnClick(R.id.back_img)
	public void back() {
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.gifts_received_activity;
	}

	private void requestSignInList() {

		// Pull-to-refresh and load-more differ only in the isRefresh value they set before calling
		// loadGifts.
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				claimIntegral();
			}
		});

		swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				requestLoginGift();
			}
		});

	}

	private void claimIntegral() {
		isRefresh = true;
		loadGifts();
	}

	private void requestLoginGift() {
		isRefresh = false;
		loadGifts();
	}

	private void loadGifts() {
		ApiDispatcher.getInstance().request(new ResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				dismissLoadingDialog();
				// Both the refresh and load-more indicators are stopped, whichever action started
				// the request; the refresh one stops after a 1000 ms delay.
				swipeRefreshLayout.finishRefresh(1000);
				swipeRefreshLayout.finishLoadMore();
				if (obj != null) {
					agreeCall2((String) obj);
				}
				// Runs even when obj is null, so the empty view still reflects the adapter's
				// state.
				requestRegisterCoupon();
			}

			@Override
			public void onFail(Object obj) {
				dismissLoadingDialog();
				swipeRefreshLayout.finishRefresh(1000);
				swipeRefreshLayout.finishLoadMore();
				requestRegisterCoupon();
			}
		}, "post", buildParams(), "api/Room.Gift/receive");
	}


	private void agreeCall2(String response) {
		JsonParser jsonParser = new JsonParser();
		Type objectType = new TypeToken<BaseListBean<GiftReceivedBean>>() {
		}.getType();

		BaseListBean<GiftReceivedBean> baseListBean = jsonParser.parse((String) response, objectType);
		if ("0".equals(baseListBean.getCode())) {
			ListBean<GiftReceivedBean> data = baseListBean.getData();
			if (data != null) {
				List<GiftReceivedBean> greetPeoples = data.getList();
				if (greetPeoples == null || greetPeoples.isEmpty()) {
					// An empty refresh clears the rows and resets the cursor; an empty load-more
					// just turns load-more off, since nothing follows the last row.
					if (isRefresh) {
						giftAdapter.setNewData(null);
						lastRequestId = "0";
					} else {
						swipeRefreshLayout.setEnableLoadMore(false);
					}
				} else {
					if (isRefresh) {
						giftAdapter.setNewData(greetPeoples);
						// A refresh with rows turns load-more back on, undoing an earlier end of
						// list.
						swipeRefreshLayout.setEnableLoadMore(true);
					} else {
						giftAdapter.addData(greetPeoples);
					}
					// For example, a refresh returning 20 rows replaces the data and stores row
					// 20's id. A following load-more returning 7 rows appends them and stores row
					// 7's id, and since 7 < 20 it disables load-more.
					lastRequestId = greetPeoples.get(greetPeoples.size() - 1).getRequestId();
					if (greetPeoples.size() < pageSize) {
						swipeRefreshLayout.setEnableLoadMore(false);
					}
				}
			}
		} else {
			// A non-zero code shows the server message and leaves the rows, the cursor and the
			// load-more state untouched.
			ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
		}
	}

	private HashMap<String, String> buildParams() {
		HashMap<String, String> requestMap = new HashMap<>();
		if (isRefresh) {
			requestMap.put("_request_id", "0");
		} else {
			requestMap.put("_request_id", lastRequestId);
		}

		requestMap.put("_rows", String.valueOf(pageSize));
		return requestMap;
	}
}
