/*
 * Returns a fixed value per $arity with no input: an adapter, a message string, Unit, serializers
 * for several list types, an empty list, or the result of q_2.f. Arity 7 throws
 * IllegalStateException instead of returning. Most branches build a new object on each call, so
 * callers do not share them.
 */
package app.compose.lambda;

import serialization.ListSerializer;
import serialization.StringSerializer;

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse;

import de.galronia.app.domain.zenvivel.common.model.Show;
import de.galronia.search.suggestion.domain.model.Filters;
import de.galronia.search.suggestion.domain.model.SuggestionStringFilter;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import suggestion.dto.SearchSuggestionResponseDto;

public final class ConstantSupplier implements Function0 {
    public final int $arity;
    
    public ConstantSupplier(int arity) {
        this.$arity = arity;
    }
    
    @Override
    public final Object invoke() {
        switch($arity) {
            case 0: {
                return new TextDescriptionAdapter();
            }
            
            case 1: {
                // Only the message text is returned; nothing is thrown or logged here.
                return "Empty or null streamer id received";
            }
            
            case 2: {
                return Unit.INSTANCE;
            }
            
            case 3: {
                Show.Upcoming.Companion companion = Show.Upcoming.Companion;
                return new ListSerializer<String>(StringSerializer.INSTANCE);
            }
            
            case 4: {
                RecordedChatMessagesResponse.Companion companion = RecordedChatMessagesResponse.Companion;
                return new ListSerializer<RecordedChatMessagesResponse.RecordedMessageResponse>(RecordedChatMessagesResponse.RecordedMessageResponse.$serializer.INSTANCE);
            }
            
            case 5: {
                // A new, empty, mutable ArrayList on each call.
                return new ArrayList();
            }
            
            case 6: {
                return androidx.compose.runtime.q_2.f(Boolean.FALSE);
            }
            
            case 7: {
                // Invoking with arity 7 always throws, with a message naming
                // LocalSavedStateRegistryOwner.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            }
            
            case 8: {
                return new ListSerializer<>(SearchSuggestionResponseDto.Suggestion.StringFilter.StringFilterSerializer.INSTANCE);
            }
            
            // Any $arity above 8, or below 0, returns a list serializer for
            // SuggestionStringFilter.
            default: {
                Filters.Companion companion = Filters.Companion;
                return new ListSerializer<>(SuggestionStringFilter.$serializer.INSTANCE);
            }
        }
    }
    
}
