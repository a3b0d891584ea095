// Stand-in for the Airship SDK's com.urbanairship.iam.ResolutionInfo (urbanairship-automation, not
// served by Maven Central): how a message display ended; the app reads nothing of it.
package com.urbanairship.iam

class ResolutionInfo
