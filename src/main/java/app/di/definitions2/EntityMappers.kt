/*
 * Copies the four positional fields of an EntityRecord, in order, into a new DomainModel.
 */
package app.di.definitions2

import app.model.EntityRecord

object EntityMappers {

    @JvmStatic
    fun toModel(record: EntityRecord): DomainModel {
        return DomainModel(
            record.first,
            record.second,
            record.third,
            record.fourth
        )
    }
}
