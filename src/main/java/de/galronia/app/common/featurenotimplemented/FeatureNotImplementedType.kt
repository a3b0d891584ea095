package de.galronia.app.common.featurenotimplemented

/** The account features that only show "not available yet". Written from its callers. */
enum class FeatureNotImplementedType {
    MY_ADDRESS,
    MY_PAYMENTS,
}
