/*
 * Maps a subscriber class to its SubscriberInfo, typed with this package's SubscriberInfo instead
 * of the library's.
 */
package app.eventbus.index;

public interface SubscriberInfoIndex extends org.greenrobot.eventbus.meta.SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
