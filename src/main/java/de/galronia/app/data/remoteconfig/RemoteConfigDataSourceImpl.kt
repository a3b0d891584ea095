/*
 * Reads typed settings from a key-value config store, and every getter takes the same path to its
 * result. A getter picks its RemoteConfig entry and reads the key's raw string. It passes that
 * string and the target class to a newly built AbTestResponseMapper. If that step throws, it reads
 * the store's typed value through getValueByClass instead. Exceptions thrown in either read are
 * logged and turned into null, and a null result falls back to the entry's defaultValue;
 * getAllKeys separately lists the store keys that match known entries, with their display names.
 */
package de.galronia.app.data.remoteconfig

import abtest.AbTestResponseMapper
import de.galronia.app.data.remoteconfig.model.RemoteConfig
import timber.log.Timber
import remoteconfig.ConfigStore
import remoteconfig.ConfigValue
import remoteconfig.RemoteConfigRepository
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Keeps no mutable state of its own, so each call reads valuesProvider again; gsonInstance and
 * defaultDispatcher are used only to build mappers in createMapper.
 */
class RemoteConfigDataSourceImpl(
    val gsonInstance: Gson,
    val valuesProvider: ConfigStore,
    val defaultDispatcher: CoroutineDispatcher,
) : RemoteConfigRepository {

    /**
     * Resolves in three steps: the mapped string from the raw value, then the store's typed string
     * value, then RemoteConfig.UpdateType.defaultValue.
     */
    override suspend fun getUpdateType(): String {
        val config = RemoteConfig.UpdateType

        // runCatching turns any exception from the store read or from mapping into null, so body
        // is null exactly when this step throws.
        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            // createMapper is not reified, so the class object passed here is the only runtime
            // type information the mapper gets at this call.
            createMapper<String>().map(AbTestResponseMapper.JsonStringAndClass(String::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        // The typed fallback runs only when the mapping step threw; a body that came back holding
        // a null value skips it and goes straight to the default.
        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<String>()
            }.onFailure {
                // This failure is passed to Timber.e, while the parse failure above goes to
                // Timber.w.
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        // The elvis operator covers both null cases: for example, the mapper throws and
        // getValueByClass then returns null, so the caller gets the default instead of null.
        return value ?: config.defaultValue
    }

    /**
     * Same three-step resolution as getUpdateType, typed as Long and ending in
     * MaxProductItemVariantQuantityInBasket's default.
     */
    override suspend fun getMaxProductItemVariantQuantityInBasket(): Long {
        val config = RemoteConfig.MaxProductItemVariantQuantityInBasket

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            // Long::class is Kotlin's Long, the same class that the fallback's getValueByClass
            // matches to choose asLong.
            createMapper<Long>().map(AbTestResponseMapper.JsonStringAndClass(Long::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                // The reified Long type argument selects the asLong branch of getValueByClass.
                valuesProvider.getValue(config.key.key).getValueByClass<Long>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        // Example: if the mapper throws on the raw string and asLong gives 5, the method returns 5
        // and never reads the default.
        return value ?: config.defaultValue
    }

    /**
     * Boolean flag with the same resolution order; if the mapping throws and the typed read also
     * throws, the flag takes IsSeasonalShakeFeatureEnabled's default.
     */
    override suspend fun isSeasonalShakeFeatureEnabled(): Boolean {
        val config = RemoteConfig.IsSeasonalShakeFeatureEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Unlike the getters, this is not suspend and does no mapping or defaulting; it pairs each
     * known key's prettyName with the raw value rendered by asString.
     */
    override fun getAllKeys(): List<Pair<String, String>> {
        // mapNotNull drops store keys that match no RemoteConfig.Key entry; if two entries share a
        // key string, find returns the first declared one, and output order follows the map
        // returned by getAll.
        return valuesProvider.getAll().mapNotNull { (key, remoteConfigValue) ->
            RemoteConfig.Key.entries.find { it.key == key }?.let { typedKey ->
                typedKey.prettyName to remoteConfigValue.asString()
            }
        }
    }

    /**
     * Boolean flag resolved in the same order: mapped raw string, then typed value, then
     * IsNewCheckoutEnabled's default.
     */
    override suspend fun isNewCheckoutEnabled(): Boolean {
        val config = RemoteConfig.IsNewCheckoutEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Same resolution for a Boolean; the value comes from the mapper unless it throws, otherwise
     * from asBoolean, otherwise from the default.
     */
    override suspend fun isOneClickBuyForProductsEnabled(): Boolean {
        val config = RemoteConfig.IsOneClickBuyForProductsEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Boolean setting resolved like the others, ending in ShowSoldOutDialogInBasket's default when
     * both reads fail.
     */
    override suspend fun getShowSoldOutDialogInBasket(): Boolean {
        val config = RemoteConfig.ShowSoldOutDialogInBasket

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Same flag resolution; the log calls give the two failure paths different levels, which tells
     * a mapping failure apart from a typed-read failure.
     */
    override suspend fun isSeasonalContentInStreamsEnabled(): Boolean {
        val config = RemoteConfig.IsSeasonalContentInStreamsEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Boolean flag with the same mapper-first, typed-value-second order and the entry's default
     * last.
     */
    override suspend fun isFreeShippingOnTheFirstOrderEnabled(): Boolean {
        val config = RemoteConfig.IsFreeShippingOnTheFirstOrderEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Long setting resolved like getMaxProductItemVariantQuantityInBasket, with FrequencyCap's
     * default as the last resort.
     */
    override suspend fun getFrequencyCap(): Long {
        val config = RemoteConfig.FrequencyCap

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Long>().map(AbTestResponseMapper.JsonStringAndClass(Long::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Long>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Boolean flag resolved in the same order; a null body.value goes straight to the default.
     */
    override suspend fun isLiveStreamSurveyEnabled(): Boolean {
        val config = RemoteConfig.IsLiveStreamSurveyEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Same Boolean resolution, ending in IsLiveStreamVoucherEnabled's default.
     */
    override suspend fun isLiveStreamVoucherEnabled(): Boolean {
        val config = RemoteConfig.IsLiveStreamVoucherEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Same Boolean resolution, ending in IsEarlyCreditCheckEnabled's default.
     */
    override suspend fun isEarlyCreditCheckEnabled(): Boolean {
        val config = RemoteConfig.IsEarlyCreditCheckEnabled

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<Boolean>().map(AbTestResponseMapper.JsonStringAndClass(Boolean::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<Boolean>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * String setting resolved like getUpdateType; when neither read yields a value,
     * DynamicContentEntryIdForDashboard's default is returned.
     */
    override suspend fun getDynamicContentEntryIdForDashboard(): String {
        val config = RemoteConfig.DynamicContentEntryIdForDashboard

        val body = runCatching {
            val remoteConfigString = valuesProvider.getString(config.key.key)
            createMapper<String>().map(AbTestResponseMapper.JsonStringAndClass(String::class, remoteConfigString))
        }.onFailure {
            Timber.w(it, "Couldn't get value from remote config")
        }.getOrNull()

        val value = if (body == null) {
            runCatching {
                valuesProvider.getValue(config.key.key).getValueByClass<String>()
            }.onFailure {
                Timber.e(it, "Couldn't get value from remote config")
            }.getOrNull()
        } else {
            body.value
        }

        return value ?: config.defaultValue
    }

    /**
     * Returns a new mapper on every call, built with the shared Gson and dispatcher; nothing is
     * cached between getters or calls.
     */
    fun <T> createMapper(): AbTestResponseMapper<T> {
        return AbTestResponseMapper(gsonInstance, defaultDispatcher)
    }

    // Reads the raw remote config value as T; a value of another type yields null.
    private inline fun <reified T> ConfigValue.getValueByClass(): T? {
        // Chooses the accessor from the reified class at runtime; only these four types are
        // supported, and any other T throws IllegalArgumentException, which the getters'
        // runCatching catches and logs before using the default.
        val value: Any? = when (T::class) {
            String::class -> asString()
            Long::class -> asLong()
            Boolean::class -> asBoolean()
            ByteArray::class -> asBytes()
            else -> throw IllegalArgumentException("Invalid type! ${T::class.java.simpleName}")
        }
        return value as? T
    }
}
