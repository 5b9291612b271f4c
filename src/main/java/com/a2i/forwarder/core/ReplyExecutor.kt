/*
 * Sends a reply text to the message that a msgId refers to.
 */
package com.a2i.forwarder.core

interface ReplyExecutor {
    /** 把 text 回复到 msgId 对应的消息，返回是否成功。 */
    suspend fun reply(msgId: String, text: String): Boolean
}
