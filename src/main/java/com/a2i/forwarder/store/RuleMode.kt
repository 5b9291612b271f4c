/*
 * Enumerates the two rule modes, BLACKLIST and WHITELIST, which carry no extra data.
 */
package com.a2i.forwarder.store

enum class RuleMode { BLACKLIST, WHITELIST }
