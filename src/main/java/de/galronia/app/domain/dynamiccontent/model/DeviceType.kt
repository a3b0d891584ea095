package de.galronia.app.domain.dynamiccontent.model

/**
 * The device class dynamic content is laid out for (phone or tablet images and links). Written
 * from its callers.
 */
enum class DeviceType {
    PHONE,
    TABLET
}
