/*
 * The dataLoaded flag makes initData run once per created view: in onViewCreated for eager
 * fragments, or in the first onResume after it for lazy ones. Subclasses supply only the layout id
 * and override the hooks they need.
 */
package com.yj.zbsdk.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yj.zbsdk.core.utils.EventBus;

/**
 * The SDK's fragments: the layout of onBindLayout() is inflated, then initView and initListener run;
 * initData runs at once, or on the first resume when isLazyLoad().
 */
public abstract class BaseFragment extends Fragment {
    private boolean dataLoaded;

    public abstract int onBindLayout();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public boolean isLazyLoad() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onBindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for every new view, so when the view is destroyed and made again, for example on
        // return from the back stack, initData runs again.
        dataLoaded = false;
        initView();
        initListener();
        if (!isLazyLoad()) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a lazy fragment this is the first resume after its view was made; later resumes find
        // the flag set and skip.
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is unregistered from the event bus when destroyed, so subclasses that
        // register need not undo it themselves.
        EventBus.get().unregister(this);
    }
}
