package app.help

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
     * title and helpText come from resource ids in the configuration. The button text uses one
     * fixed resource for every configuration.
     */
    override suspend fun mapItem(source: CountryUiConfiguration): HelpUiModel {
        return HelpUiModel(
            title = context.getString(source.helpTitleRes),
            helpText = context.getString(source.helpTextRes),
            button1Text = context.getString(2132017709),
        )
    }
}
