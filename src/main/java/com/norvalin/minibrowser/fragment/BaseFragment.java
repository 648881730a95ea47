/*
 * Base fragment that fixes the order in which subclasses build their view. onAttach stores the
 * activity as context. onCreateView then inflates layoutId and calls initData, findViews, loadData
 * and setListeners in that order. Subclasses must set layoutId before onCreateView runs, usually
 * in onCreate, and can rely on their views being found before data is loaded.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 布局id
     */
    protected int layoutId;
    /**
     * 布局view
     */
    protected View rootView;
    /**
     * 初始化数据
     */
    protected void initData() {
    }
    /**
     * 设置视图
     */
    protected abstract void findViews();
    /**
     * 加载数据
     */
    protected abstract void loadData();
    /**
     * 设置监听
     */
    protected abstract void setListeners();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
        initData();
        findViews();
        loadData();
        setListeners();
        return rootView;
    }
}
