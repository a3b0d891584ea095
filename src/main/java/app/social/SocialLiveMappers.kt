package app.social

import de.galronia.app.data.post.model.ProductDto
import de.galronia.app.data.zenvivel.common.model.CreatorDto
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator

/** Extension mappers related to creator profile */
internal interface SocialLiveMappers {

    /** Maps ProductDto list to a set of product ids, or null if there are none */
    fun List<ProductDto>.extractProductIds(): Set<Long>? =
        mapNotNull { it.baseSku?.toLongOrNull() }
            .toSet().takeIf { it.isNotEmpty() }

    /** Maps CreatorDto to [Creator] element */
    fun CreatorDto.toCreator() =
        Creator(
            id = requireNotNull(id, { "Creator id is null" }),
            name = requireNotNull(name, { "Creator name is null" }),
            profileImageUrl = profileImageUrl,
            role = role,
        )


    /** Extracts title(firstFrame or beforeImageUrl) from Show [StreamingShowResponse.Show] curtain*/
    fun StreamingShowResponse.Show.getCurtainTitle(): String? =
        curtain?.let { curtain -> curtain.firstFrame ?: curtain.beforeImageUrl }
}
