package app.settings

/**
 * The shop backend's settings service as LimelightApiConfig creates it (`settingsApi`). Written from
 * its only caller, which calls no endpoint of it.
 */
interface SettingsApi
