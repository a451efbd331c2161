/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler (not served by any registry). The
 * code uses only its download State, stored as an int column and sent as an int in download
 * events; no HTTP request is made through it.
 */
package com.lidroid.xutils.http;

public class HttpHandler {

    /**
     * Download states. The values are ordered: every state below FAILURE is still in progress.
     * NULL is an episode that was never queued.
     */
    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5), NULL(6);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The state whose value() is value; NULL for an unknown value. */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return NULL;
        }
    }
}
