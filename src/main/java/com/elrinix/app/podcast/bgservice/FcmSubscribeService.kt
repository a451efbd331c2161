/*
 * Keeps Firebase Cloud Messaging topic subscriptions in step with a list of podcast ids. When push
 * is allowed, enqueueIds starts the IntentService with the ids. On its worker thread,
 * onHandleIntent subscribes to "ent-<id>" for each id not yet stored and unsubscribes from each
 * stored id missing from the new list. It then saves the result as a comma-joined preference
 * string. unsubscribe drops one topic without touching that stored string.
 */
package com.elrinix.app.podcast.bgservice

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessaging

import app.util.AppUtils
import app.util.PreferenceUtils

import logging.Logs

class FcmSubscribeService : IntentService("fcm-helper") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // Null when the extra is absent; contentToString then logs "null".
            val ids = intent.getStringArrayExtra(KEY_JSON_ARRAY)
            Logs.info("latest podcast ids = %s", ids.contentToString())

            val subscribedIdString = PreferenceUtils.getString(this, KEY_SUBSCRIBED_IDS, "")
            Logs.info("subscribed topics is = %s", subscribedIdString)
            // Splitting the stored string "1,2," gives ["1","2",""], and an empty string gives
            // [""]. Empty entries are skipped by the isEmpty checks below.
            val subscribedIdList = if (subscribedIdString != null)
                ArrayList(subscribedIdString.split(","))
            else
                ArrayList()

            var idListChanged = false
            if (!ids.isNullOrEmpty()) {
                ids.forEach { id ->
                    if (id != null && !TextUtils.isEmpty(id) && !subscribedIdList.contains(id)) {
                        val topic = "ent-$id"
                        try {
                            // subscribeToTopic returns a Task at once, and the id is recorded
                            // before that task completes. Only an exception thrown synchronously
                            // sends control to the catch block, which leaves the id out of the
                            // list.
                            val task = FirebaseMessaging.getInstance().subscribeToTopic(topic)
                            task.addOnSuccessListener {
                                Logs.info("subscribe one topic success: %s", topic)
                            }
                            subscribedIdList.add(id)
                            idListChanged = true
                            Logs.info("Subscribe one topic:%s", topic)
                        } catch (throwable: Throwable) {
                            Logs.info("Subscribe one topic: %s, FAILED!!! ERROR = %s", topic, throwable)
                        }
                    }
                }
            }
            // An explicit iterator allows removal during the loop. Example: stored "1,2," with
            // incoming ["2","3"] becomes [1,2,"",3] after the first loop. This loop unsubscribes
            // ent-1 and removes it, leaving "2,3," to be saved.
            val i = subscribedIdList.iterator()
            while (i.hasNext()) {
                val id = i.next()
                // When ids is null, ids?.contains yields null, so every non-empty stored id is
                // unsubscribed.
                if (ids?.contains(id) == true || TextUtils.isEmpty(id)) {
                    continue
                }
                val topic = "ent-$id"
                val task = FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                task.addOnSuccessListener {
                    Logs.info("unsubscribe one topic success: %s", topic)
                }
                Logs.info("Unsubscribe one topic:%s", topic)
                i.remove()
                idListChanged = true
            }

            Logs.info("subscribed ids = %s", subscribedIdList)
            if (idListChanged) {
                // Ids are joined with a trailing comma and empty entries dropped; that format is
                // what the split above reads back.
                if (subscribedIdList.size > 0) {
                    val sb = StringBuilder()
                    for (id in subscribedIdList) {
                        if (!TextUtils.isEmpty(id)) {
                            sb.append("$id,")
                        }
                    }
                    Logs.info("all subscribed ids = %s", sb.toString())
                    PreferenceUtils.putString(this, KEY_SUBSCRIBED_IDS, sb.toString())
                } else {
                    PreferenceUtils.putString(this, KEY_SUBSCRIBED_IDS, "")
                }
            }
        }
    }

    companion object {
        private const val KEY_JSON_ARRAY = "podcast_id_array"
        private const val KEY_SUBSCRIBED_IDS = "subscribed_podcast_ids"

        /**
         * Does nothing when AppUtils.isPushAllowed() is false.
         */
        fun enqueueIds(ids: Array<String?>, context: Context) {
            if (AppUtils.isPushAllowed()) {
                val intent = Intent(context, FcmSubscribeService::class.java)
                intent.putExtra(KEY_JSON_ARRAY, ids)
                context.startService(intent)
            }
        }

        /**
         * Leaves KEY_SUBSCRIBED_IDS unchanged, so the id stays in the stored list.
         */
        fun unsubscribe(pdcId: String) {
            val topic = "ent-$pdcId"
            val task = FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            task.addOnSuccessListener {
                Logs.info("unsubscribe one topic success: %s", topic)
            }
            Logs.info("Unsubscribe one topic:%s", topic)
        }
    }
}
