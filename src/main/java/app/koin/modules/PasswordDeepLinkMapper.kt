/*
 * Turns a password deep link URI into a navigation destination. mapItem compares the entry query
 * parameter with the reset-password and change-password values and hands the URI to
 * buildNavigationDestination. That method checks the path segments and query parameters, then
 * extracts the token that the chosen destination receives. A URI that matches neither entry value,
 * or that fails any check, ends in IllegalArgumentException.
 */
package app.koin.modules

import android.content.Context
import android.net.Uri
import android.text.Html
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.resetpassword.model.NewOrResetPasswordNavArgs
import deeplink.UriQueryParameters
import kotlinx.coroutines.CoroutineDispatcher

class PasswordDeepLinkMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<Uri, NavigationDestination>(defaultDispatcher) {
    override suspend fun mapItem(item: Uri): NavigationDestination = item.run {
        val isResetPasswordDeepLink = UriQueryParameters.getQueryParameterValue(
            this,
            context.getString(R.string.password_deep_link_entry_param),
        ) == context.getString(R.string.password_deep_link_entry_reset_password)
        if (isResetPasswordDeepLink) {
            // Reset links need only the entry and token parameters, so useToken is false and no
            // type check runs.
            return@run buildNavigationDestination(this, useToken = false) {
                NavigationDestination.WithNavArgs.ResetPassword(NewOrResetPasswordNavArgs(it))
            }
        }

        val isChangePasswordDeepLink = UriQueryParameters.getQueryParameterValue(
            this,
            context.getString(R.string.password_deep_link_entry_param),
        ) == context.getString(R.string.password_deep_link_entry_change_password)
        if (isChangePasswordDeepLink) {
            return buildNavigationDestination(this, useToken = true) {
                NavigationDestination.WithNavArgs.NewPasswordForAccountActivation(NewOrResetPasswordNavArgs(it))
            }
        }

        throw IllegalArgumentException("Unknown password deep link URI: $this")
    }

    private fun buildNavigationDestination(
        uri: Uri,
        useToken: Boolean,
        toDestination: (String) -> NavigationDestination,
    ): NavigationDestination = uri.run {
        val entryParam = context.getString(R.string.password_deep_link_entry_param)
        val tokenParam = context.getString(R.string.password_deep_link_param)
        val typeParam =
            if (useToken) context.getString(R.string.password_deep_link_type_param) else null
        // Required segments come from a slash-separated resource with blank pieces dropped, so
        // "/a/b/" gives [a, b]; containsAll ignores order and position, so any path holding both
        // segments passes.
        val requiredPathSegments = context.getString(
            R.string.deep_link_uri_query_params,
        ).split("/").filterNot { it.isBlank() }
        require(value = pathSegments.containsAll(requiredPathSegments)) {
            "The URI :$this does not contain the required path segments"
        }

        // listOfNotNull drops the null type parameter of reset links, so only change-password
        // links must also carry the type parameter.
        val uriWithQueryParameters = this.takeIf {
            queryParameterNames.containsAll(
                elements = listOfNotNull(entryParam, tokenParam, typeParam).toSet(),
            )
        }
        requireNotNull(uriWithQueryParameters) {
            "The URI :$this does not contain the required query parameters"
        }

        if (typeParam != null) {
            val typeValue =
                context.getString(R.string.password_deep_link_type_value)
            require(
                value = UriQueryParameters.getQueryParameterValue(uriWithQueryParameters, typeParam) == typeValue,
            ) {
                "The URI :$uriWithQueryParameters does not contain have value: $typeValue for the query parameter :$typeParam"
            }
        }

        // A token parameter that is present but blank fails here, so toDestination never gets an
        // empty token.
        val uriWithToken = uriWithQueryParameters.takeUnless {
            UriQueryParameters.getQueryParameterValue(it, tokenParam).isBlank()
        }
        requireNotNull(uriWithToken) {
            "The Uri :$uriWithQueryParameters contains the required query parameter $tokenParam but it is blank"
        }

        // The token is read again under the same resource key as tokenParam and run through
        // Html.fromHtml, which decodes HTML entities into plain text before it goes into the nav
        // args.
        toDestination(
            Html.fromHtml(
                UriQueryParameters.getQueryParameterValue(
                    uriWithToken,
                    context.getString(R.string.password_deep_link_param),
                ),
                Html.FROM_HTML_MODE_LEGACY,
            ).toString(),
        )
    }
}
