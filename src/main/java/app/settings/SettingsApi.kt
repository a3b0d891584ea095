package app.settings

/**
 * The shop backend's settings service as LimelightApiConfig creates it (`settingsApi`). Its only
 * caller calls no endpoint of it.
 */
interface SettingsApi
