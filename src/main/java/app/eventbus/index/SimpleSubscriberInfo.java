/*
 * Builds SubscriberMethod objects from a fixed array of SubscriberMethodInfo entries through the
 * reflective lookup in AbstractSubscriberInfo, one result per entry in the same order; the
 * parent-info class is passed as null, so it never has a parent.
 */
package app.eventbus.index;

import org.greenrobot.eventbus.SubscriberMethod;

public class SimpleSubscriberInfo extends AbstractSubscriberInfo {

    private final SubscriberMethodInfo[] methodInfos;

    public SimpleSubscriberInfo(Class subscriberClass, boolean shouldCheckSuperclass, SubscriberMethodInfo[] methodInfos) {
        super(subscriberClass, null, shouldCheckSuperclass);
        this.methodInfos = methodInfos;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        // Every call builds a new array and looks up every method again; a name that doesn't
        // resolve throws EventBusException out of this method.
        int length = methodInfos.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];

        for (int i = 0; i < length; i++) {
            SubscriberMethodInfo info = methodInfos[i];
            methods[i] = createSubscriberMethod(info.methodName, info.eventType, info.threadMode,
                    info.priority, info.sticky);
        }

        return methods;
    }
}
