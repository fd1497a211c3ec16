/*
 * Static entry point for state layouts. load makes a Builder for an inflated layout id, a view, an
 * activity's content container or a fragment's view, keyed by that object. show looks up the
 * layout registered under a key and switches it to the target or to a level, returning silently
 * for an unknown key. addDefault registers components and actions that layouts built with
 * enbaleDefault(true) start from.
 */
package com.yj.zbsdk.core.utils.state;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.yj.zbsdk.core.manager.ActivityStackManager;

import java.util.WeakHashMap;

public class LevelState {
    /**
     * Filled by Builder.create and cleared per key on detach; keys are held weakly.
     */
    static WeakHashMap<Object, LevelLayout> map = new WeakHashMap<>();

    public static void show(View key){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show();
    }
    public static void show(View key,int level){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show(level);
    }
    public static void show(Activity key){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show();
    }
    public static void show(Activity key,int level){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show(level);
    }

    public static void show(Fragment key){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show();
    }
    public static void show(Fragment key,int level){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show(level);
    }

    public static void show(android.app.Fragment key){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show();
    }
    public static void show(android.app.Fragment key,int level){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show(level);
    }
    /**
     * An int key matches the layout id used in load(int), boxed to an Integer and compared by
     * equals.
     */
    public static void show(int key){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show();
    }
    public static void show(int key,int level){
        LevelLayout layout = map.get(key);
        if(layout == null){
            return;
        }
        layout.show(level);
    }

    //层级管理不允许初始化此方法。
    private LevelState() {
        throw new RuntimeException("can not init this object");
    }

    public static Builder load(int layoutId){
        // The layout is inflated without a parent, using the context from ActivityStackManager,
        // and the id itself becomes the key; for example load(id) followed by create() and then
        // show(id, 1).
        return new Builder(LayoutInflater.from(ActivityStackManager.getLatestContext()).inflate(layoutId,null),layoutId);
    }
    public static Builder load(View view){
        return new Builder(view,view);
    }
    public static Builder load(Activity target){
        // Wraps the activity's content container, the frame that holds what setContentView placed.
        return new Builder(target.findViewById(android.R.id.content),target);
    }
    public static Builder load(Fragment target){
        // getView is null until the fragment's view exists, and create then throws.
        return new Builder(target.getView(),target);
    }
    public static Builder load(android.app.Fragment target){
        return new Builder(target.getView(),target);
    }

    /**
     * 默认配置对所有页面有效。
     */
    public static void addDefault(LevelComponent component){
        if(component == null){
            return;
        }
        // A later default at the same level replaces the earlier one, and only layouts created
        // after this call see it.
        InternalStateLayout.defaultComponents.put(component.getLevel(),component);
    }
    /**
     * 默认配置对所有页面有效。
     */
    public static void addDefault(LevelAction action){
        if(action == null){
            return;
        }
        InternalStateLayout.defaultActions.put(action.getLevel(),action);
    }
}
