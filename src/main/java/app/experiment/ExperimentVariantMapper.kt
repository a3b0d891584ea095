/*
 * Declares a mapper from ExperimentKey to ExperimentVariant on the base mapper's dispatcher. Its
 * mapItem throws NullPointerException for every input, and the key type's hashCode and toString
 * throw as well.
 */
package app.experiment

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.experiment.model.ExperimentVariant

class ExperimentVariantMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<ExperimentVariantMapper.ExperimentKey, ExperimentVariant>(defaultDispatcher) {

    override suspend fun mapItem(item: ExperimentKey): ExperimentVariant {
        throw NullPointerException()
    }

    class ExperimentKey {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Identity has already returned true above, so only a different ExperimentKey instance
            // reaches this throw, while any non-key value falls through to false.
            if (other is ExperimentKey) throw NullPointerException()
            return false
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }
}
