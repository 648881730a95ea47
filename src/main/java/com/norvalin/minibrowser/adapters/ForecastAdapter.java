/*
 * Shows a fixed list of daily forecasts, one recycled row each. For each row, getView takes the
 * daytime condition text and looks it up by exact name in the picture list to find an icon URL. It
 * then hands that URL to the shared image loader. The temperature line is built from the day's low
 * and high through WeatherUtils.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.WeatherUtils;
import com.norvalin.minibrowser.data.NetData.WeatherPictureData;
import com.norvalin.minibrowser.weatherDir.DailyForecast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One row per day: date, condition, low/high temperature, and the condition's picture when the
 * picture list names it.
 */
public class ForecastAdapter extends BaseAdapter {
    private final Context context;
    private final List<DailyForecast> forecasts;
    private final List<WeatherPictureData.WeatherPicture> pictures;

    public ForecastAdapter(Context context, List<DailyForecast> forecasts,
                           List<WeatherPictureData.WeatherPicture> pictures) {
        this.context = context;
        this.forecasts = forecasts;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return forecasts.size();
    }

    @Override
    public Object getItem(int position) {
        return forecasts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear search that returns the icon URL of the first picture whose name equals the condition
     * exactly. Returns null when the list or the condition is null, or when nothing matches.
     */
    private String pictureUrl(String condition) {
        if (pictures != null && condition != null) {
            for (WeatherPictureData.WeatherPicture picture : pictures) {
                if (condition.equals(picture.Name)) {
                    return picture.IconUrl;
                }
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ten_days_weather, parent, false);
        }
        DailyForecast day = forecasts.get(position);
        // A day without condition data yields null, which shows blank text and, through
        // pictureUrl, no icon.
        String condition = day.cond == null ? null : day.cond.txt_d;
        ((TextView) convertView.findViewById(R.id.forecast_date)).setText(day.date);
        ((TextView) convertView.findViewById(R.id.forecast_cond)).setText(condition);
        // Starts empty so a recycled row never keeps the previous day's range when this day has no
        // temperatures. Otherwise the text is the low, then " ~ ", then the high.
        String range = "";
        if (day.tmp != null) {
            range = WeatherUtils.formatTemperature(context, day.tmp.min) + " ~ "
                    + WeatherUtils.formatTemperature(context, day.tmp.max);
        }
        ((TextView) convertView.findViewById(R.id.forecast_tmp)).setText(range);
        ImageView icon = (ImageView) convertView.findViewById(R.id.forecast_icon);
        String url = pictureUrl(condition);
        if (TextUtils.isEmpty(url)) {
            // Clearing matters for recycled rows, which would otherwise still show an earlier
            // day's picture.
            icon.setImageDrawable(null);
        } else {
            ImageLoader.getInstance().displayImage(url, icon);
        }
        return convertView;
    }
}
