/*
 * Collects the configuration for one state layout: the view to wrap, the key it is registered
 * under, extra components and actions, levels to disable, and the animation and default flags. The
 * collection methods skip duplicates and return the builder for chaining. create hands everything
 * to InternalStateLayout, which takes the target's place in its parent, and stores the result in
 * LevelState's map under the key.
 */
package com.yj.zbsdk.core.utils.state;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    //用户配置的
    List<LevelComponent> components = new ArrayList<>();
    List<LevelAction> actions = new ArrayList<>();
    /**
     * Level numbers are removed after defaults and added entries are merged, so a disabled level
     * wins over both.
     */
    List<Integer> disableActions = new ArrayList<>();
    List<Integer> disableComponents = new ArrayList<>();
    //内部变量
    boolean animateLayoutChanges = false;
    /**
     * When true the layout starts from copies of the global defaults registered through
     * LevelState.addDefault; when false it starts from empty tables.
     */
    boolean defaultEnable = false;
    View targetView;
    Object target;


    Builder(View targetView, Object key) {
        this.targetView = targetView;
        this.target = key;
    }

    /**
     * A missing target view, for example a fragment whose view is not created yet, fails here.
     * Calling create again with the same key replaces that key's entry in the map.
     */
    public LevelLayout create() {
        if (targetView == null) {
            throw new RuntimeException("targetView can not be NULL");
        }
        InternalStateLayout stateLayout = new InternalStateLayout(Builder.this);
        LevelState.map.put(target,stateLayout);
        return stateLayout;
    }



    public Builder addComponent(LevelComponent... component){
        for(LevelComponent com:component){
            // The duplicate check uses equals, so the same instance passed twice is kept once,
            // while two wrappers made by putComponent are separate objects and both stay.
            if(!components.contains(com)){
                components.add(com);
            }
        }
        return Builder.this;
    }

    /**
     * Wraps component so that it reports the given level instead of its own.
     */
    public Builder putComponent(final int level, final LevelComponent component){
        return addComponent (new DelegateComponent(level, component));
    }






    public Builder addAction(LevelAction... action){
        for(LevelAction ac: action){
            if(!actions.contains(ac)){
                actions.add(ac);
            }
        }
        return Builder.this;
    }

    public Builder putAction(final int level, final LevelAction action){
        return addAction (new DelegateAction(level, action));
    }

    /**
     * 默认是否生效
     * disable 会反向形式。
     * 默认生效：则需要关闭动作，才会显示
     * 默认不生效：则需要启用动作，才会显示
     * 可以配合addDefault  使用，来进一步平滑使用。
     */
    public Builder enbaleDefault(boolean b){
        defaultEnable = b;
        return Builder.this;
    }

    public Builder disableAction(int... levels){
        for(Integer level : levels){
            if(!disableActions.contains(level)){
                disableActions.add(level);
            }
        }
        return Builder.this;
    }

    public Builder disableComponent(int... levels){
        for(Integer level : levels){
            if(!disableComponents.contains(level)){
                disableComponents.add(level);
            }
        }
        return Builder.this;
    }

    /**
     * True installs a LayoutTransition on the container, so switching levels animates.
     */
    public Builder animateLayoutChanges(boolean alter){
        animateLayoutChanges = alter;
        return Builder.this;
    }


}
