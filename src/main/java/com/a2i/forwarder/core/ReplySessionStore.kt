package com.a2i.forwarder.core

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/** A forwarded notification that can be replied to: its action at [actionIndex] takes the text. */
data class Session(
    @JvmField val sessionId: String,
    @JvmField val pkg: String,
    @JvmField val sbnKey: String,
    @JvmField val actionSource: String,
    @JvmField val actionIndex: Int,
    @JvmField val postedAt: Long,
)

/**
 * Reply sessions by id, kept in the reply-session prefs (key sessions) for 24 hours.
 * A2iApp loads them once per process.
 */
object ReplySessionStore {
    private const val TTL_MS = 24 * 60 * 60 * 1000L
    @JvmField var loaded = false
    @JvmField var prefs: SharedPreferences? = null
    @JvmField val sessions = LinkedHashMap<String, Session>()

    /** Drops expired sessions; true when any was dropped. */
    @JvmStatic @Synchronized
    fun pruneExpired(): Boolean {
        val now = System.currentTimeMillis()
        return sessions.values.removeAll { now - it.postedAt > TTL_MS }
    }

    @JvmStatic @Synchronized
    fun save() {
        val array = JSONArray()
        sessions.values.forEach {
            array.put(JSONObject().put("sessionId", it.sessionId).put("pkg", it.pkg).put("sbnKey", it.sbnKey)
                .put("actionSource", it.actionSource).put("actionIndex", it.actionIndex).put("postedAt", it.postedAt))
        }
        prefs?.edit()?.putString("sessions", array.toString())?.apply()
    }

    @Synchronized
    fun get(msgId: String): Session? {
        if (pruneExpired()) save()
        return sessions[msgId]
    }

    @Synchronized
    fun put(session: Session) {
        sessions[session.sessionId] = session
        pruneExpired()
        save()
    }
}

object ReplyFeature {
    /** The topic the remote side publishes replies to: the forwarding topic plus "_reply". */
    fun replyTopicOf(topic: String) = "${topic}_reply"
}
