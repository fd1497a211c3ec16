/*
 * A FrameLayout that takes the place of a target view in its parent and holds it together with
 * state views keyed by an int level. init merges the optional global defaults, the builder's
 * additions and its removals into per-instance tables, then moves the target inside itself.
 * show(level) builds a level's view on first request, runs that level's action, and hides whatever
 * was visible. show() returns to the target. Detaching from the window drops the entry in
 * LevelState's map.
 */
package com.yj.zbsdk.core.utils.state;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

class InternalStateLayout extends FrameLayout implements LevelLayout {
    //默认配置的基础组件
    static SparseArray<LevelComponent> defaultComponents = new SparseArray<>();
    static SparseArray<LevelAction> defaultActions = new SparseArray<>();
    //目前工作的组件
    private SparseArray<LevelComponent> components;
    //目前工作的事件
    private SparseArray<LevelAction> actions;
    //已创建的view
    private SparseArray<View> views = new SparseArray<>();
    //目前工作的view
    private View currentView;
    private View targetView;
    private Object target;

    private InternalStateLayout(Context context) {
        super(context);
    }

    private InternalStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(generalBuilder(context,attrs,0));
    }

    private InternalStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(generalBuilder(context, attrs, defStyleAttr));
    }

    private InternalStateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(generalBuilder(context, attrs, defStyleAttr));
    }

    //不支持从xml属性构建，init会因此抛出异常
    private Builder generalBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        return null;
    }

    private void init(Builder builder){
        if(builder == null){
            throw new RuntimeException("builder cannot be NULL");
        }
        this.targetView = builder.targetView;
        this.target = builder.target;
        if(builder.animateLayoutChanges){
            setLayoutTransition(new LayoutTransition());
        }
        if(builder.defaultEnable){
            // clone gives this layout its own table, so the removals below do not touch the shared
            // defaults.
            components = defaultComponents.clone();
            actions = defaultActions.clone();
        }else{
            components = new SparseArray<>();
            actions = new SparseArray<>();
        }
        currentView = this.targetView;

        //添加特定的组件或事件。
        for (int i = 0; i < builder.components.size(); i++) {
            LevelComponent component = builder.components.get(i);
            int level = component.getLevel();
            // A builder entry at the same level as a default replaces it.
            components.put(level, component);
        }
        for (int i = 0; i < builder.actions.size(); i++) {
            LevelAction levelAction = builder.actions.get(i);
            int level = levelAction.getLevel();
            actions.put(level, levelAction);
        }

        //移除特定的组件或事件。
        for(int level : builder.disableActions){
            this.actions.remove(level);
        }
        for(int level : builder.disableComponents){
            this.components.remove(level);
        }

        //更改页面层级
        if(this.targetView.getLayoutParams() != null){
            setLayoutParams(this.targetView.getLayoutParams());
        }
        this.targetView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        ViewParent parent = this.targetView.getParent();
        if(parent instanceof ViewGroup){
            ViewGroup parentGroup = (ViewGroup) parent;
            // Reinserted at the same index, so sibling order in the parent is unchanged.
            int index = parentGroup.indexOfChild(this.targetView);
            parentGroup.removeViewAt(index);
            parentGroup.addView(this,index);
        }
        // Added only after the target has left its old parent, since a view can have just one
        // parent.
        addView(this.targetView);
    }

    /**
     * Public entry used by Builder.create; the one-argument constructor skips init, so init runs
     * once here.
     */
    public InternalStateLayout(Builder builder) {
        this(builder.targetView.getContext());
        init(builder);
    }

    @Override
    public void show(int level) {
        // Example: the first show(2) calls the level-2 component, adds its view with the current
        // view's params, runs the level-2 action, hides the previous view and caches the new one.
        // A later show(2) only toggles visibility and does not rerun the action. A missing
        // component or a null view leaves the display unchanged.
        View view = views.get(level);
        if(view == null){
            LevelComponent component = components.get(level);
            if(component != null){
                view = component.getView(InternalStateLayout.this, LayoutInflater.from(getContext()), targetView, InternalStateLayout.this);
                if(view != null){
                    // Copies the current view's params so the state view fills the same area.
                    view.setLayoutParams(currentView.getLayoutParams());
                    addView(view);
                    LevelAction action = actions.get(level);
                    if(action != null){
                        action.onAction(view,targetView, InternalStateLayout.this);
                    }
                    currentView.setVisibility(GONE);
                    currentView = view;
                    views.put(level,view);
                }
            }
        }else{
            currentView.setVisibility(GONE);
            view.setVisibility(VISIBLE);
            currentView = view;
        }
    }

    @Override
    public void show(){
        targetView.setVisibility(VISIBLE);
        // Without this check, when the target is already current, hiding currentView would hide
        // the target itself.
        if(targetView != currentView){
            currentView.setVisibility(GONE);
        }
        currentView = targetView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters by key, so LevelState calls for this key do nothing after detach.
        LevelState.map.remove(target);
    }
}
