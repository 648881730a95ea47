/*
 * Lets the user choose Celsius or Fahrenheit. The stored boolean weather_uint means Celsius when
 * true and defaults to true. onCreate finds the views, wires the back button, shows the stored
 * unit, and then attaches the two unit click listeners, which receive this activity. showCelsius
 * and showFahrenheit each set six views, so only the chosen unit's check mark is visible.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;

public class CitySettingActivity extends Activity {
    /**
     * Package-visible preferences editor, obtained in onCreate before any listener is attached.
     */
    SharedPreferences.Editor editor;
    private TextView celsiusLabel;
    private TextView celsiusHint;
    private TextView fahrenheitHint;
    private TextView fahrenheitLabel;
    private ImageButton backButton;
    private ImageView celsiusCheck;
    private ImageView fahrenheitCheck;
    private ImageView celsiusButton;
    private ImageView fahrenheitButton;

    private void updateUnitView() {
        boolean celsius = AppPreferences.getInstance(this).getPrefs().getBoolean("weather_uint", true);
        if (celsius) {
            showCelsius();
        } else {
            showFahrenheit();
        }
    }

    private void setListeners() {
        celsiusButton.setOnClickListener(new CelsiusClickListener(this));
        fahrenheitButton.setOnClickListener(new FahrenheitClickListener(this));
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.city_unit_setting_back_button);
        celsiusCheck = (ImageView) findViewById(R.id.celsius_select);
        fahrenheitCheck = (ImageView) findViewById(R.id.fahrenheit_select);
        celsiusButton = (ImageView) findViewById(R.id.celsius_button);
        fahrenheitButton = (ImageView) findViewById(R.id.fahrenheit_button);
        celsiusLabel = (TextView) findViewById(R.id.celsius);
        celsiusHint = (TextView) findViewById(R.id.celsius_unused);
        fahrenheitHint = (TextView) findViewById(R.id.fahrenheit_unused);
        fahrenheitLabel = (TextView) findViewById(R.id.fahrenheit);
    }

    /**
     * Shows the Celsius check and both hint views and hides both plain labels; showFahrenheit sets
     * each of the six views the opposite way.
     */
    final void showCelsius() {
        celsiusCheck.setVisibility(View.VISIBLE);
        fahrenheitCheck.setVisibility(View.GONE);
        celsiusLabel.setVisibility(View.GONE);
        celsiusHint.setVisibility(View.VISIBLE);
        fahrenheitHint.setVisibility(View.VISIBLE);
        fahrenheitLabel.setVisibility(View.GONE);
    }

    final void showFahrenheit() {
        celsiusCheck.setVisibility(View.GONE);
        fahrenheitCheck.setVisibility(View.VISIBLE);
        celsiusLabel.setVisibility(View.VISIBLE);
        celsiusHint.setVisibility(View.GONE);
        fahrenheitHint.setVisibility(View.GONE);
        fahrenheitLabel.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_setting_activity_layout);
        findViews();
        editor = AppPreferences.getInstance(this).getEditor();
        backButton.setOnClickListener(new UnitSettingBackListener(this));
        // Runs after findViews, because both show methods use the views it looks up.
        updateUnitView();
        setListeners();
    }



}
