/*
 * A base AppCompatActivity that puts each subclass layout inside a shared root layout with a
 * toolbar, and forwards its lifecycle, window and result callbacks to a NaviEmitter, so listeners
 * can attach through the NaviComponent methods. onCreate fixes the setup order: root layout,
 * status bar and theme, registration with ActivityManager, then the toolbar, and last the subclass
 * hooks onBindLayout, initView, initListener and initData. Most lifecycle steps also record a
 * state in ActivityManager, and onDestroy removes the activity and its state and unregisters it
 * from EventBus.
 */
package com.yj.zbsdk.core.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.manager.ThemeStyleManager;
import com.yj.zbsdk.core.navi.Event;
import com.yj.zbsdk.core.navi.Listener;
import com.yj.zbsdk.core.navi.NaviComponent;
import com.yj.zbsdk.core.navi.internal.NaviEmitter;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.EventBus;
import com.yj.zbsdk.core.utils.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity implements NaviComponent {
    protected Toolbar mToolbar;
    protected TextView mTxtTitle;
    /**
     * The container in the root layout that holds the subclass view; after initContentView it
     * carries android.R.id.content.
     */
    private FrameLayout layout_content;
    /**
     * The window's original content view, which gives up the android.R.id.content id to
     * layout_content.
     */
    private ViewGroup mContentView;
    /**
     * Created with the activity, it backs the three NaviComponent methods and receives the
     * callbacks forwarded below.
     */
    private final NaviEmitter base = NaviEmitter.createActivityEmitter();

    @Override
    public final boolean handlesEvents(Event... events) {
        return base.handlesEvents(events);
    }

    @Override
    public final <T> void addListener(Event<T> event, Listener<T> listener) {
        base.addListener(event, listener);
    }

    @Override
    public final <T> void removeListener(Listener<T> listener) {
        base.removeListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly because the override below inflates into layout_content, which is
        // still null at this point.
        super.setContentView(R.layout.zb_activity_root);
        // Both views must be found before initContentView moves the content id between them.
        mContentView = findViewById(android.R.id.content);
        layout_content = findViewById(R.id.layout_content);
        base.onCreate(savedInstanceState);

        StatusBarUtils.INSTANCE.transparencyBar(this, isStatusBarIsDark());
        ThemeStyleManager.getInstance().setTheme(this);
        ActivityManager.getInstance().addActivity(this);
        ActivityManager.getInstance().addState(this, ActivityStackManager.State.CREATED);
        // The toolbar is bound before the subclass layout goes in, and initData runs last, after
        // views and listeners exist.
        initToolbar();
        initContentView();
        initView();
        initListener();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any later call replaces the subclass view inside layout_content and leaves the toolbar
        // in place.
        initContentView(layoutResID);
    }

    public void initContentView() {
        initContentView(onBindLayout());
    }

    private void initContentView(int layoutResID) {
        // Inflated with layout_content as the parent for layout params but not attached, so the
        // old children can be cleared first.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, layout_content, false);
        // Moving the id makes lookups by android.R.id.content find layout_content, and the old
        // view drops the id so that no two views share it.
        layout_content.setId(android.R.id.content);
        mContentView.setId(View.NO_ID);
        layout_content.removeAllViews();
        layout_content.addView(contentView);
    }

    @Override
    public void onBackPressed() {
        // The activity handles back first, and only then is the emitter told.
        super.onBackPressed();
        base.onBackPressed();
    }

    /**
     * Returning false hides the toolbar, but it is still installed as the action bar.
     */
    public boolean enableToolbar() {
        return true;
    }

    /**
     * A non-empty value here overrides the activity title in onTitleChanged.
     */
    public String getTootBarTitle() {
        return "";
    }

    public abstract int onBindLayout();

    public void initView() {
    }

    public void initListener() {
    }

    protected abstract void initData();

    protected void initToolbar() {
        mToolbar = this.findViewById(R.id.toolbar_root);
        mTxtTitle = this.findViewById(R.id.toolbar_title);
        mToolbar.setVisibility(enableToolbar() ? View.VISIBLE : View.GONE);
        if (mToolbar != null) {
            // The built-in title is turned off because titles are shown in mTxtTitle.
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The navigation icon acts like the back key, so the emitter hears of it too.
            mToolbar.setNavigationOnClickListener(v -> {
                onBackPressed();
            });
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTxtTitle != null && !TextUtils.isEmpty(title)) {
            mTxtTitle.setText(title);
        }
        // Checked after the activity title, so a non-empty value wins; e.g. title "A" with
        // getTootBarTitle "B" shows "B".
        String tootBarTitle = getTootBarTitle();
        if (mTxtTitle != null && !TextUtils.isEmpty(tootBarTitle)) {
            mTxtTitle.setText(tootBarTitle);
        }
    }

    /**
     * Passed to StatusBarUtils in onCreate.
     */
    protected boolean isStatusBarIsDark() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Only the emitter gets the persistable state; ActivityManager records nothing here.
        base.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        base.onStart();
        // Start, resume, pause and stop each record their matching ActivityManager state.
        ActivityManager.getInstance().addState(this, ActivityStackManager.State.STARTED);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        base.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        base.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        base.onResume();
        ActivityManager.getInstance().addState(this, ActivityStackManager.State.RESUMED);
    }

    @Override
    protected void onPause() {
        // From pause on, the emitter is told before super, the reverse of the start-up callbacks.
        base.onPause();
        super.onPause();
        ActivityManager.getInstance().addState(this, ActivityStackManager.State.PAUSED);
    }

    @Override
    protected void onStop() {
        base.onStop();
        super.onStop();
        ActivityManager.getInstance().addState(this, ActivityStackManager.State.STOPPED);
    }

    @Override
    protected void onDestroy() {
        base.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        ActivityManager.getInstance().removeState(this);
        // Runs for every instance, so subclasses that register with EventBus need not unregister.
        EventBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restart records no ActivityManager state; only the emitter hears of it.
        base.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        base.onSaveInstanceState(outState);
        // SAVE_INSTANCE is recorded only here, not in the PersistableBundle variant.
        ActivityManager.getInstance().addState(this, ActivityStackManager.State.SAVE_INSTANCE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        base.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        base.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        base.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        base.onNewIntent(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        base.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        base.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        base.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        base.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        base.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
