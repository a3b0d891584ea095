/*
 * Returns one of several fixed values on demand, chosen by the selector given at construction. The
 * values are message strings, Kotlin's Unit, a new PromotionBarViewKt, or objects built from
 * kotlinx.serialization serializers. Cases 1, 4, 5 and 6 build a new object on every invoke()
 * call, while the other cases return constants.
 */
package app.serialization.providers;

import Yr.H_2;
import Yr.M0_2;
import Yr.b0_2;
import Yr.f_2;

import app.ui.promotion.PromotionBarViewKt;

import de.galronia.app.domain.product.model.Product;
import de.galronia.search.search.data.dto.FilterGroupNameDto;
import de.galronia.search.search.domain.model.VariantDetails;

import gr.g_2;
import gr.p_2;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;

public final class LazyProvider implements Function0 {
   // Selects which value invoke() produces.
   public final int selector;

   public LazyProvider(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object invoke() {
      // Selectors 2 and 7, and every value outside 0 to 7 (negative ones included), fall through
      // to Unit.a, so an out-of-range selector never throws.
      switch (this.selector) {
         case 0:
            return "Can't get invoices";
         case 1:
            Product.Dimension.Companion dimensionCompanion = Product.Dimension.Companion;
            g_2 dimensionClass = p_2.a(Product.Dimension.class);
            // The subclass references and the serializer array line up by position: index 0 pairs
            // Color with its serializer and index 1 pairs Standard, so a new subclass must go in
            // both arrays at the same index.
            nr.b_2[] subclasses = new nr.b_2[]{p_2.a(Product.Dimension.Color.class), p_2.a(Product.Dimension.Standard.class)};
            KSerializer[] serializers = new KSerializer[]{Product.Dimension.Color.$serializer.a, Product.Dimension.Standard.$serializer.a};
            Annotation[] annotations = new Annotation[0];
            // The first argument spells out Product.Dimension's fully qualified name as a literal,
            // so renaming or moving that class does not update it.
            return new Ur.g_2<>("de.galronia.app.domain.product.model.Product.Dimension", dimensionClass, subclasses, serializers, annotations);
         case 2:
            return Unit.a;
         case 3:
            return "Token must not be blank";
         case 4:
            return new PromotionBarViewKt();
         case 5:
            return new b0_2<>(H_2.a("de.galronia.search.search.data.dto.FilterGroupNameDto", FilterGroupNameDto.values()), new f_2<>(M0_2.a));
         case 6:
            VariantDetails.Companion variantCompanion = VariantDetails.Companion;
            return new f_2<>(M0_2.a);
         case 7:
            return Unit.a;
         default:
            return Unit.a;
      }
   }
}
