/*
 * Extends the library's subscriber info interface and returns this package's SubscriberInfo type
 * from getSuperSubscriberInfo.
 */
package app.eventbus.index;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo extends org.greenrobot.eventbus.meta.SubscriberInfo {
    Class getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();

}
