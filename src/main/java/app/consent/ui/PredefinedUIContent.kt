/*
 * Marker interface for anything that a section may carry as content.
 */
package app.consent.ui

interface PredefinedUIContent
