/*
 * Returns a fixed value per $arity: enum and map serializers, a message string, Unit, a new
 * CheckoutBasketAdapter, or the shared EmptyCallbacks instance. Arity 0 throws a RuntimeException
 * with a test message rather than returning. Values 8 and above, and negatives, take the last
 * branch.
 */
package app.compose.lambda;

import serialization.EnumSerializer;
import serialization.MapSerializer;
import serialization.StringSerializer;

import checkout.CheckoutBasketAdapter;
import app.util.EmptyCallbacks;

import com.ixbefen.chat.corelib.data.chat.live.model.ChatEventName;

import de.galronia.app.domain.post.model.Post;
import de.galronia.app.domain.product.model.Product;
import de.galronia.app.domain.tracking.post.model.PostTrackingInfo;
import de.galronia.search.search.data.dto.SearchResultResponseDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int $arity;
    
    public ProviderSupplier(int arity) {
        this.$arity = arity;
    }
    
    @Override
    public final Object invoke() {
        switch($arity) {
            case 0: {
                throw new RuntimeException("Test Crashlytics");
            }
            
            case 1: {
                Product.Companion companion = Product.Companion;
                // The enum serializer gets the enum's fully qualified name together with every
                // constant from values(), which returns a fresh array on each call.
                return EnumSerializer.create("de.galronia.app.domain.product.model.Product.Status", Product.Status.values());
            }
            
            case 2: {
                return "Required username property is missing";
            }
            
            case 3: {
                return EnumSerializer.create("com.ixbefen.chat.corelib.data.chat.live.model.ChatEventName", ChatEventName.values());
            }
            
            case 4: {
                return Unit.INSTANCE;
            }
            
            case 5: {
                return new CheckoutBasketAdapter();
            }
            
            case 6: {
                // Unlike the adapter in branch 5, this returns one shared instance every time.
                return EmptyCallbacks.INSTANCE;
            }
            
            case 7: {
                // Builds a serializer for maps keyed by String with FacetGroupDto values.
                return new MapSerializer<String, SearchResultResponseDto.FacetGroupDto>(StringSerializer.INSTANCE, SearchResultResponseDto.FacetGroupDto.$serializer.INSTANCE);
            }
            
            default: {
                PostTrackingInfo.Companion companion = PostTrackingInfo.Companion;
                return EnumSerializer.create("de.galronia.app.domain.post.model.Post.MediaType", Post.MediaType.values());
            }
        }
    }
    
}
