/*
 * Wraps a single StringFilter and exposes it as classLocator.
 */
package usercentrics.useragent

import app.filter2.StringFilter

class SdkContext(val classLocator: StringFilter)
