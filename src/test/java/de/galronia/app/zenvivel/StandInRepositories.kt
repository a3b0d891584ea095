package de.galronia.app.zenvivel

import altarix.UtmUrlMapper
import android.content.Context
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.creator.mapper.CreatorProfileMapper
import app.data.date.IsoDateFormatProvider
import app.data.date.RemoteDateToStringMapper
import app.data.preferences.PreferencesDataSourceImpl
import app.featureflag.BooleanFlowSource
import app.follow.mapper.StreamerToggleFollowingMapper
import app.mapper.post.PostLikesMapper
import app.mapper.post.VideoResolutionMapper
import app.post.api.PostApiDelegate
import app.show.LiveShowMapper
import app.show.RecordedShowMapper
import app.show.ShowMapper
import app.show.UpcomingShowMapper
import app.streaming.api.StreamingApi
import app.socket2.SocketConnectionImpl
import app.tallevik.TalleVikImpl
import app.zenvivel.stream.StreamShowsReducer
import app.zenvivel.stream.StreamingShowsReducer
import auth.AccessTokenFormatter
import com.google.gson.Gson
import de.galronia.app.data.post.PostRepositoryImpl
import de.galronia.app.data.post.PostService
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostMediaDtoToPostMediaMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.zenvivel.StreamingShowRepositoryImpl
import de.galronia.app.data.zenvivel.creatorprofile.CreatorRepositoryImpl
import de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper
import de.galronia.app.data.zenvivel.datasource.StreamingShowsSocketDataSourceImpl
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsAndPostsMapper
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsMapper
import de.galronia.app.data.zenvivel.player.mapper.StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper
import jalrezo.ShowAndCustomerIdMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import streamingsocket.StreamingShowsSocketDataSource
import stubs.backend.BackendStandIn

/** The app's streaming repositories over the backend stand-in, built as the Koin module builds them. */
internal class StandInRepositories(standIn: BackendStandIn) {
    /**
     * Unconfined runs mapper work on the calling coroutine's thread, so mapping finishes inline,
     * for example inside a test's runBlocking.
     */
    private val d = Dispatchers.Unconfined
    private val gson = Gson()

    /**
     * Shared by all three repositories; PostsFeedJobTest expects this mapper's Error from a failed
     * unlike.
     */
    val errorMapper = de.galronia.app.data.standInErrorMapper(gson)

    /**
     * A single ShowMapper serves the feed mapper and every repository that showsOver builds.
     */
    private val showMapper = ShowMapper(UpcomingShowMapper(d), LiveShowMapper(d), RecordedShowMapper(d), d)
    private val feedMapper = StreamingShowResponseToStreamingShowsAndPostsMapper(showMapper, d)
    private val postMapper = PostDtoToPostMapper(PostMediaDtoToPostMediaMapper(VideoResolutionMapper(d), d), d)
    /**
     * The delegate receives a factory rather than a built service; each call of the lambda builds
     * a new Retrofit client.
     */
    private val postApi = PostApiDelegate { standInGsonApi<PostService>(standIn.baseUrl) }

    /** The socket connection under [socket]. */
    val connection = SocketConnectionImpl(OkHttpClient(), Dispatchers.IO)

    /** The live-status socket over the stand-in's web socket (the setting backend.socket.url), always online. */
    val socket = StreamingShowsSocketDataSourceImpl(
        Json { ignoreUnknownKeys = true }, connection, Dispatchers.IO,
        object : BooleanFlowSource { override val observeEnabled = flowOf(true) },
    )

    /**
     * Lazy, so the show repository is built only when a test first reads shows; its API lambda
     * builds a new client on each call.
     */
    val shows by lazy { showsOver(socket) { standInGsonApi(standIn.baseUrl) } }

    /** A streaming show repository over [socket] and the shop interface [api] gives. */
    fun showsOver(socket: StreamingShowsSocketDataSource, api: () -> StreamingApi): StreamingShowRepositoryImpl {
        // Takes Robolectric's application for the shared preferences below.
        val context = RuntimeEnvironment.getApplication()
        // Arguments follow StreamingShowRepositoryImpl's constructor order; the preferences source
        // reads the two named SharedPreferences files of the context.
        return StreamingShowRepositoryImpl(
            d, api, StreamerToggleFollowingMapper(d), ShowAndCustomerIdMapper(d), showMapper,
            StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper(d, RemoteDateToStringMapper(IsoDateFormatProvider(), d)),
            errorMapper, AccessTokenFormatter(), UpcomingShowMapper(d), feedMapper,
            PreferencesDataSourceImpl(d, context.getSharedPreferences("de.galronia_preferences", Context.MODE_PRIVATE),
                context.getSharedPreferences("ShopPreferences", Context.MODE_PRIVATE)),
            socket, StreamShowsReducer(d), StreamingShowResponseToStreamingShowsMapper(showMapper, d), StreamingShowsReducer(d),
        )
    }

    /**
     * Shares postApi, errorMapper and feedMapper with the other repositories and gets its own
     * lambda for the creator interface.
     */
    val creators = CreatorRepositoryImpl(
        { standInGsonApi(standIn.baseUrl) }, postApi, errorMapper, CreatorInformationMapper(UtmUrlMapper(d), d),
        PostResponseAndPageInfoToPostPageMapper(postMapper, d), LocalizedConfigRepositoryContainer(TalleVikImpl()),
        CreatorProfileMapper(d), feedMapper, StreamerToggleFollowingMapper(d), AccessTokenFormatter(),
    )

    /**
     * The repository PostsFeedJobTest exercises, on the same postApi and postMapper that creators
     * uses.
     */
    val posts = PostRepositoryImpl(
        postApi, postMapper, PostResponseAndPageInfoToPostPageMapper(postMapper, d), PostLikesMapper(d), errorMapper, AccessTokenFormatter(),
    )
}
