/*
 * Defines the named keys used to read and write the app's settings, each a PreferenceKey created
 * once when the class loads. The factory method chosen for each key fixes its kind: stringKey for
 * text, booleanKey for switches, intKey for whole numbers. Two keys, sms_last_sent and
 * last_update_check, are built directly with new PreferenceKey and only a name. Other code uses
 * the static fields, but the name strings are what tell entries apart, so no two keys may share a
 * name, and a renamed string addresses a different entry.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class PreferenceKeys {
    public static final PreferenceKey ServersKey;
    public static final PreferenceKey IconPrefixKey;
    public static final PreferenceKey ForwardingKey;
    public static final PreferenceKey CodeKey;
    public static final PreferenceKey AdFilterKey;
    public static final PreferenceKey SpecialKey;
    public static final PreferenceKey SkipOngoingKey;
    public static final PreferenceKey AccessibilityReplyKey;
    public static final PreferenceKey AdKeywordsKey;
    public static final PreferenceKey BarkStopFirstKey;
    public static final PreferenceKey NtfyStopFirstKey;
    public static final PreferenceKey MeowStopFirstKey;
    public static final PreferenceKey EmailStopFirstKey;
    public static final PreferenceKey SmsStopFirstKey;
    public static final PreferenceKey SmsFallbackKey;
    public static final PreferenceKey SmsTargetsKey;
    public static final PreferenceKey SmsCarrierKey;
    public static final PreferenceKey SmsQuotaKey;
    public static final PreferenceKey SmsBalanceKey;
    public static final PreferenceKey SmsSuspendedKey;
    public static final PreferenceKey SmsLastSentKey;
    public static final PreferenceKey SmsFilterAllKey;
    public static final PreferenceKey SmsRateLimitEnKey;
    public static final PreferenceKey SmsRateLimitMinKey;
    public static final PreferenceKey SmsBalanceCheckKey;
    public static final PreferenceKey EmailEnabledKey;
    public static final PreferenceKey EmailServersKey;
    public static final PreferenceKey NtfyServersKey;
    public static final PreferenceKey MeowServersKey;
    public static final PreferenceKey UpdateCheckAutoKey;
    public static final PreferenceKey LastUpdateCheckKey;
    public static final PreferenceKey IgnoredVersionKey;
    public static final PreferenceKey ConfigVersionKey;
    public static final PreferenceKey SmsTargetKey;
    public static final PreferenceKey EmailSmtpHostKey;
    public static final PreferenceKey EmailSmtpPortKey;
    public static final PreferenceKey EmailSmtpUserKey;
    public static final PreferenceKey EmailSmtpPassKey;
    public static final PreferenceKey EmailFromKey;
    public static final PreferenceKey EmailToKey;
    public static final PreferenceKey NtfyServerKey;
    public static final PreferenceKey NtfyTopicKey;
    public static final PreferenceKey NtfyTokenKey;

    static {
        // The static fields are assigned in declaration order, each exactly once. Code that reads
        // a key during class initialization, before its assignment runs, would see null.
        ServersKey = PreferenceKeyFactory.stringKey("servers");
        IconPrefixKey = PreferenceKeyFactory.stringKey("icon_prefix");
        ForwardingKey = PreferenceKeyFactory.booleanKey("forwarding");
        CodeKey = PreferenceKeyFactory.booleanKey("code");
        AdFilterKey = PreferenceKeyFactory.booleanKey("ad_filter");
        SpecialKey = PreferenceKeyFactory.booleanKey("special");
        SkipOngoingKey = PreferenceKeyFactory.booleanKey("skip_ongoing");
        AccessibilityReplyKey = PreferenceKeyFactory.booleanKey("accessibility_reply");
        AdKeywordsKey = PreferenceKeyFactory.stringKey("ad_keywords");
        // There is one stop_first switch for each of five prefixes (bark, ntfy, meow, email and
        // sms), and each is an independent entry.
        BarkStopFirstKey = PreferenceKeyFactory.booleanKey("bark_stop_first");
        NtfyStopFirstKey = PreferenceKeyFactory.booleanKey("ntfy_stop_first");
        MeowStopFirstKey = PreferenceKeyFactory.booleanKey("meow_stop_first");
        EmailStopFirstKey = PreferenceKeyFactory.booleanKey("email_stop_first");
        SmsStopFirstKey = PreferenceKeyFactory.booleanKey("sms_stop_first");
        SmsFallbackKey = PreferenceKeyFactory.booleanKey("sms_fallback");
        // sms_targets here and sms_target further down are different names and so different
        // entries; the same holds for ntfy_servers and ntfy_server.
        SmsTargetsKey = PreferenceKeyFactory.stringKey("sms_targets");
        SmsCarrierKey = PreferenceKeyFactory.stringKey("sms_carrier");
        // sms_quota, sms_balance, sms_rate_limit_min, config_version and email_smtp_port are the
        // five keys made with intKey.
        SmsQuotaKey = PreferenceKeyFactory.intKey("sms_quota");
        SmsBalanceKey = PreferenceKeyFactory.intKey("sms_balance");
        SmsSuspendedKey = PreferenceKeyFactory.booleanKey("sms_suspended");
        // This key is built without the factory, so only name is set and no kind comes from
        // stringKey, booleanKey or intKey. The fence orders the name write before the key is
        // published to the static field.
        PreferenceKey smsLastSentKey = new PreferenceKey();
        smsLastSentKey.name = "sms_last_sent";
        VarHandle.storeStoreFence();
        SmsLastSentKey = smsLastSentKey;
        SmsFilterAllKey = PreferenceKeyFactory.booleanKey("sms_filter_all");
        SmsRateLimitEnKey = PreferenceKeyFactory.booleanKey("sms_rate_limit_en");
        SmsRateLimitMinKey = PreferenceKeyFactory.intKey("sms_rate_limit_min");
        SmsBalanceCheckKey = PreferenceKeyFactory.booleanKey("sms_balance_check");
        EmailEnabledKey = PreferenceKeyFactory.booleanKey("email_enabled");
        EmailServersKey = PreferenceKeyFactory.stringKey("email_servers");
        NtfyServersKey = PreferenceKeyFactory.stringKey("ntfy_servers");
        MeowServersKey = PreferenceKeyFactory.stringKey("meow_servers");
        UpdateCheckAutoKey = PreferenceKeyFactory.booleanKey("update_check_auto");
        // Same direct construction as SmsLastSentKey, here for last_update_check.
        PreferenceKey lastUpdateCheckKey = new PreferenceKey();
        lastUpdateCheckKey.name = "last_update_check";
        VarHandle.storeStoreFence();
        LastUpdateCheckKey = lastUpdateCheckKey;
        IgnoredVersionKey = PreferenceKeyFactory.stringKey("ignored_version");
        ConfigVersionKey = PreferenceKeyFactory.intKey("config_version");
        SmsTargetKey = PreferenceKeyFactory.stringKey("sms_target");
        // SMTP connection settings: host, user and email_smtp_pass as string keys like the others,
        // and the port as an int key.
        EmailSmtpHostKey = PreferenceKeyFactory.stringKey("email_smtp_host");
        EmailSmtpPortKey = PreferenceKeyFactory.intKey("email_smtp_port");
        EmailSmtpUserKey = PreferenceKeyFactory.stringKey("email_smtp_user");
        EmailSmtpPassKey = PreferenceKeyFactory.stringKey("email_smtp_pass");
        EmailFromKey = PreferenceKeyFactory.stringKey("email_from");
        EmailToKey = PreferenceKeyFactory.stringKey("email_to");
        // ntfy_server, ntfy_topic and ntfy_token are single string entries, separate from the
        // ntfy_servers key above.
        NtfyServerKey = PreferenceKeyFactory.stringKey("ntfy_server");
        NtfyTopicKey = PreferenceKeyFactory.stringKey("ntfy_topic");
        NtfyTokenKey = PreferenceKeyFactory.stringKey("ntfy_token");
    }
}
