/*
 * Storage contract for recording surveyed shows and checking whether a show was surveyed.
 */
package app.survey.data

import de.galronia.app.data.zenvivel.player.survey.model.SurveyedShowEntity

interface SurveyedShowDao {
    suspend fun insert(isSurveyed: SurveyedShowEntity): Unit

    suspend fun isShowSurveyed(showId: String): Boolean
}
