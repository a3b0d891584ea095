package de.galronia.app.model

import serialization.Serializer

@Serializer
enum class Salutation {
    MR,
    MRS
}
