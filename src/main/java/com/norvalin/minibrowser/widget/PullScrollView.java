/*
 * A ScrollView whose content, when the user drags down with it already at the top, is translated
 * down instead of scrolled, while the weather views react: the big temperature text grows and
 * shifts, aqiLayout and the search view fade, and the hosting MainActivity is told the pull
 * progress. onInterceptTouchEvent claims vertical drags, and onTouchEvent turns a downward drag at
 * scroll position 0 into setT and moveContent. On release it runs animateToBottom or
 * animateToHeader, depending on the distance. The sizes used by the math come from layout-change
 * listeners, so they stay zero until layout has run. setWeatherLayout has to be called before
 * setData or setPullAnimationInfo, because both use views it finds.
 */
package com.norvalin.minibrowser.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.WeatherUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.PullInfo;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.weatherDir.WeatherData;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class PullScrollView extends ScrollView {

    /**
     * touchslop to decide deltaX or deltaY first.
     */
    private int touchSlop;

    /**
     * Host activity, cast from the context in init; pull progress, releases and title bar changes
     * are reported to it.
     */
    MainActivity activity;

    /**
     * Set from outside by setWeatherLayout; onScrollChanged moves it up by the scroll amount so it
     * follows the content.
     */
    private RelativeLayout weatherLayout;

    /**
     * Set when a running animation or a second pointer ends the gesture early; later events are
     * then dropped until the next ACTION_DOWN.
     */
    private boolean touchCancelled;




    /**
     * Latest data from setData; updateWeatherViews reads into it only after getWeatherDataOk
     * passes.
     */
    private WeatherData weatherData;

    /**
     * Baseline for deltaY. While the content is still scrolled it is moved to the current finger
     * position, so a pull counts only the distance after the top is reached.
     */
    private float downY;

    private float downX;

    /**
     * variables used to track while the user is dragging
     */
    private int activePointerId = -1;


    /**
     * Where the gesture started, in view coordinates. Unlike downY it does not move, so the tap
     * and slop checks measure from the first contact.
     */
    private float initialY = -1;
    private float initialX = -1;

    /**
     * Raw finger distance since downY. setT is given its ceiling, and moveContent damps it by
     * 0.65.
     */
    private float deltaY = -1;

    /**
     * Once true, later moves keep pulling even when the direction and slop test would no longer
     * pass.
     */
    private boolean isPulling;

    int[] location = new int[2];

    /**
     * Height and width of bigTempText at scale 1, recorded by layout listeners; the scale factors
     * are targetHeight / titleHeight and targetWidth / titleWidth.
     */
    int titleHeight;

    int titleWidth;

    /**
     * Height of headerLayout, taken from its layout listener. The pull content rests translated
     * down by this much, and the value is zero until the header has been laid out.
     */
    int headerHeight;




    /**
     * Specifies the max pull offset, beyond that, user's finger can hardly pull anymore.
     */
    int pullLimit = 0;

    /**
     * states
     */
    boolean isTouching;

    /**
     * Cleared once the finger moves beyond touchSlop; a release with it still set, inside the
     * header area, counts as a tap.
     */
    private boolean isTap = true;

    PullListener scrollListener;

    /**
     * Display height from init. animateToBottom slides the content to this translation, and
     * pullLimit and the release threshold are derived from it.
     */
    int screenHeight;

    /**
     * 本次手势中内容是否已被下拉
     */
    private boolean isOverPulled = false;

    /**
     * moveContent does nothing until setPullAnimationInfo supplies this.
     */
    PullInfo pullAnimationInfo;

    /**
     * Shared by both release animations. While it runs, new animations are refused and touches are
     * turned into a cancelled release.
     */
    ObjectAnimator animator;

    LinearLayout pullContent;

    RelativeLayout headerLayout;

    private MainSearchView searchView;



    /**
     * Height of qualityText, which is the height the big temperature grows toward.
     */
    int targetHeight;

    /**
     * Width of bigTempText itself, from the listener added in setWeatherLayout.
     */
    int targetWidth;

    int statusBarHeight;

    /**
     * Extra downward shift of bigTempText at full pull, equal to the pull distance less
     * pullOffset.
     */
    int weatherOffset;

    /**
     * Vertical gap between the two temperature texts, read back from layout and used to compute
     * weatherOffset.
     */
    int pullOffset;

    TextView tempText;

    private TextView cityText;

    RelativeLayout aqiLayout;

    TextView bigTempText;

    TextView condText;

    private TextView hintText;

    ImageView arrowIcon;

    TextView qualityText;


    LinearLayout detailLayout;

    private TextView loadingText;

    LinearLayout loadingLayout;

    ImageView loadingIcon;


    /**
     * Pixel size of R.dimen.pull_distance; it lowers the release distance needed to open the
     * content to the bottom.
     */
    private int pullThreshold = 0;

    /**
     * Last now.tmp value shown; restoreLayout reuses it to rewrite bigTempText.
     */
    private String lastTemp = "";

    /**
     * This constructor does not call init, so activity, the screen and status bar sizes, touchSlop
     * and pullThreshold keep their default values.
     */
    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Refreshes the weather views from the first list entry. The auto_location preference defaults
     * to true, and when it is off the loading hint text is shown. With usable data the loading
     * views are hidden, the aqi section is shown only if aqi is present, and the city, temperature
     * and condition texts are filled in.
     */
    private void updateWeatherViews() {
        // 判断自动定位开关
        if (!AppPreferences.getInstance(activity).getPrefs().getBoolean("auto_location", true)) {
            setLoadingVisible(false);
        }
        if (getWeatherDataOk()) {
            loadingText.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
            if (weatherData.Weather_data.get(0).aqi != null) {
                aqiLayout.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                aqiLayout.setBackgroundDrawable(activity.getResources()
                        .getDrawable(WeatherUtils.getAqiBackground(
                                weatherData.Weather_data.get(0).aqi.city.aqi,
                                weatherData.Weather_data.get(0).aqi.city.qlty)));
                qualityText.setText(weatherData.Weather_data.get(0).aqi.city.qlty);
            }
            cityText.setText(weatherData.Weather_data.get(0).basic.city);
            lastTemp = weatherData.Weather_data.get(0).now.tmp;
            bigTempText.setText(WeatherUtils.formatTemperature(activity, lastTemp) + "°");

            tempText.setText(WeatherUtils.formatTemperature(activity, lastTemp) + "°");
            condText.setText(weatherData.Weather_data.get(0).now.cond.txt);

            // Once the new text is laid out, these layout listeners record the big text's size and
            // the pullOffset gap; each call adds another pair of listeners.
            if (!TextUtils.isEmpty(weatherData.Weather_data.get(0).now.tmp)) {
                bigTempText.setVisibility(View.VISIBLE);
                tempText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int[] condLocation = new int[2];
                        condText.getLocationOnScreen(condLocation);
                        int[] tempLocation = new int[2];
                        tempText.getLocationOnScreen(tempLocation);
                        // Gap between the two texts on screen, subtracted from weatherOffset.
                        pullOffset = weatherOffset - (tempLocation[1] - condLocation[1]);
                    }
                });
                bigTempText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        titleHeight = bottom - top;
                        titleWidth = right - left;
                    }
                });
            }
        }
    }

    /**
     * Reads the display height, status bar height, paging touch slop and pull threshold; the
     * context must be a MainActivity, because it is cast to one.
     */
    public void init() {
        screenHeight = ((Activity)getContext()).getWindowManager().getDefaultDisplay()
                .getHeight();
        activity = (MainActivity)getContext();
        statusBarHeight = WeatherUtils.getStatusBarHeight(activity);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(activity));
        pullThreshold = activity.getResources().getDimensionPixelSize(R.dimen.pull_distance);

    }

    /**
     * Negative scroll positions are clamped to 0, so setT, which passes -deltaY, leaves the view
     * at the top: scrollTo(0, -120) becomes scrollTo(0, 0).
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            scrollTo(x, 0);
        } else {
            super.scrollTo(x, y);
        }
    }

    /**
     * Applies a pull of deltaY raw pixels to the content and the weather views. Below pullLimit
     * the content moves by 0.65 of the drag, and detalY, the share of the full pull, drives scale,
     * fade and progress. Beyond pullLimit, or while pullLimit is still 0, extra drag moves the
     * content at one fifth of its distance and the views are set to the fully pulled state. The
     * activity is told the new distance unless the early return fires.
     */
    public void moveContent(int deltaY) {
        if (pullAnimationInfo == null) {
            return;
        }

        // Example with headerHeight 200 and pullLimit 1500: deltaY 2400 gives 1560 > 1500, so the
        // content sits at 200 + 1500 + 900 / 5 = 1880. The division by five is integer division.
        if ((deltaY * 0.65f) > pullLimit || pullLimit == 0) {  //支持过度滑动
            ViewHelper.setTranslationY(pullContent, headerHeight + pullLimit + (deltaY - pullLimit) / 5);
            pullContent.setPadding(0, 0, 0, headerHeight + pullLimit + (deltaY - pullLimit) / 5);
            activity.setPullProgress(1.0f);
            float current = ViewHelper.getTranslationY(bigTempText);
            // The full scale and shift are applied only while bigTempText's current offset is
            // below its final value, so once the text has reached it, further over-pull moves
            // leave it alone.
            if (current < ((float)targetHeight / titleHeight - 1) * titleHeight / 2 + weatherOffset) {
                float scaleX = (float)targetWidth / titleWidth - 1;
                float scaleY = (float)targetHeight / titleHeight - 1;

                ViewHelper.setScaleX(bigTempText, 1 + scaleX);
                ViewHelper.setScaleY(bigTempText, 1 + scaleY);

                // Scaling pivots on the view's centre by default, so shifting by half the added
                // width and height keeps the left and top edges in place.
                ViewHelper.setTranslationX(bigTempText, scaleX * titleWidth / 2);
                ViewHelper.setTranslationY(bigTempText, scaleY * titleHeight / 2 + weatherOffset);
            }
        } else {
            ViewHelper.setTranslationY(pullContent, headerHeight + deltaY * 0.65f);
            // Example: pullDistance 800, targetHeight 60, headerHeight 200 and statusBarHeight 60
            // give a span of 600, so deltaY 400 yields 260 / 600 ≈ 0.43.
            float detalY = deltaY * 0.65f / (pullAnimationInfo.getPullDistance() + targetHeight - headerHeight - statusBarHeight);

            // Past the full span nothing more changes, and onPullDistanceChanged is not called for
            // this move.
            if (detalY > 1) {
                return;
            }
            // Without data, only the progress, aqiLayout and the search view react, and
            // bigTempText is left alone.
            if (!getWeatherDataOk()) {
                activity.setPullProgress(detalY);

                ViewHelper.setAlpha(aqiLayout, 1 - detalY);
                ViewHelper.setTranslationY(aqiLayout, deltaY * 0.65f);

                ViewHelper.setAlpha(searchView, 1 - detalY);

            } else {

                float scaleX = (float)targetWidth / titleWidth - 1;
                float scaleY = (float)targetHeight / titleHeight - 1;

                ViewHelper.setScaleX(bigTempText, 1 + scaleX * detalY);
                ViewHelper.setScaleY(bigTempText, 1 + scaleY * detalY);

                ViewHelper.setTranslationX(bigTempText, scaleX * titleWidth / 2 * detalY);
                // weatherOffset is added in proportion, so at detalY 1 the text has moved down by
                // the whole offset.
                ViewHelper.setTranslationY(bigTempText, scaleY * titleHeight / 2 * detalY + weatherOffset * detalY);

                activity.setPullProgress(detalY);
                ViewHelper.setAlpha(aqiLayout, 1 - detalY);
                ViewHelper.setTranslationY(aqiLayout, deltaY * 0.65f);

                ViewHelper.setAlpha(searchView, 1 - detalY);

            }
            // The condition text, arrow and details show only at rest (deltaY 0) and with data;
            // while this branch handles a nonzero pull they are hidden.
            if (deltaY == 0 && getWeatherDataOk()) {
                condText.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
            } else {
                condText.setVisibility(View.INVISIBLE);
                arrowIcon.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
            }
        }

        activity.onPullDistanceChanged(deltaY);
    }

    /**
     * For either argument the loading layout is hidden and its icon animation cleared; true hides
     * loadingText and false shows it.
     */
    public void setLoadingVisible(boolean visible) {
        loadingIcon.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
        if (visible) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the pull transforms back at rest without animation: full alpha, scale 1, no
     * translation, and the content at headerHeight. It returns at once while a finger is down.
     */
    public void restoreLayout() {
        if (isTouching) {
            return;
        }
        activity.getTitleBar().setVisibility(View.VISIBLE);
        if (getWeatherDataOk()) {
            bigTempText.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            // Rewrites the big text from lastTemp and adds a listener that recomputes pullOffset
            // on its next layout.
            if (!TextUtils.isEmpty(lastTemp)) {
                bigTempText.setText(WeatherUtils.formatTemperature(activity, lastTemp) + "°");
                bigTempText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int[] condLocation = new int[2];
                        condText.getLocationOnScreen(condLocation);
                        int[] tempLocation = new int[2];
                        tempText.getLocationOnScreen(tempLocation);
                        pullOffset = weatherOffset - (tempLocation[1] - condLocation[1]);
                    }
                });
            }
        }
        ViewHelper.setAlpha(searchView, 1);
        ViewHelper.setAlpha(aqiLayout, 1);
        ViewHelper.setTranslationY(aqiLayout, 0);
        ViewHelper.setScaleX(bigTempText, 1);
        ViewHelper.setScaleY(bigTempText, 1);
        ViewHelper.setTranslationX(bigTempText, 0);
        ViewHelper.setTranslationY(bigTempText, 0);
        pullContent.setPadding(0, 0, 0, headerHeight);
        pullContent.setTranslationY(headerHeight);
        condText.setVisibility(View.VISIBLE);
    }

    /**
     * 动画折叠view到初始位置
     */
    public void animateToHeader() {
        // A collapse or expand that is already running is left to finish.
        if (animator != null && animator.isRunning()) {
            return;
        }
        activity.getTitleBar().setVisibility(View.VISIBLE);
        if (getWeatherDataOk()) {
            bigTempText.setVisibility(View.VISIBLE);
        }
        ViewHelper.setAlpha(aqiLayout, 1);
        ViewHelper.setAlpha(searchView, 1);
        activity.setPullProgress(0.0f);
        // currentY is the pulled translation at release; the update listener maps each animated
        // value back to a fraction of it.
        float currentY = ViewHelper.getTranslationY(pullContent);
        float detalY = ViewHelper.getTranslationY(aqiLayout);
        // Animates for 250 ms from the floored current translation back to headerHeight.
        animator = ObjectAnimator.ofFloat(pullContent, "translationY", (int)Math.floor(currentY), headerHeight);
        animator.addUpdateListener(new ObjectAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                // A release with nothing pulled has no distance to fold: the views stay at rest.
                if (currentY == headerHeight) {
                    return;
                }
                // Alpha comes back to 1 as the remaining distance shrinks to nothing.
                ViewHelper.setAlpha(aqiLayout, 1 - (value - headerHeight) / (currentY - headerHeight));
                ViewHelper.setAlpha(searchView, 1 - (value - headerHeight) / (currentY - headerHeight));
                if (activity.getTitleBar().getVisibility() != View.GONE) {
                    // f = (value - headerHeight) / (currentY - headerHeight) runs from about 1
                    // down to 0, so the scale goes from target/title back to 1: with a ratio of
                    // 1.5, f = 0.5 gives 1.25.
                    float scaleX = 1 - (1 - (float)targetWidth / titleWidth) * (value - headerHeight) / (currentY - headerHeight);
                    float scaleY = 1 - (1 - (float)targetHeight / titleHeight) * (value - headerHeight) / (currentY - headerHeight);

                    ViewHelper.setScaleX(bigTempText, scaleX);
                    ViewHelper.setScaleY(bigTempText, scaleY);

                    ViewHelper.setTranslationX(bigTempText, (scaleX - 1) * titleWidth / 2);
                    ViewHelper.setTranslationY(bigTempText, (scaleY - 1) * titleHeight / 2 + weatherOffset * (value - headerHeight) / (currentY - headerHeight));
                }
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                activity.onPullAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.hideTitleSearchBar();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(250);
        animator.start();
    }

    /**
     * 动画展开view到屏幕底部
     */
    public void animateToBottom() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        // aqiLayout and the search view vanish at once here rather than fading.
        ViewHelper.setAlpha(aqiLayout, 0);
        ViewHelper.setAlpha(searchView, 0);
        float currentY = ViewHelper.getTranslationY(pullContent);
        // Animates for 400 ms from the rounded-up current translation to screenHeight, pushing the
        // content off the bottom.
        animator = ObjectAnimator.ofFloat(pullContent, "translationY", (int)Math.ceil(currentY), screenHeight);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ObjectAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                // Here the text shrinks: at the screen bottom the scale is 1 - 1 / (ratio × 1.3 +
                // 1), so a ratio of 1 gives 1 - 1 / 2.3 ≈ 0.57.
                float scaleX = 1 - (1 / ((float)targetWidth / titleWidth * 1.3f + 1)) * (value - headerHeight) / (screenHeight - headerHeight);
                float scaleY = 1 - (1 / ((float)targetHeight / titleHeight * 1.3f + 1)) * (value - headerHeight) / (screenHeight - headerHeight);

                ViewHelper.setScaleX(bigTempText, scaleX);
                ViewHelper.setScaleY(bigTempText, scaleY);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Details open only when a scrollListener is set (setPullListener).
                if (scrollListener != null) {
                    activity.openWeatherDetail();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * True only when a first list entry exists and has basic set; now, aqi and the other fields
     * are not checked here.
     */
    public boolean getWeatherDataOk() {
        return weatherData != null && weatherData.Weather_data != null && weatherData.Weather_data.size() != 0 && weatherData.Weather_data.get(0).basic != null;
    }

    /** With a listener set, a pull released far enough (or a header tap) opens the detail. */
    public void setPullListener(PullListener listener) {
        scrollListener = listener;
    }

    public MainSearchView getmMainSearchView() {
        return searchView;
    }

    /**
     * Finds the pull content, header and search view among the inflated children, so those ids
     * must be in this view's layout; headerHeight then follows every layout of the header.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVerticalScrollBarEnabled(false);
        pullContent = (LinearLayout)findViewById(R.id.pull_content);
        headerLayout = (RelativeLayout)findViewById(R.id.header_layout);
        searchView = (MainSearchView)findViewById(R.id.ad_item_select_main_search_view);
        headerLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                headerHeight = bottom - top;
            }
        });
    }

    /**
     * Decides whether this view takes a gesture from its children. Down resets the per-gesture
     * state and lets the parent intercept again. A move that is more vertical than horizontal, and
     * at least the system touch slop from the start, is claimed, and the parent is told not to
     * intercept. Exceptions from the superclass are swallowed, and the event is then not
     * intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Remember where the motion event started
                touchCancelled = false;
                isTouching = true;
                downY = initialY = ev.getY();
                downX = initialX = ev.getX();
                isPulling = false;
                isOverPulled = false;
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                getParent().requestDisallowInterceptTouchEvent(false);
                isTap = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // With the active pointer missing, the decision is left to the superclass.
                if (pointerIndex == -1) {
                    break;
                }
                float scrollX = ev.getX() - initialX;
                float scrollY = ev.getY() - initialY;
                //首先是判定垂直的，再说了
                if (Math.abs(scrollY) > Math.abs(scrollX) && Math.abs(initialY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            }
            // 手指抬起
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Drives the pull. A downward vertical drag with the content at scroll 0 becomes setT, while a
     * drag that starts in the header area scrolls normally. On release the pull expands or
     * collapses depending on distance, and a short tap above the search view expands it. Other
     * events go to the superclass, with its exceptions swallowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch during an animation is turned into a release, and that event and the rest of the
        // gesture are ignored until the next down.
        if (animator != null && animator.isRunning()) {
            ev.setAction(MotionEvent.ACTION_UP);
            touchCancelled = true;
        }

        if (touchCancelled && ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        // A second pointer ends the gesture: this event is still handled as a release, and
        // touchCancelled drops the rest.
        if (ev.getActionIndex() != 0) {
            ev.setAction(MotionEvent.ACTION_UP);
            touchCancelled = true;
        }

        if (getScrollY() < 0) {
            scrollTo(0, 0);
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Remember where the motion event started
                touchCancelled = false;
                isTouching = true;
                downY = initialY = ev.getY();
                downX = initialX = ev.getX();
                isPulling = false;
                isOverPulled = false;
                isTap = true;
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Gestures that begin over the header and status bar scroll normally and never
                // pull.
                if (initialY <= headerHeight + statusBarHeight) {
                    return super.onTouchEvent(ev);
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                isTouching = true;
                deltaY = ev.getY() - downY;
                float scrollX = Math.abs(MotionEventCompat.getX(ev, pointerIndex) - initialX);
                float scrollY = Math.abs(MotionEventCompat.getY(ev, pointerIndex) - initialY);
                if (scrollX > touchSlop || scrollY > touchSlop) {
                    isTap = false;
                }
                //首先是判定垂直的，再说了
                if ((scrollY > scrollX && scrollY > touchSlop) || isPulling) {
                    // Scroll to follow the motion event
                    int scrollOffset = getScrollY();
                    // Pulling starts only with the content at the top; an upward drag there falls
                    // through to a normal scroll.
                    if (scrollOffset == 0) {
                        isPulling = true;
                        if (deltaY >= 0) {
                            activity.onPullStarted();
                            isOverPulled = true;
                            setT((int)Math.ceil(deltaY));
                            return true;
                        }
                    } else {
                        // While the content is still scrolled the baseline follows the finger, so
                        // with 200 px of scroll left, a 300 px drag pulls roughly the last 100 px.
                        downY = ev.getY();
                    }
                }
                break;
            }

            // 手指抬起
            case MotionEvent.ACTION_UP: {
                isTouching = false;
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final float x = ev.getX();
                final float y = ev.getY();
                // A tap counts only if it began over the header area, stayed within touchSlop and
                // was never marked as moved.
                if (isTap && initialY <= headerHeight + statusBarHeight && Math.abs(x - initialX) < touchSlop && Math.abs(y - initialY) < touchSlop) {
                    int[] locationSearch = new int[2];
                    searchView.getLocationOnScreen(locationSearch);
                    // Only taps between the status bar and the search view's top on screen expand
                    // the content, but any tap in the header area is consumed.
                    if (ev.getRawY() > statusBarHeight && ev.getRawY() < locationSearch[1]) {
                        condText.setVisibility(View.INVISIBLE);
                        animateToBottom();
                    }
                    return true;
                } else if (getScrollY() <= 0 && isOverPulled) {
                    // The release threshold is a third of the height below the status bar, less
                    // pullThreshold: screen 1920, status bar 60 and threshold 300 give 1560 / 3 =
                    // 520 px of translation.
                    if (ViewHelper.getTranslationY(pullContent) >= (screenHeight - statusBarHeight - pullThreshold) / 3) {
                        animateToBottom();
                    } else {
                        animateToHeader();
                    }
                    activity.onPullReleased();
                    return true;
                }
                break;
            }
        }
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Keeps weatherLayout moving with the scroll, shows the title search bar once the header's top
     * on screen reaches the bottom of the title bar, and collapses any pull still showing.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t >= 0) {
            ViewHelper.setTranslationY(weatherLayout, -t);
            int[] loca = new int[2];
            headerLayout.getLocationOnScreen(loca);
            if (loca[1] <= activity.getTitleBarBottom()) {
                activity.showTitleSearchBar();
            } else {
                activity.hideTitleSearchBar();
            }
            // setT(0) scrolls back to the top and rests the content at headerHeight, so the scroll
            // change it causes does not reach this branch again.
            if (ViewHelper.getTranslationY(pullContent) > headerHeight) {
                setT(0);
            }
        }
    }

    /**
     * Stores the data and refreshes the views at once, so setWeatherLayout has to be called first.
     */
    public void setData(WeatherData data) {
        weatherData = data;
        updateWeatherViews();
    }

    /**
     * Stores the pull info and fixes pullLimit and weatherOffset, either now, if the header height
     * and pullOffset are already known, or later from layout listeners. Example: screen 1920,
     * header 200 and status bar 60 give pullLimit 1660, and pull distance 800 less pullOffset 120
     * gives weatherOffset 680.
     */
    public void setPullAnimationInfo(final PullInfo pullInfo) {
        pullAnimationInfo = pullInfo;
        qualityText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                targetHeight = bottom - top;
            }
        });
        // offsets already known from an earlier layout pass
        if (headerHeight > 0 && pullOffset > 0) {
            pullLimit = screenHeight - headerHeight - statusBarHeight;
            weatherOffset = pullInfo.getPullDistance() - pullOffset;
        } else {
            bigTempText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The size is recorded only while the big text is visible.
                    if (bigTempText.getVisibility() == View.VISIBLE) {
                        titleHeight = bottom - top;
                        titleWidth = right - left;
                    }
                }
            });
            tempText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // pullOffset is the temperature text's top less the big temperature's, taken from
                    // the layout (on screen, the pull's own scale and translation would count), so
                    // every layout pass gives the same offsets.
                    pullOffset = top - bigTempText.getTop();
                    pullLimit = screenHeight - headerHeight - statusBarHeight;
                    weatherOffset = pullInfo.getPullDistance() - pullOffset;
                }
            });
        }
    }

    /**
     * Scrolls the view back to the top and moves the pull content by the given distance.
     *
     * @param deltaY
     */
    public void setT(final int deltaY) {
        scrollTo(0, -deltaY);
        moveContent(deltaY);
    }

    /**
     * Finds the weather views this class drives inside the given layout and starts tracking
     * targetHeight and targetWidth. The other methods read these views, so this call comes before
     * setData, setPullAnimationInfo and any pull.
     */
    public void setWeatherLayout(RelativeLayout weatherLayout) {
        this.weatherLayout = weatherLayout;
        bigTempText = (TextView)this.weatherLayout.findViewById(R.id.big_temp_tv);
        condText = (TextView)this.weatherLayout.findViewById(R.id.cond_txt);
        // now temp
        tempText = (TextView)this.weatherLayout.findViewById(R.id.pull_content_temp_tv);
        cityText = (TextView)this.weatherLayout.findViewById(R.id.city_text);
        qualityText = (TextView)this.weatherLayout.findViewById(R.id.aqi_quality);
        arrowIcon = (ImageView)this.weatherLayout.findViewById(R.id.cardlist_arrow);
        aqiLayout = (RelativeLayout)this.weatherLayout.findViewById(R.id.mit_weather_aqi_layout);
        detailLayout = (LinearLayout)this.weatherLayout.findViewById(R.id.cardlist_detailed);
        loadingLayout = (LinearLayout)this.weatherLayout.findViewById(R.id.loading_ll);
        loadingIcon = (ImageView)this.weatherLayout.findViewById(R.id.loading_icon);
        hintText = (TextView)this.weatherLayout.findViewById(R.id.hint_text);
        loadingText = (TextView)this.weatherLayout.findViewById(R.id.set_loc_hint);

        loadingIcon.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });

        hintText.setText(getResources().getString(R.string.tap_weather_to_see_more));

        qualityText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                targetHeight = bottom - top;
            }
        });
        bigTempText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                targetWidth = right - left;
            }
        });
    }

}
