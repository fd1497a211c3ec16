/*
 * Routes named events to callbacks through one process-wide bus, keyed by an action made of a name
 * and a class. Registering finds or creates the action and appends a wrapper callback; posting
 * looks up the action by name and exact runtime class, then queues each callback on the pool
 * ThreadManager returns for that action. Unregistering by name, by name and type, or through an
 * object the callbacks were bound to removes actions and destroys their pools, and removing an
 * action's last callback through a binding removes the action too. Bus methods lock on the bus,
 * while bindings lock on the AbsCallback class.
 */
package com.yj.zbsdk.core.utils;

import com.yj.zbsdk.core.manager.ThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Bus
 */
public class EventBus {
    /** 已注册的动作 */
    private List<Action<?>> actions = Collections.synchronizedList(new ArrayList<Action<?>>());

    /** 单例静态内部类 */
    private static class Holder {
        private static EventBus bus = new EventBus();
    }

    /** 获取单例 */
    public static EventBus get() {
        return Holder.bus;
    }

    /** 获取动作 */
    @SuppressWarnings("unchecked")
    private <T> Action<T> getAction(String name, Class<T> type) {
        // Linear search on name and class; when nothing matches, the new action is kept, so
        // posting to a name nobody registered still leaves an empty action in the list.
        Action<T> action = new Action<>(name, type);
        boolean exist = false;
        for (Action<?> iteratorAction : actions) {
            if (action.equals(iteratorAction)) {
                action = (Action<T>) iteratorAction;
                exist = true;
                break;
            }
        }
        if (!exist)
            actions.add(action);
        return action;
    }

    /** 注册监听 */
    public synchronized <T> AbsCallback<T> register(String name, Class<T> type, Callback<T> c) {
        Action<T> action = getAction(name, type);
        AbsCallback<T> callback = new AbsCallback<>(action, c, this);
        action.callbacks.add(callback);
        return callback;
    }

    /** 注册监听，类型取自传入对象 */
    @SuppressWarnings("unchecked")
    public synchronized <T> AbsCallback<T> register(String name, T def, Callback<T> c) {
        // The type is def's runtime class, so def must not be null, and a subclass instance gives
        // a different action from its declared type.
        Action<T> action = getAction(name, (Class<T>) def.getClass());
        AbsCallback<T> callback = new AbsCallback<>(action, c, this);
        action.callbacks.add(callback);
        return callback;
    }

    /** 注销监听 */
    public synchronized void unregister(String name) {
        if (name == null)
            return;

        // Iterates a copy because unregister(Action) removes from actions during the loop.
        for (Action<?> action : new ArrayList<>(actions)) {
            if (name.equals(action.name)) {
                unregister(action);
            }
        }
    }

    /** 注销与对象绑定的监听 */
    public synchronized void unregister(Object bind) {
        AbsCallback.unregister(bind);
    }

    /** 注销监听 */
    public synchronized <T> void unregister(String name, Class<T> type) {
        if (name == null)
            return;
        else if (type == null) {
            unregister(name);
            return;
        }

        for (Action<?> action : new ArrayList<>(actions)) {
            // Matches actions whose registered type is the given type or one of its supertypes, so
            // passing a subclass also clears actions registered for its parent.
            if (name.equals(action.name) && action.type.isAssignableFrom(type)) {
                unregister(action);
            }
        }
    }

    private synchronized void unregister(Action<?> action) {
        actions.remove(action);
        action.callbacks.clear();
        // The action's pool is destroyed after its callbacks are cleared.
        ThreadManager.getPool(action).destroy();
    }

    /** 发射事件 */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public synchronized <T> void post(String name, Class<T> type, T data) {
        // Looks up the exact class given, so a callback registered under a supertype is not
        // reached.
        Action action = getAction(name, type);
        post(action,data);
    }
    /** 发射事件 */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <T> void post(final Action action,final T data) {
        if (action == null)
            return;

        // Copies the callbacks before dispatch so callbacks that register or remove others don't
        // disturb the loop; each is queued as a Runnable on the action's pool.
        for (final AbsCallback finalCallback :  new ArrayList<AbsCallback>((List<AbsCallback>)action.callbacks)) {
            if (finalCallback == null) continue;
            ThreadManager.getPool(action).post(new Runnable() {
                public void run() {
                    finalCallback.invoke(data);
                }
            });
        }
    }


    /** 发射事件 */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T> void post(String name, T data) {
        // Null data has no class to match, so it goes to every action with this name whatever its
        // type; non-null data is matched on its exact runtime class.
        if (data == null) {
            for ( Action<?> action : new ArrayList<>(actions)) {
                if (name.equals(action.name)) {
                    post(action,null);
                }
            }
        }
        else {
            Class type = data.getClass();
            post(name,type, data);
        }
    }

    /** 回调 */
    public interface Callback<T> {
        void invoke(T data);
    }


    /** 回调包装，持有所属动作以便注销 */
    public static class AbsCallback<T> {
        /** ref */
        private static Map<Object, List<AbsCallback>> binderMap = new HashMap<>();

        private Callback<T> original;
        private Action<T> action;
        private EventBus bus;

        /** 私有化 */
        private AbsCallback(Action<T> action, Callback<T> original, EventBus bus) {
            this.original = original;
            this.action = action;
            this.bus = bus;
        }

        /**回调事件*/
        void invoke(T data) {
            original.invoke(data);
        }

        /** 绑定到对象，便于按对象统一注销 */
        public void bind(Object obj) {
            synchronized (AbsCallback.class) {
                // binderMap holds a strong reference to obj and its callbacks until
                // unregister(Object) runs; binding the same callback twice stores it twice.
                List<AbsCallback> callbackReferences = binderMap.get(obj);
                if(callbackReferences == null){
                    callbackReferences = new ArrayList<>();
                    binderMap.put(obj,callbackReferences);
                }
                callbackReferences.add(this);
            }
        }

        /** 注销操作 */
        private void delete()
        {
            // Dropping an action's last callback also removes the action from the bus and destroys
            // its pool.
            action.callbacks.remove(this);
            if (action.callbacks.isEmpty()) {
                bus.unregister(action);
            }
        }

        /**
         * 注销绑定对象的全部回调
         */
        private static synchronized void unregister(Object bind) {
            List<AbsCallback> callbackList = binderMap.get(bind);
            if(callbackList == null){
                return;
            }
            Iterator<AbsCallback> iterator = callbackList.iterator();
            // Each callback leaves the bound list before delete runs, and the map entry is removed
            // after the loop.
            while (iterator.hasNext()){
                AbsCallback callback = iterator.next();
                iterator.remove();
                callback.delete();
            }
            binderMap.remove(bind);
        }
    }

    /** 动作 */
    private static class Action<T> {
        private String name;
        private Class<T> type;
        private List<AbsCallback<T>> callbacks = Collections.synchronizedList(new ArrayList<AbsCallback<T>>());

        private Action(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            Action action = (Action) o;
            // equals and hashCode both use name and type, so getAction and actions.remove match on
            // those two values only.
            return isEqual(name, action.name) && isEqual(type, action.type);
        }
        public int hashCode() {
            return Arrays.hashCode(new Object[]{name, type});
        }

        private boolean isEqual(Object a, Object b) {
            return a == b || (a != null && a.equals(b));
        }
    }
}
