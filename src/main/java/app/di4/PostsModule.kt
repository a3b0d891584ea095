/*
 * Registers the posts feed's Koin definitions: use cases, UI mappers and reducers as factories, so
 * each resolution builds a fresh instance, and a view model built from the fragment's navigation
 * arguments. The view model takes the post and creator ids from the PostsFragmentArgs passed when
 * it is resolved. Every other argument is resolved by type from this module or others.
 */
package app.di4

import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.feed.compose.PostsFragmentArgs
import de.galronia.app.domain.post.usecase.GetPostLikesUseCase
import de.galronia.app.domain.post.usecase.GetPostsProductAndLikesInfoByPageUseCase
import de.galronia.app.domain.post.usecase.TogglePostLikeStatusUseCase
import de.galronia.app.zenvivel.feed.post.PostsViewModel
import de.galronia.app.zenvivel.feed.post.mapper.PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper
import de.galronia.app.zenvivel.feed.post.mapper.ProductsToProductsUiStateMapper
import de.galronia.app.zenvivel.feed.post.reducer.PostProductAndLikesInfoPageToCompletePostsUiStateReducer
import feed.mapper.PostLikesUiMapper
import feed.mapper.PostMediaUiMapper
import feed.mapper.RelativeTimeMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import rn.FollowStateReducer
import rn.LikePostReducer
import rn.LoadMoreErrorReducer

/**
 * The posts feed (PostsFragment): its view model, with the nav args' post and creator (as
 * app.di.DefinitionDispatcher's branch 19 builds it), the page use case, mappers and reducers.
 */
val postsModule: Module = module {
    factory { GetPostLikesUseCase(get(), get()) }
    factory { TogglePostLikeStatusUseCase(get(), get()) }
    // The IO dispatcher goes first here, while the mappers and reducers below take the default
    // dispatcher last. Argument positions must follow each constructor.
    factory { GetPostsProductAndLikesInfoByPageUseCase(ioDispatcher(), get(), get(), get()) }
    // Factories that use androidContext() need Koin to have been started with an Android context,
    // or resolution fails.
    factory { PostLikesUiMapper(androidContext(), defaultDispatcher()) }
    factory { RelativeTimeMapper(androidContext(), defaultDispatcher()) }
    factory { PostMediaUiMapper(defaultDispatcher()) }
    factory { ProductsToProductsUiStateMapper(get(), get(), defaultDispatcher()) }
    factory { PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper(get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory { PostProductAndLikesInfoPageToCompletePostsUiStateReducer(get(), defaultDispatcher()) }
    factory { FollowStateReducer(defaultDispatcher()) }
    factory { LikePostReducer(androidContext(), defaultDispatcher()) }
    factory { LoadMoreErrorReducer(defaultDispatcher()) }
    // Resolving this needs a PostsFragmentArgs passed as the Koin parameter, because the
    // destructuring reads the first parameter. Changing the PostsViewModel constructor means
    // changing the number and order of the get() calls to match.
    viewModel { (args: PostsFragmentArgs) ->
        PostsViewModel(
            args.postId, args.creatorId, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
