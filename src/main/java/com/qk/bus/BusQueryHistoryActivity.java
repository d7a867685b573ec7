/*
 * Shows the user's past bus searches and launches new searches from a starting location. The
 * constructor derives a short district name from SysPar.location and decides whether to offer
 * switching to a covered area. onCreate opens the Room database, onResume reloads the stored
 * history on a pool thread, and the Handler rebuilds the item views on the activity's thread.
 * Clicks start a search, switch to fixed coordinates from Constant, clear the history or open a
 * web page, and each history row opens a line or detail screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.room.Room;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.bus.db.AppDatabase;
import com.qk.bus.http.SearchBusAndSiteInfoRep;
import com.qk.common.base.BaseActivity;
import com.qk.common.constant.Constant;
import com.qk.common.utils.Utils;
import com.qk.common.widget.AwesomeView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bus/BusQueryHistoryActivity")
public class BusQueryHistoryActivity extends BaseActivity {

    public static final int CLEAR_DB = 0x123;//清除数据库
    public static final int LOAD_ALL_HISTORY = CLEAR_DB + 1;//加载所有历史记录
    public static final int ADD_HISTORY = LOAD_ALL_HISTORY + 1;//添加一条历史记录
    @BindView(R.id.bus_query_btn)
    View busQueryBtn;
    @BindView(R.id.history_container)
    LinearLayout historyContainer;
    @BindView(R.id.bus_query_scroll_layout)
    ScrollView busQueryScrollLayout;
    List<SearchBusAndSiteInfoRep> mHistoryList = new ArrayList<>();
    @BindView(R.id.clear_history_btn)
    ImageView clearHistoryBtn;

    /**
     * Field initializers run before the constructor body, so both coordinates stay 0 when no
     * location was known when the activity was created.
     */
    double mLongitude = SysPar.location == null ? 0 : SysPar.location.getLongitude();
    double mLatitude = SysPar.location == null ? 0 : SysPar.location.getLatitude();
    String district = "";
    String districtsHasData;//有数据的区
    boolean displaySwitchBtn;//是否显示切换城市按钮
    @BindView(R.id.switch_taizhou_btn)
    TextView switchTaizhouBtn;
    @BindView(R.id.switch_location_btn)
    AwesomeView switchLocationBtn;
    @BindView(R.id.more_btn)
    AwesomeView moreBtn;

    /**
     * district takes the location's district, or its city if that is empty, minus one trailing 市,
     * 区 or 县; for example 临海市 becomes 临海. If both are null, district is null rather than the
     * initial empty string. The switch button shows when no name is found or the name plus a comma
     * is absent from districtsHasData: 临海 is present, so the button stays hidden, while 杭州 is
     * absent and shows it.
     */
    public BusQueryHistoryActivity() {
        if (SysPar.location != null) {
            district = SysPar.location.getDistrict();
            if (TextUtils.isEmpty(district)) {
                district = SysPar.location.getCity();
            }
            if (!TextUtils.isEmpty(district)) {
                // The greedy group backtracks to the last 市, 区 or 县 in the string, so only that
                // final character is dropped.
                district = district.replaceAll("([\\s\\S]+)[市区县]", "$1");
            }
        }
        districtsHasData = "临海,仙居,天台,三门,台州,玉环,温岭,";//有数据的区
        displaySwitchBtn = TextUtils.isEmpty(district) || !districtsHasData.contains(district + ",");
    }

    private AppDatabase busDB;//数据库
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_ALL_HISTORY:
                    // The views and mHistoryList are both rebuilt from the loaded rows, so a
                    // reload on every resume does not duplicate entries.
                    historyContainer.removeAllViews();
                    mHistoryList.clear();
                    mHistoryList.addAll((List<SearchBusAndSiteInfoRep>) msg.obj);
                    for (SearchBusAndSiteInfoRep s : mHistoryList) {
                        addOneHistoryItemView(s);
                    }
                    break;
                case ADD_HISTORY:
                    addOneHistoryItemView((SearchBusAndSiteInfoRep) msg.obj);
                    break;
                case CLEAR_DB:
                    // Only the views are removed; mHistoryList keeps its old entries until the
                    // next LOAD_ALL_HISTORY replaces them.
                    historyContainer.removeAllViews();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_main);
        ButterKnife.bind(this);

        // With destructive migration, a schema version change that has no migration drops and
        // recreates the tables, so stored history is lost instead of the open failing.
        busDB = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "bus_db").fallbackToDestructiveMigration().build();
        switchTaizhouBtn.setVisibility(View.GONE);//默认隐藏
        switchLocationBtn.setVisibility(displaySwitchBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the activity returns
        // to the foreground.
        loadAllHistory();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        busDB.close();
    }


    @OnClick({R.id.bus_query_btn, R.id.clear_history_btn, R.id.switch_taizhou_btn, R.id.switch_location_btn, R.id.more_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bus_query_btn:
                // The search screen gets whichever coordinates and district are current, including
                // values set by the switch buttons.
                Intent intent = new Intent(BusQueryHistoryActivity.this, BusQueryResultActivity.class);
                intent.putExtra("longitude", mLongitude);
                intent.putExtra("latitude", mLatitude);
                intent.putExtra("district", district);
                startActivity(intent);
                break;
            case R.id.switch_taizhou_btn://切换台州市
                mLongitude = Constant.TZ_LAT_LNG.longitude;
                mLatitude = Constant.TZ_LAT_LNG.latitude;
                switchTaizhouBtn.setVisibility(View.GONE);
                district = "天台";
                toast("切换成功");
                break;
            case R.id.switch_location_btn://切换到有数据的区
                new MaterialDialog.Builder(this)
                        .title("切换到有数据的城市")
                        .items("天台县")
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                mLongitude = Constant.TZ_LAT_LNG.longitude;
                                mLatitude = Constant.TZ_LAT_LNG.latitude;
                                switchLocationBtn.setVisibility(View.GONE);
                                district = "天台";
                                toast("切换成功");
                                return false;
                            }

                        })
                        .negativeText("取消")
                        .build().show();

                break;
            case R.id.clear_history_btn://清空历史记录
                // The background task gets a copy, so the delete works on a fixed snapshot even if
                // LOAD_ALL_HISTORY replaces mHistoryList in the meantime.
                clearHistory(new ArrayList<>(mHistoryList));
                break;
            case R.id.more_btn:
                ARouter.getInstance().build("/simple/CommonWebViewActivity")
                        .withString("baseUrl", "https://m.8684.cn/bus_switch")
                        .withBoolean("hasHeader", false)
                        .withString("floatBackColor", "#FFFFFF")
                        .withString("title", "公交车")
                        .navigation();
                break;
        }
    }

    private void clearHistory(List<SearchBusAndSiteInfoRep> datas) {
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                busDB.userDao().deleteAll(datas);
                handler.sendEmptyMessage(CLEAR_DB);
            }
        });
    }

    private void loadAllHistory() {
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The rows are loaded off the main thread; the list is refilled and drawn only
                // after LOAD_ALL_HISTORY arrives.
                List<SearchBusAndSiteInfoRep> loaded = new ArrayList<>(busDB.userDao().loadAll());
                handler.obtainMessage(LOAD_ALL_HISTORY, loaded).sendToTarget();
            }
        });
    }

    private void addOneHistoryItemView(SearchBusAndSiteInfoRep s) {
        // With a null parent, the layout parameters on the item's root are not applied, and
        // addView gives the view the container's defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.bus_query_history_list_item, null, false);
        TextView nameTxt = view.findViewById(R.id.name_txt);
        ImageView typeImg = view.findViewById(R.id.type_img);
        // dataType 1 marks a station entry, which shows its name alone. Any other value is a line,
        // shown as name, 路 方向 and stop name; for example 5 and X give "5路 方向 X".
        boolean isStation = 1 == s.getDataType();
        nameTxt.setText(isStation ? s.getName() : (s.getName() + "路 方向 " + s.getStopName()));
        typeImg.setImageResource(isStation ? R.drawable.bus_history_icon_poi : R.drawable.bus_history_icon_station);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates are read when the row is clicked, so a switch made after the row
                // was drawn still applies.
                if (isStation) {
                    Intent intent = new Intent(mContext, BusQueryLinesActivity.class);
                    intent.putExtra("data", s);
                    intent.putExtra("longitude", mLongitude);
                    intent.putExtra("latitude", mLatitude);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BusQueryItemDetailActivity.class);
                    // The detail screen receives only the id as a string, while the lines screen
                    // gets the whole entry.
                    intent.putExtra("data", s.getId() + "");
                    intent.putExtra("longitude", mLongitude);
                    intent.putExtra("latitude", mLatitude);
                    startActivity(intent);

                }
            }
        });
        historyContainer.addView(view);
    }
}
