/*
 * Binds calendar-event rows to a list view and lets the user toggle a device calendar reminder for
 * each row. getView reuses rows through ViewHolder and fills title, numbers, flag image, star
 * level, time and effect tabs. The reminder toggle shows as checked when a preference keyed by the
 * row's autoID holds a non-empty value. Tapping the toggle removes the calendar entry and that
 * key, or asks for calendar permissions and then adds the entry, stores the key and shows a
 * confirmation popup. A refusal or failure to add opens a dialog pointing to the app's settings.
 */
package com.kx.cjrl.index.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.R;
import com.kx.cjrl.common.coustom.MyLinearLayout;
import com.kx.cjrl.common.coustom.RoundImageView;
import com.kx.cjrl.common.coustom.TabLinearLayout;
import com.kx.cjrl.index.MainActivity;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;
import com.kx.cjrl.index.util.DateTimeUtil;
import com.kx.cjrl.index.util.PopupWindowUtils;
import com.library.widget.window.ToastView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataListAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so changes made to it show up on the next redraw.
     */
    private ArrayList<CjrlDataBean.DataBean> dataBeens;   //数据列表
    private Context context;   //上下文
    /**
     * Replaced with a new instance on each successful add.
     */
    private PopupWindowUtils popupWindow;   //添加提醒弹出框显示

    public DataListAdapter(Context context, ArrayList<CjrlDataBean.DataBean> dataBeens) {
        this.context = context;
        this.dataBeens = dataBeens;
    }

    @Override
    public int getCount() {
        return dataBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a fresh row, whose holder is stored as its tag; otherwise the
        // earlier holder is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.data_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final View finalConvertView = convertView;
        // A null entry skips all binding, and the row is returned as it was inflated or recycled.
        if(dataBeens.get(position) != null) {
            //具体内容填充
            holder.titleText.setText(dataBeens.get(position).getState() + dataBeens.get(position).getTitle());
            holder.beforeText.setText(dataBeens.get(position).getBefore());
            holder.forecastText.setText(dataBeens.get(position).getForecast());
            holder.reealityText.setText(dataBeens.get(position).getReality());
            holder.linearOclock.setTextValue(dataBeens.get(position).getPredictTime());
            final String flagImg = dataBeens.get(position).getFlagImg();
            // The tag is set before loading so the callback below can tell whether the row still
            // shows this flag.
            holder.stateImg.setTag(flagImg);
            Glide.with(context).load(flagImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A recycled row's tag holds its new flag, so a late image of the old row
                    // is dropped.
                    if (flagImg != null && flagImg.equals(holder.stateImg.getTag())) {
                        holder.stateImg.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    //图片加载错误
                }
            });


            //设置样式
            String nature = dataBeens.get(position).getNature();
            String time = dataBeens.get(position).getTime();
            String reality = dataBeens.get(position).getReality();
            setNature(nature, holder.starImg);
            setTime(time, holder.timeText);
            setTabsLinear(position, reality, holder.tabsLinear, holder.textEffect, holder.textWgb, holder.realitedText, holder.linearOclock);


            // The key is the row's autoID; addAlert stores the autoID itself as the value, so any
            // non-empty value means a reminder is set.
            SharedPreferences preferences = CjrlApplication.getInstance().getSharedPreferences();
            String aid = preferences.getString(dataBeens.get(position).getAutoID(), "");
            if (aid != null && !"".equals(aid)) {
                holder.linearOclock.setChecked(context);
            } else {
                holder.linearOclock.setDefault(context);
            }

            //添加点击提醒事件
            holder.linearOclock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's checked state, not the preference, decides whether a tap removes
                    // or adds.
                    if (holder.linearOclock.getIsChecked()) {
                        //已提醒时取消提醒，失败则提示取消失败
                        try {
                            // If deleting throws, the preference and the checked look are left as
                            // they were and only a toast is shown.
                            DateTimeUtil.deleteSj(dataBeens.get(position), context);
                            //删除对应的sharePreferences存储的数据
                            SharedPreferences.Editor editor = CjrlApplication.getInstance().getSharedPreferences().edit();
                            // Removes the same string key that addAlert writes.
                            editor.remove(dataBeens.get(position).getAutoID() + "").commit();
                            holder.linearOclock.setDefault(context);
                        } catch (Exception e) {
                            ToastView.makeText3(context, "取消提醒失败");
                        }


                    } else {
                        //添加提醒
                        addAlert(dataBeens.get(position), context, holder, finalConvertView);

                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 提醒成功，提示弹出框
     *
     * @param convertView
     */
    public void showAlertPop(View convertView) {
        // A new popup helper each time, so dismiss below acts on this fresh instance.
        popupWindow = new PopupWindowUtils();
        View popView = View.inflate(context, R.layout.pop_cjrl_timer, null);
        Button button = popView.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.dismiss();
        // Full-screen popup anchored to the row, with the register animation and zero offsets.
        popupWindow.initPopupWindwo(convertView, popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, R.style.popwindow_register_animation, 0, 0);

    }

    /**
     * 添加代办提醒
     */
    public void addAlert(final CjrlDataBean.DataBean dataBean, final Context context, final ViewHolder viewHolder, final View convertView) {
        // Both calendar permissions are requested; onGranted runs only when all are granted.
        AcpOptions optionsRead = new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).build();
        // The cast requires the passed context to be a MainActivity, or it throws
        // ClassCastException.
        Acp.getInstance((MainActivity) context).request(optionsRead, new AcpListener() {
            @Override
            public void onGranted() {

                try {
                    boolean isSuccess = DateTimeUtil.initCalendars(dataBean, DataListAdapter.this.context);
                    //设置添加提醒的样式,并且显示成功提示框
                    if (isSuccess) {
                        SharedPreferences.Editor editor = CjrlApplication.getInstance().getSharedPreferences().edit();
                        // Key and value are both the autoID, matching the check in getView.
                        editor.putString(dataBean.getAutoID() + "", dataBean.getAutoID()).commit();
                        viewHolder.linearOclock.setChecked(context);
                        showAlertPop(convertView);
                    } else {
                        viewHolder.linearOclock.setDefault(context);
                        // A false result from adding gets the same settings prompt as a refused
                        // permission.
                        addAlertError();
                    }
                } catch (Exception e) {
                    viewHolder.linearOclock.setDefault(context);
                    ToastView.makeText3(context, "添加提醒失败");
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                viewHolder.linearOclock.setDefault(context);
                addAlertError();
            }
        });
    }

    /**
     * 请求权限不成功，操作提示
     */
    public void addAlertError() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // "前往" opens this package's app-details settings screen; "好" only closes the dialog.
        dialog.setTitle("权限提示").setMessage("请打开设置中日历的通知和提醒，是否前往设置?").setPositiveButton("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        }).setNegativeButton("好", null).show();
    }


    /**
     * 时间
     *
     * @param time
     */
    private void setTime(String time, TextView timeText) {
        // Keeps the last five characters, so a time ending in "21:30" shows "21:30". Strings of
        // five characters or fewer show "---".
        if (time != null && !"".equals(time) && time.length() > 5) {
            timeText.setText(time.substring(time.length() - 5, time.length()));
        } else {
            timeText.setText("---");
        }
    }

    /**
     * 日期对比 pTime 小于cTime 为false
     */
    public boolean compare_date(String pTime) {
        // Returns true only when pTime is later than now, compared to the minute. The same minute
        // gives false, and an unparseable or null pTime is caught and also gives false.
        boolean result = false;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting now and parsing it back drops seconds, so both sides compare at minute
        // precision.
        String cTime = df.format(new Date());
        try {
            Date dt1 = df.parse(pTime);
            Date dt2 = df.parse(cTime);
            if (dt1.getTime() > dt2.getTime()) {
                result = true;
            } else if (dt1.getTime() < dt2.getTime()) {
                result = false;
            } else {
                result = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;

    }


    /**
     * 右边标签样式
     *
     * @param reality
     */
    private void setTabsLinear(int position, String reality, LinearLayout tabsLinear, TextView textEffect, TextView textWgb, TextView realitedText, MyLinearLayout linearOclock) {
        // Cleared on every bind so a recycled row does not keep the previous row's tabs.
        tabsLinear.removeAllViews();
        if (reality != null && !"".equals(reality)) {
            // A reality value containing "--" shows the unpublished label and offers the reminder
            // only while the event time is still ahead.
            if (reality.contains("--")) {
                tabsLinear.setVisibility(View.INVISIBLE);
                textEffect.setVisibility(View.INVISIBLE);
                boolean isShowTimer = compare_date(dataBeens.get(position).getTime());
                if (isShowTimer) {
                    linearOclock.setVisibility(View.VISIBLE);
                } else {
                    linearOclock.setVisibility(View.INVISIBLE);
                }
                realitedText.setVisibility(View.INVISIBLE);
                textWgb.setVisibility(View.VISIBLE);
            } else {
                tabsLinear.setVisibility(View.VISIBLE);
                realitedText.setVisibility(View.VISIBLE);
                linearOclock.setVisibility(View.INVISIBLE);
                // An empty effect shows neither label, whatever the recycled row showed.
                textEffect.setVisibility(View.INVISIBLE);
                textWgb.setVisibility(View.INVISIBLE);
                String effect = dataBeens.get(position).getEffect();
                if (effect != null && !"".equals(effect)) {
                    // Exactly "||" shows the no-effect label instead of tabs.
                    if (effect.equals("||")) {
                        tabsLinear.setVisibility(View.INVISIBLE);
                        textEffect.setVisibility(View.VISIBLE);
                        textWgb.setVisibility(View.INVISIBLE);
                    } else {
                        tabsLinear.setVisibility(View.VISIBLE);
                        textEffect.setVisibility(View.INVISIBLE);
                        textWgb.setVisibility(View.INVISIBLE);
                        // String.split drops trailing empty parts. "x y|" gives one part and is
                        // treated as bullish, "|x y" gives an empty first part, and any part after
                        // the second is ignored.
                        String[] effects = effect.split("\\|");
                        if (effects.length < 2) {
                            //只有一段内容，作为利多的标签处理
                            String[] value0 = effects[0].split("\\ ");
                            addLinearTabs(dataBeens.get(position), value0, tabsLinear, true);
                        } else if ((effects[0] == null || "".equals(effects[0])) && effects[1] != null && !"".equals(effects[1])) {
                            //第一个为空文本，第二个有内容，作为利空的标签处理
                            String[] value1 = effects[1].split("\\ ");
                            addLinearTabs(dataBeens.get(position), value1, tabsLinear, false);
                        } else if (effects[0] != null && !"".equals(effects[0]) && effects[1] != null && !"".equals(effects[1])) {
                            //2个都不为空文本，作2个分别处理
                            String[] value0 = effects[0].split("\\ ");
                            String[] value1 = effects[1].split("\\ ");
                            addLinearTabs(dataBeens.get(position), value0, tabsLinear, true);
                            addLinearTabs(dataBeens.get(position), value1, tabsLinear, false);
                        }
                    }
                }

            }
        } else {
            // With no reality value, every right-side view is hidden; INVISIBLE keeps their space
            // in the layout.
            tabsLinear.setVisibility(View.INVISIBLE);
            textEffect.setVisibility(View.INVISIBLE);
            textWgb.setVisibility(View.INVISIBLE);
            realitedText.setVisibility(View.INVISIBLE);
            linearOclock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds one tab per word, styled high when isLd is true and low otherwise. "金银" follows
     * isShowJy, "石油" follows isShowSy and any other word follows isShowWh. Hidden tabs are GONE,
     * so they take no space.
     */
    public void addLinearTabs(CjrlDataBean.DataBean dataBeen, String[] value, LinearLayout tabsLinear, boolean isLd) {
        for (int i = 0; i < value.length; i++) {
            TabLinearLayout tabLinearLayout = new TabLinearLayout(context);
            tabLinearLayout.setTextValue(value[i]);
            if (isLd) {
                tabLinearLayout.setEffectHigh(context, false);
            } else {
                tabLinearLayout.setEffectLow(context, false);
            }

            if (value[i].equals("金银")) {
                if (dataBeen.isShowJy()) {
                    tabLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLinearLayout.setVisibility(View.GONE);
                }
            }
            if (value[i].equals("石油")) {
                if (dataBeen.isShowSy()) {
                    tabLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLinearLayout.setVisibility(View.GONE);
                }
            }
            if (!(value[i].equals("石油") || value[i].equals("金银"))) {
                if (dataBeen.isShowWh()) {
                    tabLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLinearLayout.setVisibility(View.GONE);
                }
            }
            tabsLinear.addView(tabLinearLayout);
        }
    }

    /**
     * 星星级别
     *
     * @param nature
     */
    public void setNature(String nature, ImageView starImg) {
        // Only "高", "中" and "低" show a star image; any other value, or an empty one, hides it
        // while keeping its space.
        if (nature != null && !"".equals(nature)) {
            starImg.setVisibility(View.VISIBLE);
            if (nature.equals("高")) {
                starImg.setImageResource(R.mipmap.start_heigh);
            } else if (nature.equals("中")) {
                starImg.setImageResource(R.mipmap.start_mid);
            } else if (nature.equals("低")) {
                starImg.setImageResource(R.mipmap.start_low);
            } else {
                starImg.setVisibility(View.INVISIBLE);
            }
        } else {
            starImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Its fields are filled through ButterKnife by DataListAdapter$ViewHolder_ViewBinding; it is
     * stored as the row's tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.state_img)
        RoundImageView stateImg;   //左侧图标
        @BindView(R.id.time_text)
        TextView timeText;  //对应的时间
        @BindView(R.id.title_text)
        TextView titleText;   //顶部标题
        @BindView(R.id.star_img)
        ImageView starImg;   //等级样式
        @BindView(R.id.before_text)
        TextView beforeText;   //前
        @BindView(R.id.forecast_text)
        TextView forecastText;  //预
        @BindView(R.id.reeality_text)
        TextView reealityText;  //实际
        @BindView(R.id.realited_text)
        TextView realitedText;  //实际
        @BindView(R.id.oclock_linear)
        MyLinearLayout linearOclock;  //是否显示定时器
        @BindView(R.id.tabs_linear)
        LinearLayout tabsLinear;  //标签组
        @BindView(R.id.text_effect)
        TextView textEffect;    //没有影响标签样式
        @BindView(R.id.text_wgb)
        TextView textWgb;    //未公布标签样式

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
