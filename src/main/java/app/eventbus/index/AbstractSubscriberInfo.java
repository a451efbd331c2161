/*
 * Holds a subscriber class, an optional parent-info class and a superclass-check flag, and turns a
 * method name and event type into a SubscriberMethod by reflection. Subclasses supply
 * getSubscriberMethods and call createSubscriberMethod for each entry. getSuperSubscriberInfo
 * builds a fresh parent info on every call instead of caching one.
 */
package app.eventbus.index;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/** Base class for subscriber info that looks up subscriber methods by name. */
public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    private final Class subscriberClass;
    private final Class<? extends SubscriberInfo> superSubscriberInfoClass;
    private final boolean shouldCheckSuperclass;

    protected AbstractSubscriberInfo(Class subscriberClass, Class<? extends SubscriberInfo> superSubscriberInfoClass,
                                     boolean shouldCheckSuperclass) {
        this.subscriberClass = subscriberClass;
        this.superSubscriberInfoClass = superSubscriberInfoClass;
        this.shouldCheckSuperclass = shouldCheckSuperclass;
    }

    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        // A null parent-info class means there is no parent, and callers get null back.
        if (superSubscriberInfoClass == null) {
            return null;
        }
        try {
            // The parent-info class needs an accessible no-argument constructor; either
            // instantiation failure is rethrown as an unchecked RuntimeException that wraps the
            // cause.
            return superSubscriberInfoClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }

    @Override
    public boolean shouldCheckSuperclass() {
        return shouldCheckSuperclass;
    }

    protected SubscriberMethod createSubscriberMethod(String methodName, Class eventType,
                                                      ThreadMode threadMode, int priority, boolean sticky) {
        try {
            // getDeclaredMethod only finds a method declared on subscriberClass itself, with
            // exactly one parameter of type eventType, so a method inherited from a superclass is
            // not found here and ends in EventBusException.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }
}
