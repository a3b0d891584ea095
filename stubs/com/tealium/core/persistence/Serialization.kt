// Stand-in for Tealium's com.tealium.core.persistence.Serialization (tealium kotlin-core, not served by
// Maven Central): the type codes of values kept in Tealium's data layer.
package com.tealium.core.persistence

enum class Serialization(val code: Int) {
    STRING(0),
    INT(1),
    DOUBLE(2),
    LONG(3),
    BOOLEAN(4),
    STRING_ARRAY(5),
    INT_ARRAY(6),
    DOUBLE_ARRAY(7),
    LONG_ARRAY(8),
    BOOLEAN_ARRAY(9),
    JSON_OBJECT(10),
    JSON_ARRAY(11);
}
