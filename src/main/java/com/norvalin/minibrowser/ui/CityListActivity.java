/*
 * Screen that manages saved weather cities in a SwipeMenuListView, whose swipe menu comes from
 * CityMenuCreator and whose menu clicks go to CityMenuItemClickListener. refreshCities reloads
 * every stored city, shows the first city's name as the location text, and removes the
 * location-flagged entry from cities. A city chosen in another activity comes back through
 * onActivityResult with request code 1000; if it is new, it is stored under a formatted name and
 * updated is set. On the back key, updated decides between RESULT_OK carrying key_udpate_city_list
 * and RESULT_CANCELED.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.WeatherUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.CityData;
import com.norvalin.minibrowser.swipemenulistview.MenuCreator;
import com.norvalin.minibrowser.swipemenulistview.SwipeMenuListView;
import com.norvalin.minibrowser.widget.CustomSwitch;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends Activity {
    /**
     * refreshCities replaces this list rather than refilling it, so anything still holding the old
     * reference sees an empty list.
     */
    List<CityData> cities;
    CityListAdapter cityAdapter;
    /**
     * Set once a new city has been stored in this visit, and read by the back-key handler.
     */
    boolean updated = false;
    SharedPreferences.Editor editor;
    private SwipeMenuListView cityListView;
    private TextView backText;
    private TextView locationText;
    private ImageView locateIcon;
    private CustomSwitch autoLocationSwitch;
    private MenuCreator menuCreator;


    int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    final void refreshCities() {
        cities.clear();
        // When getAll gives no rows, the location text keeps its previous value and the adapter is
        // still notified.
        cities = CityData.getAll();
        if (null != cities && cities.size() > 0) {
            CityData locationCityData = null;
            // Only the first location-flagged city is found and removed. The label shows the first
            // city's name, whether or not that city is the flagged one.
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).isLocation) {
                    locationCityData = cities.get(i);
                    break;
                }
            }
            showLocation(cities.get(0).name);
            if (null != locationCityData) {
                cities.remove(locationCityData);
            }
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void showLocation(String locationCity) {
        locationText.setText(locationCity);
    }

    /**
     * In a Chinese locale, only the text before the first space is kept. Otherwise only mixed-case
     * words are kept, and all-lowercase, all-uppercase, digit-only and empty pieces are dropped:
     * "New York NY" gives "New York" and "Beijing CN china" gives "Beijing".
     */
    private String formatCityName(String cityName) {
        String array[] = cityName.split(" ");
        List<String> strings = new ArrayList<>();
        if (WeatherUtils.isChineseLocale(CityListActivity.this)) {
            strings.add(array[0]);
        } else {
            for (String str : array) {
                if (!TextUtils.isEmpty(str) && !str.toLowerCase().equals(str) && !str.toUpperCase().equals(str)) {
                    strings.add(str);
                }
            }
        }
        String name = "";
        if (null != strings && strings.size() > 0) {
            if (strings.size() == 1) {
                name = strings.get(0);
            } else {
                // The loop leaves a trailing space, which the trim on return removes.
                for (int i = 0; i < strings.size(); i++) {
                    name += strings.get(i) + " ";
                }
            }
        }
        return name.trim();
    }

    private void findViews() {
        backText = (TextView) findViewById(R.id.city_back);
        locationText = (TextView) findViewById(R.id.city_location_name);
        locateIcon = (ImageView) findViewById(R.id.city_location);
        autoLocationSwitch = (CustomSwitch) findViewById(R.id.auto_location_checkbox);
    }

    private void initList() {
        // auto_location counts as on when it was never saved.
        autoLocationSwitch.setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean("auto_location", true));
        cityListView = (SwipeMenuListView) findViewById(R.id.city_list_view);
        cityAdapter = new CityListAdapter(this);
        // The list view wraps this adapter in its own SwipeMenuAdapter.
        cityListView.setAdapter(cityAdapter);

        menuCreator = new CityMenuCreator(this);
        cityListView.setMenuCreator(menuCreator);
    }


    private void setListeners() {
        backText.setOnClickListener(new CityBackClickListener(this));
        locateIcon.setOnClickListener(new LocateClickListener(this));
        autoLocationSwitch.setListener(new AutoLocationCheckListener(this));
        cityListView.setOnMenuItemClickListener(new CityMenuItemClickListener(this));
        findViewById(R.id.city_add).setOnClickListener(new AddCityClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, or that has no data, is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // result_data names the chosen city, and result_count defaults to 10. A city
                // already stored under its shown name is ignored.
                case 1000:
                    String suggestion = data.getStringExtra("result_data");
                    int zoomCount = data.getIntExtra("result_count", 10);
                    String showName = formatCityName(suggestion);
                    // If formatting drops every word, as with "NEW YORK", the trimmed raw
                    // suggestion is used as the name.
                    if (TextUtils.isEmpty(showName)) showName = suggestion.trim();
                    CityData city = CityData.findByName(showName);
                    if (null == city) {
                        CityData.add(showName, null, zoomCount, false);
                        refreshCities();
                        updated = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity_layout);
        // Canceled by default, so leaving by any path other than the back-key handler reports no
        // update.
        setResult(Activity.RESULT_CANCELED);
        // This list has to exist before refreshCities, which calls clear on it.
        cities = new ArrayList<>();
        editor = AppPreferences.getInstance(this).getEditor();
        findViews();
        initList();
        // Runs after initList because it notifies cityAdapter.
        refreshCities();
        setListeners();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The result is set before finish, so the caller gets the updated flag only when a
                // city was added.
                if (updated) {
                    Intent intent = new Intent();
                    intent.putExtra("key_udpate_city_list", updated);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
                consume = true;
                break;

            default:
                consume = super.onKeyUp(keyCode, event);
        }
        return consume;
    }

}
