@file:OptIn(ExperimentalMaterial3Api::class)

package de.galronia.app.zenvivel.feed.post

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.di6.ProductDetailAction
import app.di6.CreatorProfileAction
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import app.navigation.navigateWithDirections
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import de.galronia.app.R
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.follow.FollowStreamerStateButton
import coil.compose.AsyncImage
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.datetime.Instant
import org.koin.androidx.compose.koinViewModel
import windowsize.WindowWidth

/**
 * The posts feed's list (written from PostsFragment's call): each loaded post with its creator,
 * age, first image, text, likes, share and the creator's follow button; a loading item at the end asks for
 * the next page; an error (the list's or a page's) offers a retry. The actions go to the fragment's PostsViewModel (the same instance from its store).
 */
@Composable
fun PostListScreen(
    windowSizeClass: WindowWidth,
    onNotificationsSheetResult: (Boolean) -> Unit,
    state: LazyListState,
    snackbarHostState: SnackbarHostState,
    onShareClicked: (String) -> Unit,
    sheetState: SheetState,
    postLoadTimestamp: MutableState<Instant>,
    posts: State<PostsUiState>,
    playerReloadResetRequested: MutableState<Boolean>,
    notificationsSheet: State<String?>,
    modifier: Modifier = Modifier,
) {
    val viewModel: PostsViewModel = koinViewModel()
    Scaffold(modifier = modifier, snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        when (val uiState = posts.value) {
            PostsUiState.Loading -> CircularProgressIndicator(Modifier.padding(padding).padding(24.dp))
            is PostsUiState.Error -> Column(Modifier.padding(padding).padding(16.dp)) {
                Text(stringResource(uiState.messageRes))
                TextButton(onClick = { viewModel.retry() }) { Text(stringResource(R.string.btn_retry)) }
            }
            is PostsUiState.WithPosts -> LazyColumn(state = state, modifier = Modifier.padding(padding)) {
                items(uiState.postUiModels) { post ->
                    when (post) {
                        is PostUiModel.Loaded -> PostItem(post, viewModel)
                        is PostUiModel.Loading -> {
                            CircularProgressIndicator(Modifier.padding(16.dp))
                            // not while a page loads: a retried page's loading item must not ask for the next one
                            if (uiState is PostsUiState.WithPosts.Complete) LaunchedEffect(post.id) { viewModel.loadMore() }
                        }
                        is PostUiModel.Error -> Row(Modifier.padding(16.dp)) {
                            Text(stringResource(PostsUiState.Error.Unknown.messageRes), Modifier.weight(1f))
                            TextButton(onClick = { viewModel.retryLastPage() }) { Text(stringResource(R.string.btn_retry)) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PostItem(post: PostUiModel.Loaded, viewModel: PostsViewModel) {
    val info = post.postInfo
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(Modifier.padding(horizontal = 16.dp)) {
            val view = LocalView.current
            // The creator's tap is tracked (OnCreatorProfileClickedCoroutine) and opens the profile (as PostsUiEventHandler's CreatorProfileClicked branch).
            Column(Modifier.weight(1f).clickable {
                viewModel.viewModelScope.launch(Dispatchers.IO) { OnCreatorProfileClickedCoroutine(viewModel, post.postId).invoke(this) }
                view.findNavController().navigateWithDirections(CreatorProfileAction(CreatorIdentifier.Id(info.creatorId)))
            }) {
                Text(info.creatorName)
                Text(info.publishedAtLabel)
            }
            FollowStreamerStateButton(
                uiState = info.followUiState,
                onClick = {
                    val next = if (info.followUiState == FollowUiState.Following) FollowUiState.Unfollowed else FollowUiState.Following
                    viewModel.onFollowClicked(Follow(info.creatorId, info.creatorName, info.postId), next)
                },
            )
        }
        (post.postMediaUiModels.firstOrNull() as? PostUiModel.Loaded.PostMediaUiModel.Image)?.let {
            AsyncImage(model = it.url, contentDescription = null, modifier = Modifier.fillMaxWidth())
        }
        Text(info.description, Modifier.padding(horizontal = 16.dp))
        (post.productsUiState as? PostUiModel.Loaded.ProductsUiState.WithProducts)?.let { PostProducts(post, it.productItemUiModels, viewModel) }
        Row {
            (info.likesUiState as? PostLikesUiState.Complete)?.let { likes ->
                TextButton(onClick = { viewModel.onLikeClicked(post.postId, !likes.isLiked) }) {
                    Text("${likes.likesCount} ${likes.likesLabel}")
                }
            }
            // Likes that could not be loaded: a retry asks for them again.
            if (info.likesUiState is PostLikesUiState.Error) TextButton(onClick = { viewModel.onPostLikesRetryClicked(post.postId) }) {
                Text(stringResource(R.string.btn_retry))
            }
            IconButton(onClick = { viewModel.onPostShareClicked(post.postId, info.creatorName) }) {
                Icon(Icons.Filled.Share, contentDescription = stringResource(R.string.post_share_title))
            }
        }
    }
}

// The post's products (as the posts screen's product row): in view they are tracked as seen (TrackVisibleProductsInChunks);
// a product's tap is tracked (ProductClickCoroutine) and opens its page (as PostsUiEventHandler's OnProductClicked branch).
@Composable
private fun PostProducts(post: PostUiModel.Loaded, products: List<ProductItemUiModel>, viewModel: PostsViewModel) {
    LaunchedEffect(post.postId) {
        withContext(Dispatchers.IO) {
            viewModel.trackVisibleProductsInChunks(post.postId, products.mapNotNull { it.productKey }, post.postAndCreatorTrackingInfoKey)
        }
    }
    val view = LocalView.current
    LazyRow {
        items(products) { product ->
            Column(Modifier.width(140.dp).padding(8.dp).clickable {
                product.productKey?.let { key ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) { ProductClickCoroutine(viewModel, key, post.postAndCreatorTrackingInfoKey).invoke(this) }
                }
                view.findNavController().navigateWithDirections(
                    ProductDetailAction(ProductDetailNavArgs.Post(product.sku, post.postId, post.postInfo.creatorId)),
                )
            }) {
                AsyncImage(model = product.imageUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
                Text(product.name)
                product.priceLabel?.let { Text(it.toString()) }
            }
        }
    }
}
