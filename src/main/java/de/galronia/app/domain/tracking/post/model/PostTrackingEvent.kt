/*
 * Models each trackable interaction with posts and their creators as one subtype of a single
 * sealed event type, so a consumer can handle every case in an exhaustive when. Each subtype takes
 * post and creator info plus a post count in its constructor and builds its
 * PostEventTrackingParameters once, when the instance is created. The parameters pair a post list
 * with a creator list. Subtypes differ in how many posts they carry, in the isImpression flag, and
 * in whether the module name sits inside both lists or is passed as a third argument.
 */
package de.galronia.app.domain.tracking.post.model

import de.galronia.app.domain.tracking.product.model.ShareDestination

/**
 * Being sealed, all subtypes are declared here, so a when over this type needs no else branch, and
 * adding a subtype forces every such when to handle it.
 */
sealed class PostTrackingEvent {
    /**
     * Subtypes implement this as a stored property with an initializer, so it is evaluated once
     * per instance. Because it is outside the primary constructor, data class equals, hashCode and
     * copy ignore it, and copy rebuilds it from the copied arguments.
     */
    abstract val trackingParameters: PostEventTrackingParameters

    /**
     * Nested sealed parent, so callers can match every share event as Share or match each case
     * separately.
     */
    sealed class Share : PostTrackingEvent() {
        /**
         * postsCount feeds only the post list's itemsCount; the creator list always reports 1
         * because exactly one creator is passed.
         */
        data class Click(
            val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
            val postsCount: Int
        ) : Share() {
            /**
             * For postsCount 12 this yields a post list holding one post with itemsCount 12, and a
             * creator list holding one creator with itemsCount 1. Both flags are false, and both
             * lists carry the module name.
             */
            override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
                postListTrackingInfo = PostListTrackingInfo(
                    posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                    itemsCount = postsCount,
                    isImpression = false,
                    moduleName = "Kurzvideos"
                ),
                creatorListTrackingInfo = CreatorListTrackingInfo(
                    creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                    itemsCount = 1,
                    isImpression = false,
                    moduleName = "Kurzvideos"
                ),
            )
        }

        /**
         * shareDestination is a primary-constructor property, so it takes part in equality,
         * hashCode and copy like the other two arguments.
         */
        data class ToApp(
            val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
            val postsCount: Int,
            val shareDestination: ShareDestination,
        ) : Share() {
            /**
             * Built field for field like Click's parameters, so the two produce equal parameter
             * values for equal post info and count.
             */
            override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
                postListTrackingInfo = PostListTrackingInfo(
                    posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                    itemsCount = postsCount,
                    isImpression = false,
                    moduleName = "Kurzvideos"
                ),
                creatorListTrackingInfo = CreatorListTrackingInfo(
                    creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                    itemsCount = 1,
                    isImpression = false,
                    moduleName = "Kurzvideos"
                ),
            )
        }
    }

    /**
     * The only event that carries many posts: the whole list is mapped, in its order, into one
     * post list and one creator list.
     */
    data class PostListViewEvent(
        val postsCount: Int,
        val postAndCreatorTrackingInfoList: List<PostAndCreatorTrackingInfo>,
    ) : PostTrackingEvent() {
        /**
         * The two counts come from different sources. The post list's itemsCount is the postsCount
         * argument, while the creator list's is the size of the passed list. With postsCount 20
         * and three entries, posts holds three items with itemsCount 20, and creators holds three
         * with itemsCount 3. An empty list gives two empty lists and a creator count of 0. Both
         * flags are true here.
         */
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = postAndCreatorTrackingInfoList.map { it.postTrackingInfo },
                itemsCount = postsCount,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = postAndCreatorTrackingInfoList.map { it.creatorInformation },
                itemsCount = postAndCreatorTrackingInfoList.size,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
        )
    }

    /**
     * Single-post counterpart of the list view. It sets isImpression false in both lists, where
     * PostListViewEvent sets it true.
     */
    data class PostListClickEvent(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = false,
                moduleName = "Kurzvideos"
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = false,
                moduleName = "Kurzvideos"
            ),
        )
    }

    /**
     * PostLikeEvent, PostUnlikeEvent and PostLikeClickEvent build identical parameters, with
     * isImpression true in both lists, so only the subtype tells them apart.
     */
    data class PostLikeEvent(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        /**
         * For one post, the creator list's itemsCount is fixed at 1, whatever postsCount is.
         */
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
        )
    }


    /**
     * Parameters match PostLikeEvent's for the same arguments; equals still differs because data
     * class equality also compares the class.
     */
    data class PostUnlikeEvent(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
        )
    }

    /**
     * Same parameter shape as the two like events above, including isImpression true.
     */
    data class PostLikeClickEvent(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = true,
                moduleName = "Kurzvideos"
            ),
        )
    }

    /**
     * CreatorFollowClick, CreatorFollow, CreatorUnfollow and CreatorAvatarClick all build the same
     * parameters with isImpression false, so only the subtype distinguishes them.
     */
    data class CreatorFollowClick(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        /**
         * Unlike the share, like and list events, the creator events leave moduleName null
         * in both lists and pass "Kurzvideos" as the third positional argument of
         * PostEventTrackingParameters. Moving it back into the lists would change how these events
         * are reported.
         */
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = false,
                moduleName = null
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = false,
                moduleName = null
            ),
            "Kurzvideos",
        )
    }

    /**
     * Same arguments and parameter shape as CreatorFollowClick.
     */
    data class CreatorFollow(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        /**
         * The module name is a positional argument, so it binds to whichever parameter
         * PostEventTrackingParameters declares third. Reordering that constructor's parameters
         * would silently move this value in all four creator events.
         */
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = false,
                moduleName = null
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = false,
                moduleName = null
            ),
            "Kurzvideos",
        )
    }

    /**
     * Same shape as CreatorFollow. A follow and an unfollow for the same post therefore carry
     * equal parameters and differ only by type.
     */
    data class CreatorUnfollow(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = false,
                moduleName = null
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = false,
                moduleName = null
            ),
            "Kurzvideos",
        )
    }

    /**
     * Last creator event. It has the same arguments and parameters as the other three, with one
     * post and one creator.
     */
    data class CreatorAvatarClick(
        val postAndCreatorTrackingInfo: PostAndCreatorTrackingInfo,
        val postsCount: Int
    ) : PostTrackingEvent() {
        /**
         * postsCount only sets the post list's itemsCount. For postsCount 0 the post list still
         * holds the one passed post, with itemsCount 0.
         */
        override val trackingParameters: PostEventTrackingParameters = PostEventTrackingParameters(
            postListTrackingInfo = PostListTrackingInfo(
                posts = listOf(postAndCreatorTrackingInfo.postTrackingInfo),
                itemsCount = postsCount,
                isImpression = false,
                moduleName = null
            ),
            creatorListTrackingInfo = CreatorListTrackingInfo(
                creatorsInfo = listOf(postAndCreatorTrackingInfo.creatorInformation),
                itemsCount = 1,
                isImpression = false,
                moduleName = null
            ),
            "Kurzvideos",
        )
    }
}
