/*
 * Shows one bus line's stations in a horizontal list and keeps polling the server for real-time
 * bus positions on that line. onCreate reads the line id, an optional target station name and a
 * coordinate pair from the Intent. getLineInfo then loads the stations and sorts them through
 * switchMap, fills the adapter and header, and sends the first poll message. Each poll runs
 * getBusRealTimeInfo, which attaches buses to stations in changeStationStatus and refreshes the
 * arrival hint for the selected station through updateNearest2BusInfo, displayBusInfo and
 * setBusInfo. The handler, the isRealTimeInfoQuering flag and the lifecycle callbacks together
 * allow at most one query in flight and stop rescheduling while the screen is not resumed.
 */
package com.qk.bus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlevia.sosjj.common.SysPar;
import com.qk.bus.bind.BusStationItemVM;
import com.qk.bus.databinding.BusStationListItemBinding;
import com.qk.bus.http.BusRetrofitUtil;
import com.qk.bus.http.GetBusRealTimeInfoRep;
import com.qk.bus.http.GetBusRealTimeInfoReq;
import com.qk.bus.http.GetLineInfoRep;
import com.qk.bus.http.GetLineInfoReq;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.ToastUtils;
import com.qk.common.widget.HeaderView;
import com.qk.util.DistanceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusQueryItemDetailActivity extends BaseActivity{

	@BindView(R.id.start_location)
	TextView startLocation;
	@BindView(R.id.end_location)
	TextView endLocation;
	@BindView(R.id.time_plan)
	TextView timePlan;
	@BindView(R.id.bus_status)
	TextView busStatus;
	@BindView(R.id.next_bus_index)
	TextView nextBusIndex;
	@BindView(R.id.arrive_plan)
	TextView arrivePlan;
	@BindView(R.id.next_station_distance)
	TextView nextStationDistance;
	@BindView(R.id.bus_station_rv)
	RecyclerView busStationRv;
	@BindView(R.id.headerView)
	HeaderView headerView;
	
	private String mLineId;		//路线ID
	private String mSiteName;	//目标站点名称
	private double mLongitude;	//经度
	private double mLatitude;	//纬度

	/**
	 * Stations in display order; list position i holds the station whose stationIndex is i + 1.
	 */
	List<BusStationItemVM> mBusStationListDatas = new ArrayList<>();
	/**
	 * Latest real-time reply, replaced as a whole on each successful poll.
	 */
	List<GetBusRealTimeInfoRep> mRealTimeList = new ArrayList<>();
	private BusStationListAdapter adapter;	//bus station list

	/**
	 * Holds a 1-based stationIndex and is recomputed on every poll.
	 */
	private int myNearestStationIndex;		//距离我最近的车站
	/**
	 * Stays -1 until switchMap finds a station named mSiteName; only the first match is taken.
	 */
	private int myTargetStationIndex = -1;	//目标站点索引

	/**
	 * Set by the handler before a query starts and cleared when the query succeeds or fails, so
	 * queries never overlap.
	 */
	private boolean isRealTimeInfoQuering = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_query_item_detail_activity);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// Callers use two shapes: a Bundle under "data" holding the line id (also keyed "data")
		// and the target name, or the line id as a plain string extra, which leaves no target
		// station.
		Bundle data = intent.getBundleExtra("data");
		if (data != null) {
			mLineId = data.getString("data");
			mSiteName = data.getString("siteName");
		} else {
			mLineId = intent.getStringExtra("data");
		}
		// Missing coordinates default to 0.
		mLongitude = intent.getDoubleExtra("longitude", 0);
		mLatitude = intent.getDoubleExtra("latitude", 0);
		//reset
		BusStationItemVM.resetSelectedIndex();
		// The adapter must exist before the reply from getLineInfo notifies it.
		initRecycleView();
		getLineInfo();
	}

	private void initView(GetLineInfoRep.LineModelBean lineModelBean, List<BusStationItemVM> datas) {
		if (lineModelBean != null) {
			// A name of "12" becomes "12路", while "12路" is kept as it is.
			headerView.setTitle(lineModelBean.getName().endsWith("路") ? lineModelBean.getName() : lineModelBean.getName() + "路");
			timePlan.setText("首 " + lineModelBean.getFirstTime() + " 末 " + lineModelBean.getLastTime());
		}

		// Start and end labels come from the first and last entries of the sorted, de-duplicated
		// list.
		if (datas != null && datas.size() > 0) {
			startLocation.setText(datas.get(0).stationName);
			endLocation.setText(datas.get(datas.size() - 1).stationName);
		}

		headerView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	/**
	 * 初始化recycle view
	 */
	private void initRecycleView() {
		adapter = new BusStationListAdapter(new StationItemClickListener() {
			@Override
			public void onClick(View view, BusStationItemVM item) {
				// stationIndex is 1-based, so subtracting 1 gives the list position; tapping
				// stationIndex 4 refreshes the hint for position 3.
				item.setS_selected_index(item.stationIndex);

				updateNearest2BusInfo(item.stationIndex - 1);
				//刷新列表
				adapter.notifyDataSetChanged();
			}
		});
		busStationRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		busStationRv.setAdapter(adapter);
	}
	
	/**
	 * 获取路线详情
	 */
	private void getLineInfo() {
		showLoading();
		GetLineInfoReq req = new GetLineInfoReq();
		req.setLineId(mLineId);
		    BusRetrofitUtil.getService().getLineInfo(req).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleObserver<BaseRep<GetLineInfoRep>>() {
					@Override
					public void call(BaseRep<GetLineInfoRep> rep) {
						closeLoading();
						// A result code other than "200", or an empty station list, returns with
						// nothing shown, and polling never starts.
						if (rep == null || !"200".equals(rep.getResultcode())) {
							return;
						}
						GetLineInfoRep data = rep.getData();
						if (data == null || data.getRelSiteList() == null || data.getRelSiteList().size() <= 0) {
							return;
						}
						//sitemap 转换成站点list
						List<GetLineInfoRep.RelSiteListBean> relSiteList = data.getRelSiteList();
						List<BusStationItemVM> busStationItemVMS = switchMap(relSiteList);
						mBusStationListDatas.addAll(busStationItemVMS);
						adapter.notifyDataSetChanged();
						initView(data.getLineModel(), mBusStationListDatas);
						if (!TextUtils.isEmpty(mSiteName)) {
							// Scrolls to the target's 0-based position; an unmatched name leaves
							// the index at -1, which gives -2 and clamps to 0.
							busStationRv.scrollToPosition(myTargetStationIndex - 1 < 0 ? 0 : myTargetStationIndex - 1);
						} else {
							moveToNearestStation();
						}
						// Polling starts only here, once stations exist, because
						// changeStationStatus indexes into the station list.
						handler.sendEmptyMessage(QUERY_REAL_TIME_INFO_WHAT);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						closeLoading();
						ToastUtils.showShortToast("服务器异常,请重试");
					}

				});
	}

	private void moveToNearestStation() {
		// Converts the 1-based index to a list position, clamped at 0.
		busStationRv.scrollToPosition(myNearestStationIndex - 1 < 0 ? 0 : myNearestStationIndex - 1);
	}

	/**
	 * sitemap排序后转换成站点列表, 并标记目标站点和最近的车站
	 */
	private List<BusStationItemVM> switchMap(List<GetLineInfoRep.RelSiteListBean> relSiteList) {
		// Sorts the passed list in place using RelSiteListBean's natural order.
		Collections.sort(relSiteList);
		List<BusStationItemVM> list = new ArrayList<>();
		int index = 1;
		//最近的车站
		BusStationItemVM nearest = null;
		double nearestDis = Double.MAX_VALUE;
		for (GetLineInfoRep.RelSiteListBean rsl : relSiteList) {
			BusStationItemVM item = new BusStationItemVM(index, rsl);
			if (!TextUtils.isEmpty(mSiteName) && mSiteName.equals(item.stationName) && myTargetStationIndex < 0) {
				myTargetStationIndex = index;
				item.setS_selected_index(myTargetStationIndex);
			}

			// Entries equal to one already added, by BusStationItemVM equality, are skipped and do
			// not advance index, so stationIndex stays contiguous from 1 to n.
			if (list.contains(item)) {
				continue;
			}
			list.add(item);
			index++;
			// Without SysPar.location every distance is 0, and the strict comparison keeps the
			// first station as the nearest.
			double tmpDis = 0;
			if (SysPar.location != null) {
				tmpDis = DistanceUtil.latitudeLongitudeDist(rsl.getLng(), rsl.getLat(), mLongitude, mLatitude);
			}
			if (nearestDis > tmpDis) {
				nearest = item;
				nearestDis = tmpDis;
			}
		}
		if (nearest != null) {
			//没有目标站点时默认选中最近的车站
			if (TextUtils.isEmpty(mSiteName)) {
				nearest.setS_selected_index(nearest.stationIndex);
			}
			nearest.setNearestStation(true);
			myNearestStationIndex = nearest.stationIndex;
		}
		return list;
	}

	/**
	 * 获取公交车实时信息
	 */
	private void getBusRealTimeInfo() {
		GetBusRealTimeInfoReq req = new GetBusRealTimeInfoReq();
		req.setLineId(mLineId);
		BusRetrofitUtil.getService().getBusRealTimeInfo(req).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleObserver<BaseRep<List<GetBusRealTimeInfoRep>>>() {
					@Override
					public void call(BaseRep<List<GetBusRealTimeInfoRep>> rep) {
						// The flag is cleared first so the next handler message can start a query.
						isRealTimeInfoQuering = false;
						if (rep != null && "200".equals(rep.getResultcode())) {
							mRealTimeList.clear();
							// On a non-200 reply the previous list and the station markers are
							// kept.
							mRealTimeList.addAll(rep.getData());
							changeStationStatus();
							adapter.notifyDataSetChanged();
							updateNearest2BusInfo(BusStationItemVM.getS_selected_index() - 1);
						}
						// Reschedules whether or not the reply was usable, so a bad reply does not
						// stop polling.
						pollAgainLater();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						isRealTimeInfoQuering = false;
						pollAgainLater();
					}
				});
	}

	/**
	 * 更新站
	 */
	private void changeStationStatus() {
		//最近的车站
		BusStationItemVM nearest = null;
		// The nearest station is recomputed against mLongitude and mLatitude, which come from the
		// Intent.
		double nearestDis = Double.MAX_VALUE;
		//清理上次的公交信息
		for (BusStationItemVM i : mBusStationListDatas) {
			i.clearBusList();                //清理公交信息
			i.setNearestStation(false);      //清理最近车站标记
			double tmpDis = 0;
			if (SysPar.location != null) {
				tmpDis = DistanceUtil.latitudeLongitudeDist(i.getLongtitude(), i.getLatitude(), mLongitude, mLatitude);
			}
			if (nearestDis > tmpDis) {
				nearest = i;
				nearestDis = tmpDis;
			}
		}
		if (nearest != null) {
			nearest.setNearestStation(true);
			myNearestStationIndex = nearest.stationIndex;
		}
		for (GetBusRealTimeInfoRep item : mRealTimeList) {
			// curSite is used directly as a list position; buses whose curSite is past the end are
			// dropped.
			int curSite = item.getCurSite();       //站点索引从0
			if (mBusStationListDatas.size() <= curSite) {
				continue;
			}
			BusStationItemVM busStationItemVM = mBusStationListDatas.get(curSite);
			//车站添加公交信息
			BusStationItemVM.Bus bus = busStationItemVM.new Bus();
			bus.data = item;
			// Buses get status 2 when isNearBy holds for their coordinates and 1 otherwise, so
			// none added here has the status 0 that updateNearest2BusInfo skips.
			int status = bus.isNearBy(item.getLng(), item.getLat()) ? 2 : 1;
			bus.setStatus(status);
			busStationItemVM.addBus(bus);
		}
	}

	/**
	 * 更新提示信息(下一辆公交到站时间,目标点)
	 */
	private void updateNearest2BusInfo(int position) {
		//下标越界
		if (mBusStationListDatas.size() <= position) {
			return;
		}

		//最近的公交和第二辆要显示的公交
		BusStationItemVM.Bus nearestBus = null, secNearestBus = null;
		//从位置position开始向前查找
		for (int sPosition = position; sPosition >= 0; sPosition--) {
			// Walks from position back toward position 0. A negative position skips the loop, so
			// displayBusInfo gets two nulls and hides both hint rows.
			List<BusStationItemVM.Bus> busList = mBusStationListDatas.get(sPosition).getBusList();
			if (busList.size() > 0) {
				for (BusStationItemVM.Bus bus : busList){
					//跳过状态为0的车
					if (bus.status == 0)
						continue;

					if(nearestBus == null){
						nearestBus = bus;
						continue;
					}

					if(secNearestBus == null){
						//两车在同一个车站时, 状态相同则跳过, 状态为2的车优先
						if(nearestBus.data.getCurSite() == bus.data.getCurSite()){
							// At the same station, a status-2 bus takes first place: if nearest
							// has status 1 and this bus has status 2, they swap. If nearest has
							// status 2 and this bus has status 1, the bus falls through and
							// becomes second. Equal statuses are skipped.
							if (nearestBus.status != bus.status){
								if (2 == bus.status) {
									secNearestBus = nearestBus;
									nearestBus = bus;
									break;
								}
							}else {
								continue;
							}
						}

						secNearestBus = bus;
						// break ends only the inner loop; later stations are still visited, but
						// once both buses are set nothing changes.
						break;
					}
				}
			}
		}
		displayBusInfo(position, nearestBus, secNearestBus);
	}
	
	/**
	 * 显示公交车信息
	 * @param position 目标站点索引
	 * @param busData1 最近的公交
	 * @param busData2 第二辆公交
	 */
	private void displayBusInfo(int position, BusStationItemVM.Bus busData1, BusStationItemVM.Bus busData2) {
		// INVISIBLE keeps the rows' layout space while they are hidden.
		busStatus.setVisibility(busData1 == null ? View.INVISIBLE : View.VISIBLE);
		arrivePlan.setVisibility(busData1 == null ? View.INVISIBLE : View.VISIBLE);
		if (busData1 != null) {
			GetBusRealTimeInfoRep rep = busData1.data;
			setBusInfo(position, busData1.status, rep, busStatus, arrivePlan);
		}

		nextBusIndex.setVisibility(busData2 == null ? View.INVISIBLE : View.VISIBLE);
		nextStationDistance.setVisibility(busData2 == null ? View.INVISIBLE : View.VISIBLE);
		if (busData2 != null) {
			GetBusRealTimeInfoRep rep = busData2.data;
			setBusInfo(position, busData2.status, rep, nextBusIndex, nextStationDistance);
		}
	}
	
	private void setBusInfo(int position, int busStatus, GetBusRealTimeInfoRep rep, TextView station, TextView times) {
		BusStationItemVM busStationItemVM = mBusStationListDatas.get(position);
		String busStatusStr;
		// For position 5, a bus at curSite 5 shows "已到站" with status 2 and "即将到站" otherwise; a bus
		// at curSite 3 shows "2站".
		if (rep.getCurSite() == position) {
			busStatusStr = 2 == busStatus ? "已到站" : "即将到站";
		} else {
			busStatusStr = (position - rep.getCurSite()) + "站";
		}
		station.setText(busStatusStr);
		// When the bus has arrived, the time and distance row is hidden entirely.
		if ("已到站".equalsIgnoreCase(busStatusStr)) {
			times.setVisibility(View.GONE);
		} else {
			// The distance is the difference of the two stations' getDistance values. When it is 0
			// (the bus is at this station but has not arrived), the straight-line distance between
			// the station and the bus is used instead.
			double distance = busStationItemVM.getDistance() - mBusStationListDatas.get(rep.getCurSite()).getDistance();
			if (0D == distance) {
				distance = DistanceUtil.latitudeLongitudeDist(busStationItemVM.getLongtitude(),
						busStationItemVM.getLatitude(), rep.getLng(), rep.getLat());
			}
			String distanceStr = 1000D <= distance ? DistanceUtil.getXiaosu2(distance / 1000D)+"公里" : DistanceUtil.getXiaosu2(distance)+"米";
			String timeStr;
			if (rep.getVelocity() > 0) {
				// velocity * 1000 / 60 turns kilometres per hour into metres per minute. For
				// example, 1500 m at 30 gives 500 m/min, so 3 minutes, and because 1500 ≥ 1000 the
				// distance is shown as 1500/1000 followed by 公里. A result of 1 minute or less
				// shows "小于1分钟".
				double min = distance / (rep.getVelocity() * 1000 / 60);
				timeStr = 1D < min ? DistanceUtil.getXiaosu2(min) + "分钟" : "小于1分钟";
			} else {
				// A velocity of 0 or less shows ∞.
				timeStr = "∞";
			}
			times.setText(timeStr + "/" + distanceStr);
		}
	}

	/**
	 * Every poll uses this code, so removeMessages in onPause clears both immediate and delayed
	 * polls.
	 */
	public static final int QUERY_REAL_TIME_INFO_WHAT = 291;
	//每10秒请求一次实时信息
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			//有时候服务器返回太慢 导致请求太多
			if (!isRealTimeInfoQuering) {
				// While a query is in flight the message is dropped rather than deferred; the
				// pending query's own pollAgainLater keeps the chain going.
				isRealTimeInfoQuering = true;
				getBusRealTimeInfo();
			}
		}
	};

	/** Only while the screen is shown: onResume starts the poll again. */
	private void pollAgainLater() {
		// A reply that arrives after onPause does not reschedule, so the chain stops until
		// onResume.
		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			handler.sendEmptyMessageDelayed(QUERY_REAL_TIME_INFO_WHAT, 10 * 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back on the screen after the line loaded: poll now, unless a query is still on its way.
		if (!mBusStationListDatas.isEmpty() && !isRealTimeInfoQuering) {
			// This runs only once stations are loaded, because the first poll belongs to
			// getLineInfo.
			handler.sendEmptyMessage(QUERY_REAL_TIME_INFO_WHAT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A query already sent still completes, but its callback will not reschedule while the
		// screen is paused.
		handler.removeMessages(QUERY_REAL_TIME_INFO_WHAT);
	}

	/**
	 * Reads mBusStationListDatas directly, so callers must notify after changing that list.
	 */
	private class BusStationListAdapter extends RecyclerView.Adapter{

		StationItemClickListener itemClickListener;
		public BusStationListAdapter(StationItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			BusStationListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.bus_station_list_item, viewGroup, false);
			return new BusStationViewHolder(binding.getRoot());
		}

		@SuppressLint("CheckResult")
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
			// getBinding finds the binding because onCreateViewHolder inflated the row through
			// DataBindingUtil.
			BusStationListItemBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
			BusStationItemVM item = mBusStationListDatas.get(i);
			binding.setBsivm(item);
			binding.setVariable(BR.itemClickListener, itemClickListener);
			binding.executePendingBindings();
		}

		@Override
		public int getItemCount() {
			return mBusStationListDatas.size();
		}

	}
	public interface StationItemClickListener {
		void onClick(View view, BusStationItemVM item);
	}
	
	static class BusStationViewHolder extends RecyclerView.ViewHolder {

		public BusStationViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}
}
