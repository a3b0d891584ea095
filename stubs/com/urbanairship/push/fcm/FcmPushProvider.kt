// Stand-in for the Airship SDK's com.urbanairship.push.fcm.FcmPushProvider (urbanairship-fcm, not
// served by Maven Central). The app names the class when it hands a push to Airship.
package com.urbanairship.push.fcm

class FcmPushProvider
