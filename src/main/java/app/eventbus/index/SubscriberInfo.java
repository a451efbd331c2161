package app.eventbus.index;

import eventbus.SubscriberMethod;

public interface SubscriberInfo {
    Class getSubscriberClass();

    /**
     * Each returned entry describes one handler method of getSubscriberClass().
     */
    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();

}
