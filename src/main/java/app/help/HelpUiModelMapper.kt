package app.help

import de.galronia.app.R
import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.account.help.model.HelpUiModel
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The context is kept only to turn resource ids into strings.
 */
class HelpUiModelMapper(
    val context: Context,
    defaultDispatcher: CoroutineDispatcher
): BaseMapper<CountryUiConfiguration, HelpUiModel>(defaultDispatcher) {
    /**
     * helpText and phoneNumber come from resource ids in the configuration. The e-mail address
     * uses one fixed resource for every configuration.
     */
    override suspend fun mapItem(source: CountryUiConfiguration): HelpUiModel {
        return HelpUiModel(
            helpText = context.getString(source.helpTextRes),
            phoneNumber = context.getString(source.phoneNumberRes),
            email = context.getString(R.string.fragment_error_contact_address),
        )
    }
}
