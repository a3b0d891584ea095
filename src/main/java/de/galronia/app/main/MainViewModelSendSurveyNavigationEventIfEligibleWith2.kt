/*
 * Looks up survey navigation parameters for a streaming show and its elapsed ticks inside a view
 * model coroutine. It sends them to the survey channel only when the lookup returns non-null.
 */
package de.galronia.app.main

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import kotlinx.coroutines.launch

fun MainViewModel.sendSurveyNavigationEventIfEligibleWith2(parameter: StreamShowNavigationParameter,
                                                           elapsedTicks: Long) {

     viewModelScope.launch {
        val destination = getShowSurveyNavigationParameterOrNull(parameter, elapsedTicks)
        if (destination != null) {
            showSurveyNavigationParameterChannel.send(destination)
        }
    }
}
