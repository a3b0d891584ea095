/*
 * Records the values that describe the app and device for a user agent, together with a fixed SDK
 * version. hashCode mixes that version in second place with the usual multiplier of 31. toString
 * prints it as sdkVersion after osVersion. equals is generated from the constructor and still
 * compares only the seven stored values, so equal objects always hash alike.
 */
package usercentrics.useragent

data class UsercentricsUserAgentInfo(
    val platform: String,
    val osVersion: String,
    val appID: String,
    val predefinedUIVariant: String,
    val appVersion: String,
    val sdkType: String,
    val consentMediation: Boolean
) {
    // The fixed SDK version takes part in the hash as if it were a property.
    override fun hashCode(): Int {
        var result = platform.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + "2.22.2".hashCode()
        result = 31 * result + appID.hashCode()
        result = 31 * result + predefinedUIVariant.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + sdkType.hashCode()
        result = 31 * result + consentMediation.hashCode()
        return result
    }

    override fun toString(): String {
        return "UsercentricsUserAgentInfo(platform=$platform, osVersion=$osVersion, " +
                "sdkVersion=2.22.2, appID=$appID, " +
                "predefinedUIVariant=$predefinedUIVariant, appVersion=$appVersion, " +
                "sdkType=$sdkType, consentMediation=$consentMediation)"
    }
}
