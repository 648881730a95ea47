/*
 * Shows a multi-day forecast passed in by the launching intent: a title string plus two serialized
 * lists, the forecasts and their matching weather pictures. onCreate inflates the layout, reads
 * the extras, looks up the views, wires the back button and then fills the title and list.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.ForecastAdapter;
import com.norvalin.minibrowser.data.NetData.WeatherPictureData;
import com.norvalin.minibrowser.weatherDir.DailyForecast;

import java.util.List;

public class TenDaysWeatherActivity extends Activity {
    private TextView backButton;
    private TextView titleText;
    private ListView forecastList;
    private String title;
    /**
     * Stays null when the intent carries no extras, in which case showData sets no adapter.
     */
    private List<DailyForecast> forecasts;
    private List<WeatherPictureData.WeatherPicture> pictures;

    /**
     * Reads the title from "ten_days_title" and the two lists from "ten_days_weather" and
     * "ten_days_pic"; the lists are cast without a check, so a different serialized type would
     * fail at the cast or later when it is used.
     */
    private void readIntent() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            this.title = intent.getStringExtra("ten_days_title");
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                this.forecasts = (List<DailyForecast>) extras.getSerializable("ten_days_weather");
                this.pictures = (List<WeatherPictureData.WeatherPicture>) extras.getSerializable("ten_days_pic");
            }
        }
    }

    private void findViews() {
        this.backButton = (TextView) this.findViewById(R.id.ten_days_back);
        this.titleText = (TextView) this.findViewById(R.id.ten_days_title);
        this.forecastList = (ListView) this.findViewById(R.id.ten_days_list);
    }

    private void setListeners() {
        this.backButton.setOnClickListener(new TitleBackClickListener(this));
    }

    /**
     * An empty title keeps the layout's own text, and a missing or empty forecast list leaves the
     * ListView without an adapter; the picture list is passed on as is, even when null.
     */
    private void showData() {
        if (!TextUtils.isEmpty(this.title)) {
            this.titleText.setText(this.title);
        }
        if (this.forecasts != null && this.forecasts.size() > 0) {
            this.forecastList.setAdapter(new ForecastAdapter(this, this.forecasts, this.pictures));
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_ten_days_weather);
        // The extras are read before showData, which depends on them; findViews must also run
        // before the listeners and data are set.
        this.readIntent();
        this.findViews();
        this.setListeners();
        this.showData();
    }
}
