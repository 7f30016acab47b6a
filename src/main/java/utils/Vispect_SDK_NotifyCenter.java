/*
 * Dispatches named notifications: addObserver lazily creates one Observable per name,
 * postNotification wraps the payload with its name and notifies that name's observers
 * synchronously on the caller's thread, and removeObserver detaches one observer while the name's
 * entry stays in the map.
 */
package utils;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 通知中心：每个名字一个 Observable，postNotification 把 NotificationData 交给这个名字的观察者
 */
public class Vispect_SDK_NotifyCenter {

    /**
     * Shared by all callers; every read and write of it happens while holding its own lock.
     */
    private static final HashMap<String, NameObservable> observables = new HashMap<String, NameObservable>();

    private static class NameObservable extends Observable {
        void post(Object arg) {
            // Without setChanged, notifyObservers would return without calling anyone.
            setChanged();
            // Observable 先复制观察者列表再通知，所以观察者可以在 update 中移除自己
            notifyObservers(arg);
        }
    }

    public static class NotificationData {
        private final String name;
        private final Object object;

        public NotificationData(String name, Object object) {
            this.name = name;
            this.object = object;
        }

        public String getName() {
            return name;
        }

        public Object getObject() {
            return object;
        }
    }

    public static void addObserver(String name, Observer observer) {
        synchronized (observables) {
            NameObservable observable = observables.get(name);
            if (observable == null) {
                observable = new NameObservable();
                observables.put(name, observable);
            }
            // Observable ignores an observer that is already registered, so adding it twice still
            // notifies it once.
            observable.addObserver(observer);
        }
    }

    public static void removeObserver(String name, Observer observer) {
        synchronized (observables) {
            NameObservable observable = observables.get(name);
            if (observable != null) {
                observable.deleteObserver(observer);
            }
        }
    }

    public static void postNotification(String name, Object object) {
        NameObservable observable;
        synchronized (observables) {
            // Only the lookup is locked; notifying outside the lock lets observers add or remove
            // observers without blocking on this map.
            observable = observables.get(name);
        }
        if (observable != null) {
            observable.post(new NotificationData(name, object));
        }
    }
}
