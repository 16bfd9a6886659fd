/*
 * Shows one day's usage as a 24-bar hourly chart, and the user pages between days by touching the
 * chart. The shown day is kept both as the string day_now and as an offset, days_before, from
 * today. Each page step refills the hour-start timestamps in period, clears the buckets and calls
 * initDate, which posts the day's start and end seconds to the statistics service. The response
 * list has duplicate start times removed, each record's minutes go into the hourly height buckets,
 * and drawView scales them into viewHeight for HistoryView. Paging stops at today and at the
 * account's creation day.
 */
package com.sy.bra.ui.fragments.history.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.beans.Statistics;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.ui.fragments.BaseBackFragment;
import com.sy.bra.ui.widget.HistoryView;
import com.sy.bra.utils.common.DebugLog;
import com.sy.bra.utils.common.FormatUtil;
import com.sy.bra.utils.common.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DayFragment extends BaseBackFragment {

    /**
     * Shared instance, so the day offset and the chart arrays persist across getInstance() calls
     * while it lives.
     */
    private static DayFragment instance;
    @BindView(R.id.id_history_day_chart)
    HistoryView hv_chart;
    @BindView(R.id.id_history_day_used_time)
    TextView tv_usedTime;
    @BindView(R.id.id_history_day_date)
    TextView tv_date;
    RelativeLayout days_info;
    LinearLayout ll_fen;
    /**
     * Read once when the instance is built, so year, month and day, and with them "today", are
     * fixed at construction time.
     */
    Calendar calendar = Calendar.getInstance();

    //现在的时间
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Epoch seconds of the start of each hour of day_now, filled by initTime. Every record time is
     * compared against these values directly.
     */
    long[] period = new long[24];


    String createTime;
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    SimpleDateFormat createTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Starts with unpadded month and day. Paging backward replaces it with zero-padded dateFormat
     * output, and returning to offset 0 restores this form.
     */
    private String day_now = year + "/" + month + "/" + day;
    private long startTime;
    private long endTime;
    private long todayUsed;
    long currentTime;
    /**
     * Account creation time in seconds. If parsing fails it stays 0, and getBeforeDay never hits
     * its lower limit.
     */
    long FirstTime;
    List<Statistics> list;
    float x1;
    float x2;
    int hour;
    int minute;
    int second;
    /**
     * 0 means today and negative values mean days back. getNextDay pulls any positive value back
     * to 0.
     */
    int days_before = 0;

    //绘图的每小时按摩时间
    int[] height = new int[24];
    //绘图时的坐标
    int[] viewHeight = new int[24];


    public static DayFragment getInstance() {
        if (instance == null) {
            instance = new DayFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is dropped when destroyed, so a later getInstance makes a new one.
        if (instance == this) instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day, null);
        ButterKnife.bind(this, view);
        todayUsed = MsApp.getInstance().getTodayTotalTime(_mActivity);
        createTime = MsApp.getInstance().getCurrentUser().getCreateTime();
        Log.e("创建时间", "createTime=" + createTime);
        try {
            // Dividing by 1000 turns milliseconds into seconds, the unit used by period, the
            // request bounds and the limit check.
            FirstTime = createTimeFormat.parse(createTime).getTime() / 1000;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // period is filled before initView, because initView starts the request whose result is
        // bucketed against period.
        initTime();
        initView(view);
        return view;
    }

    @Override
    protected boolean exit() {
        return false;
    }

    void initView(View v) {
        int usedTime = MsApp.getInstance().getTodayTotalTime(_mActivity);
        tv_usedTime.setText(getString(R.string.str_history_shock_time, usedTime));
        updateDate();

        // Both directions pass the current date, so the offset is applied to the date at the
        // moment of the touch.
        hv_chart.setOnHistoryViewTouchLinstener(new HistoryView.OnHistoryViewTouchLinstener() {
            @Override
            public void onHistoryViewTouch(boolean next) {
                if (next) {
                    getNextDay(new Date());
                } else {
                    getBeforeDay(new Date());
                }

            }
        });
        initDate();
    }

    private void updateDate() {
        tv_date.setText(getString(R.string.str_history_date, FormatUtil.format(year, "0000"), format(month), format(day)));
    }

    private void updateUsedTime(long time) {
        tv_usedTime.setText(String.valueOf(time));
    }

    private String format(long value) {
        return FormatUtil.format(value, "00");
    }

    /**
     * For example, hour 7 parses day_now + " 07:00:00". If one hour fails to parse, the loop
     * stops, and that entry and all later ones keep their values from the previous day.
     */
    void initTime() {
        DebugLog.e("开始计算数据");
        try {
            for (int i = 0; i < period.length; i++) {
                period[i] = dateTimeFormat.parse(day_now + " " + format(i) + ":00:00").getTime() / 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    public void initDate() {
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        try {
            // Seconds of 00:00:00 and 23:59:59 of day_now, sent as the request window.
            startTime = dateTimeFormat.parse(day_now + " 00:00:00").getTime() / 1000;
            endTime = dateTimeFormat.parse(day_now + " 23:59:59").getTime() / 1000;
            Log.e("开始时间", "startTime=" + startTime);
            Log.e("结束时间", "endTime=" + endTime);
            getTimeList(startTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only when the fragment is shown. height is cleared first so the reload does not add
        // to the old buckets.
        if (!hidden) {
            DebugLog.e("day --- hid :" + hidden);
            Arrays.fill(height, 0);
            initDate();

        }
    }

    /**
     * Moves back one day. If that day ends before the account creation time, the offset and the
     * shown day are restored and a toast is shown instead of loading.
     */
    public void getBeforeDay(Date date) {
        // Saved so a step rejected by the creation-day check can restore the shown day.
        String day_shown = day_now;
        days_before--;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, days_before -3 gives the day three days before date.
        calendar.add(Calendar.DATE, days_before);
        day_now = dateFormat.format(calendar.getTime());
        DebugLog.e("daynow :" + day_now);
        try {
            currentTime = dateTimeFormat.parse(day_now + " 23:59:59").getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("currentTime", "currentTime=" + currentTime);
        Log.e("FirstTime", "FirstTime=" + FirstTime);
        // The check uses the end of the target day, so the creation day itself still loads. If the
        // account was created at noon, that day's 23:59:59 is still at or after FirstTime, but the
        // day before fails.
        if (currentTime < FirstTime) {
            days_before++;
            day_now = day_shown;
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_history_first_time), Toast.LENGTH_SHORT).show();
        } else {
            CleanTime();
            initTime();
            // dateFormat output is zero-padded yyyy/MM/dd, so the split yields the year, month and
            // day strings.
            String[] s_day = day_now.split("/");
            tv_date.setText(getString(R.string.str_history_date, s_day[0], s_day[1], s_day[2]));
            initDate();
            Log.e("翻动天数", "days_before=" + days_before);
        }

    }

    public void getNextDay(Date date) {
        days_before++;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Log.e("翻动天数", "days_before=" + days_before);
        // A step past today resets the offset and shows a toast without reloading.
        if (days_before > 0) {
            days_before = 0;
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_history_tomorrow), Toast.LENGTH_SHORT).show();
        } else if (days_before == 0) {
            CleanTime();
            // Offset 0 returns to the construction-time date, and updateDate formats the label
            // from the stored fields.
            day_now = year + "/" + month + "/" + day;
            initTime();
            updateDate();
            initDate();
        } else {
            CleanTime();
            calendar.add(Calendar.DATE, days_before);
            day_now = dateFormat.format(calendar.getTime());
            initTime();
            String[] s_day = day_now.split("/");
            tv_date.setText(getString(R.string.str_history_date, s_day[0], s_day[1], s_day[2]));
            initDate();
        }

    }

    /**
     * Both bucket arrays must be zeroed before a new day's records are added, or the old minutes
     * would carry over.
     */
    public void CleanTime() {
        Arrays.fill(height, 0);
        Arrays.fill(viewHeight, 0);
    }

    /*通过接口获取开始时间和结束时间之间的时间段
        * 根据时间段来计算每小时的使用时长
        *
        * */
    public void getTimeList(long startTime, long endTime) {
        Map<String, String> data = new HashMap<>();
        data.put("productNo", MsApp.getInstance().getCurrentUser().getProductNo());
        data.put("startTime", "" + startTime);
        data.put("endTime", "" + endTime);
        data.put("userId", MsApp.getInstance().getCurrentUser().getProductNo());
        NetworkManager.getInstance().request_post(Url.GetProStatistics(), NetworkManager.GETPROSTATISTICS, data, new NetworkManager.OnNetworkListener() {

            @Override
            public void onResult(boolean isSucc, Object o) {
                DebugLog.e("getdaylist:" + o);
                if (isSucc) {
                    setTimeList(o.toString());
                }
            }
        });
    }

    private void setTimeList(String json) {
        try {
            JSONObject list_json = new JSONObject(json);
            // A missing "list" key throws JSONException, which is only logged, so nothing is
            // redrawn.
            String listJson = list_json.getString("list");
            Gson gson = new Gson();
            list = gson.fromJson(listJson, new TypeToken<List<Statistics>>() {
            }.getType());

            Log.e("Time", "TimeList=" + list.toString());
            //将开始时间相同的数据重复数据剔除
            if (list.size() > 0) {
                // Keeps the first record for each start time. The inner loop walks backward so a
                // removal never shifts an index it has still to visit. For example, start times A,
                // B, A, A become A, B.
                for (int i = 0; i < list.size() - 1; i++) {
                    for (int j = list.size() - 1; j > i; j--) {
                        if (list.get(j).getStartTime() == list.get(i).getStartTime()) {
                            list.remove(j);
                        }
                    }
                }
                //timelist处理成数据列表
                initCountView();
            } else {
                // With no records the buckets are still the zeros set by the caller, so every bar
                // draws empty.
                drawView();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each record is counted once, in the hour where it starts. A record that starts before
     * period[0] matches no hour and adds nothing.
     */
    private void initCountView() {

        Log.e("重画进度", "改日");
        for (Statistics record : list) {
            for (int i = 0; i < period.length; i++) {

                // The last hour has no following boundary, so the record's whole duration in whole
                // minutes goes to it.
                if (i == 23) { // 开始时间在23点-24点之间
                    if (record.getStartTime() >= period[i]) { // start点在23-24点之间
                        long time_continue = (record.getEndTime() - record.getStartTime());
                        height[i] += time_continue / 60;
                    }

                    break;
                }

                if ((record.getStartTime() >= period[i]) && record.getStartTime() < period[i + 1]) {//开始时间在同一小时内
                    // Start and end fall in the same hour, so the duration in whole minutes goes
                    // to that hour.
                    if (record.getEndTime() < period[i + 1]) { // 结束时间在同一小时内
                        long time_continue = (record.getEndTime() - record.getStartTime());
                        height[i] += time_continue / 60;
                        break;
                    } else { //跨小时

                        // The record is split at the next hour boundary, and everything after the
                        // boundary goes to hour i+1.
                        long fore_times = (period[i + 1] - record.getStartTime()) / 60;
                        height[i] += fore_times;
                        long after_times = (record.getEndTime() - period[i + 1]) / 60;
                        height[i + 1] += after_times;
                        // Adds back the seconds lost by the two truncations. From 10:59:30 to
                        // 11:00:40, both parts round down to 0 minutes, but 30 + 40 = 70 seconds
                        // is more than 59, so hour 10 gets one minute.
                        if ((period[i + 1] - record.getStartTime()) % 60 + (record.getEndTime() - period[i + 1]) % 60 > 59) {
                            height[i]++;
                        }
                        break;
                    }

                }
            }

        }
        drawView();
    }

    //取出高度的最大值
    long getMaxHeight() {
        long max = height[0];
        for (int i = 0; i < height.length; i++) {
            Log.e("高度模组", "height[i]=" + height[i]);
            if (max < height[i]) {
                max = height[i];
            }
        }
        return max;
    }

    //取出最大值的索引
    int getMaxIndex() {
        // Uses a strict comparison, so ties give the first index, and all-zero buckets give 0.
        int posion = 0;
        long max = height[0];
        for (int i = 0; i < height.length; i++) {
            if (max < height[i]) {
                max = height[i];
                posion = i;
            }
        }
        return posion;
    }

    //得到此天的按摩总时长
    int getCount() {
        // Total minutes for the day, summed as a long and then cast to int.
        long sum = 0;
        for (int i = 0; i < height.length; i++) {
            sum += height[i];
        }
        return (int) sum;
    }

    //设置view的长宽
    void showData(View v, int height) {
        // Bar width is fixed at 8 dp, and the height argument is taken as dp.
        ViewGroup.LayoutParams para = v.getLayoutParams();
        para.width = (int) ViewUtil.dip2px(getActivity(), 8);
        para.height = (int) ViewUtil.dip2px(getActivity(), height);
        v.setLayoutParams(para);
        v.invalidate();
    }

    //设置线条的宽度
    void showLine(View v, int width) {
        ViewGroup.LayoutParams para = v.getLayoutParams();
        para.width = (int) ViewUtil.dip2px(getActivity(), width);
        para.height = (int) ViewUtil.dip2px(getActivity(), 1);
        v.setLayoutParams(para);
        v.invalidate();
    }

    void drawView() {

        int sum = getCount();
        Log.e("总按摩时间", "sum=" + sum);
        long max = getMaxHeight();
        for (int i = 0; i < height.length; i++) {
            //将真实时间按比例放到像素点
            viewHeight[i] = (int) (155 * ((float) height[i] / max));
        }
        // The chart receives the index of the tallest bar together with the scaled and raw arrays.
        hv_chart.setPosition(getMaxIndex());
        hv_chart.setLine(viewHeight);
        hv_chart.setHeight(height);
        DebugLog.e("结束计算数据并显示");
    }

}
