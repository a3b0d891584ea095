/*
 * Names a content environment by a key string: two fixed objects for master and develop, plus
 * Other for any custom name.
 */
package de.galronia.app.data.dynamiccontent.model

import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment

sealed class ContentfulEnvironment : DynamicContentEnvironment() {

    object Master : ContentfulEnvironment() {

        override val key: String
            get() = "master"
    }

    object Develop : ContentfulEnvironment() {

        override val key: String
            get() = "develop"
    }

    /**
     * Other("master") has the key master but is still not equal to the Master object.
     */
    data class Other(private val name: String) : ContentfulEnvironment() {
        override val key: String
            get() = name
    }

    /**
     * The empty companion object lets extension functions be declared on
     * ContentfulEnvironment.Companion.
     */
    companion object
}
