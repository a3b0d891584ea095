/*
 * Groups one page of combined post, product and like entries with their paging data.
 */
package de.galronia.app.domain.post.model

data class PostProductAndLikesInfoPage(
    val paging: Paging,
    val postProductAndLikesInfoList: List<PostProductAndLikesInfo>
)
