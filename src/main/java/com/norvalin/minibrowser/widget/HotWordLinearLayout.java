/*
 * Builds one hot-word page: create inflates the page layout, and bind fills its six text slots
 * from the given list. Each shown slot is tagged with its index, and all shown slots share one
 * click listener built on this layout. The activity and the word list are stored before that
 * listener is made.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.HotWordData;
import com.norvalin.minibrowser.ui.MainActivity;

import java.util.List;

/**
 * One page of the hot-word pager: up to six words in two columns; a tap opens the word's URL
 * through the activity's handler (HotWordClickListener).
 */
public class HotWordLinearLayout extends LinearLayout {
    private static final int[] WORD_IDS = {R.id.hot_word_1, R.id.hot_word_2, R.id.hot_word_3,
            R.id.hot_word_4, R.id.hot_word_5, R.id.hot_word_6};

    MainActivity activity;
    List<HotWordData> hotWords;

    public HotWordLinearLayout(Context context) {
        super(context);
    }

    public HotWordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HotWordLinearLayout create(MainActivity activity, List<HotWordData> words) {
        HotWordLinearLayout layout = (HotWordLinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.hot_word_page, null);
        layout.bind(activity, words);
        return layout;
    }

    void bind(MainActivity activity, List<HotWordData> words) {
        this.activity = activity;
        this.hotWords = words;
        HotWordClickListener listener = new HotWordClickListener(this);
        // Only the first six words are used. With four words, slots five and six become INVISIBLE,
        // which keeps their space. Each of the six ids must exist in the layout, since
        // findViewById returns null otherwise.
        for (int i = 0; i < WORD_IDS.length; i++) {
            TextView word = (TextView) findViewById(WORD_IDS[i]);
            if (i < words.size()) {
                word.setText(words.get(i).word);
                // The tag is the word's index in hotWords, so one shared listener can tell which
                // slot was tapped.
                word.setTag(Integer.valueOf(i));
                word.setOnClickListener(listener);
                word.setVisibility(VISIBLE);
            } else {
                word.setVisibility(INVISIBLE);
            }
        }
    }
}
