// Stand-in for the Airship SDK's com.urbanairship.contacts.Scope (urbanairship-core, not served by
// Maven Central).
package com.urbanairship.contacts

enum class Scope { APP, WEB, EMAIL, SMS }
