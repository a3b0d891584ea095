/*
 * Marker interface without members for recommendation session identifiers.
 */
package de.galronia.app.data.recommendation.model

interface RecommendationsSessionId
