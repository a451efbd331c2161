/*
 * Describes one subscriber method with final fields. SimpleSubscriberInfo reads these fields
 * directly, as package-private fields, when it builds SubscriberMethod objects.
 */
package app.eventbus.index;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethodInfo {
    final String methodName;
    final ThreadMode threadMode;
    final Class eventType;
    final int priority;
    final boolean sticky;

    /**
     * The short form defaults priority to 0 and sticky to false.
     */
    public SubscriberMethodInfo(String methodName, Class eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }

    public SubscriberMethodInfo(String methodName, Class eventType,
                                ThreadMode threadMode, int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }
}
