/*
 * Immutable bundle of one service's name and its cache, policy, retry, timeout and logger
 * settings, compared by value. Equality covers all six fields, while the hash leaves out the
 * logger; equal objects still get equal hashes.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ServiceConfig {

    public static final int SCHEMA_VERSION = 0;

    static {
        // The static block only creates builders and reads EMPTY constants, keeping no result, so
        // these classes are initialised along with ServiceConfig.
        CacheSettingBuilder cacheBuilder = new CacheSettingBuilder();
        new ExtraSettingsBuilder();
        List emptyList = Collections.EMPTY_LIST;
        ReadOnlyListBase emptyReadOnlyList = ReadOnlyList.EMPTY;
        SettingsTable emptyTable = SettingsTable.EMPTY;
        RetrySettingBuilder retryBuilder = new RetrySettingBuilder();
        LoggerSetting emptyLogger = LoggerSetting.EMPTY;
        new CacheSetting(cacheBuilder);
        new RetrySetting(retryBuilder);
        TimeoutSetting emptyTimeout = TimeoutSetting.EMPTY;
        String defaultText = TextConstants.DEFAULT;
    }

    public final String name;
    public final PolicySetting policy;
    public final RetrySetting retry;
    public final TimeoutSetting timeout;
    public final CacheSetting cache;
    public final LoggerSetting logger;

    /**
     * The cache comes second in the parameter list, though it is stored as the fifth field;
     * callers must pass arguments in this order.
     */
    public ServiceConfig(String name, CacheSetting cache, PolicySetting povi, RetrySetting retry, TimeoutSetting tout, LoggerSetting logger) {
        this.name = name;
        this.policy = povi;
        this.retry = retry;
        this.timeout = tout;
        this.cache = cache;
        this.logger = logger;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceConfig)) return false;

        final ServiceConfig that = (ServiceConfig) o;

        if (!Objects.equals(name, that.name)) return false;
        // cache and retry are dereferenced on this side, so they must be non-null; the other four
        // fields may be null on either side.
        if (!cache.equals(that.cache)) return false;
        if (!Objects.equals(policy, that.policy)) return false;
        if (!retry.equals(that.retry)) return false;
        if (!Objects.equals(timeout, that.timeout)) return false;
        if (!Objects.equals(logger, that.logger)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // retry and cache must be non-null for hashing; a null name, policy or timeout adds 0.
        int result = Objects.hashCode(name);
        result = 31 * result + (policy != null ? policy.hashCode() : 0);
        result = 31 * result + retry.hashCode();
        result = 31 * result + (cache.hashCode());
        result = 31 * result + Objects.hashCode(timeout);
        // the logger does not contribute to the hash
        return 31 * result;
    }
}
