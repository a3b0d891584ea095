/*
 * Gives a serializable model with two values, first and second, taken from the constructor.
 * Duration, start, top, end and bottom are all fixed at zero, whatever the constructor gets.
 * Serialization uses SerializableShapeSerializer, both through the annotation and through
 * serializer().
 */
package app.model

import app.serialization.Serializable2
import app.serializers.SerializableShapeSerializer
import kotlinx.serialization.KSerializer

@Serializable2(with = SerializableShapeSerializer::class)
public class SerializableShape(
  public override val first: Int,
  public override val second: Int,
) : BaseUrlAndOrderItemResponseToOrderItemMapper() {
  public override val duration: Long
    get() = 0L

  public override val start: Int
    get() = 0

  public override val top: Int
    get() = 0

  public override val end: Int
    get() = 0

  public override val bottom: Int
    get() = 0

  public companion object {
    public fun serializer(): KSerializer<SerializableShape> = SerializableShapeSerializer
  }
}
