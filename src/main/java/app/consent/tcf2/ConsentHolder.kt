/*
 * Holds a pending segment result, which must be set before any read.
 */
package app.consent.tcf2

import app.url2.PredefinedUIServiceContentBase

class ConsentHolder : PredefinedUIServiceContentBase(0) {
    lateinit var pending: SegmentResult.Pending
}
