/*
 * Wires the chat feature's object graph by hand. Each field is a Provider whose index selects a
 * constructor branch in SwitchingProvider.get, and each branch gets its own dependencies by
 * calling get() on sibling provider fields. A single request therefore walks down the graph: for
 * example, use case 0 needs repository 1, which needs data store 2 and network provider 3, which
 * in turn needs Json 4, data store 2 and HTTP client 5. inject gives the application a
 * ChatUrlProvider built from that chain, and subcomponentBuilder passes this same component on to
 * child builders.
 */
package app.di6

import app.cardview.AppModule
import app.chat.error.ErrorMapper
import app.chat.error.HttpErrorMapper
import app.chat.mapper.ReactionMapper
import app.chat.mapper.RecordedMessageMapper
import app.connectivity.ConnectivityHolder
import app.mapper3.DefaultDispatcher
import app.network.connectivity.ConnectivityStatusProvider
import builder.SubcomponentBuilder
import usecase.GetChatMessagesFlowUseCase
import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository
import com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository
import com.ixbefen.chat.corelib.data.chat.live.LiveChatRepositoryImpl
import com.ixbefen.chat.corelib.data.chat.live.datasource.api.LiveChatApiDataSourceImpl
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.LiveChatSocketDataSourceImpl
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.JoinAndFollowEnqueue
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.ReactionEnqueue
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatMessageResponseToChatMessageMapper
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatSocketStateAndInternetStatusToChatStateReducer
import com.ixbefen.chat.corelib.data.chat.recorded.RecordedChatRepositoryImpl
import com.ixbefen.chat.corelib.data.chat.recorded.datasource.RecordedChatMessagesDataSourceImpl
import com.ixbefen.chat.corelib.data.chat.recorded.mapper.RecordedChatSocketStateAndCurrentMessagesToChatStateReducer
import com.ixbefen.chat.corelib.data.common.NetworkServiceProvider
import com.ixbefen.chat.corelib.data.configuration.ConfigurationRepositoryImpl
import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSourceImpl
import com.ixbefen.chat.corelib.domain.chat.usecase.CloseChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.ConnectRecordedChatUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.GetChatHistoryUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.PauseRecordedChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.RefreshTokenUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.ResumeRecordedChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatMessageUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatReactionUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendJoinChatRoomEventUseCase
import com.ixbefen.chat.corelib.domain.configuration.usecase.SetupChatUrlConfigurationUseCase
import com.ixbefen.chat.corelib.ui.util.ChatUrlProvider
import repository.ConfigurationRepository
import repository.ConnectivityRepository
import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSource
import de.galronia.app.HseApplication
import java.util.concurrent.TimeUnit
import chatapi.LiveChatApiDataSource
import mappers.ChatErrorMapper
import mappers.ChatTokenMapper
import mappers.FollowActivationMapper
import mappers.JoinActivationMapper
import mappers.PlainChatMessageMapper
import mappers.VoucherMessageMapper
import chatsocket.LiveChatSocketDataSource
import okhttp3.logging.HttpLoggingInterceptor
import providers.ComponentProviders
import recordedchat.RecordedChatMessagesDataSource
import urlconfig.UrlConfigurationDataStore
import urlconfig.UrlConfigurationDataStoreImpl
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.JoinAndFollowEnqueueImpl
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.ReactionEnqueueImpl
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

class AppComponent(
    val appModule: AppModule,
) : AppInjector {
    val component = this

    // Each provider resolves its instance through SwitchingProvider with the given index
    val urlConfigurationDataStoreProvider: Provider<UrlConfigurationDataStore> = ComponentProviders.create(this, 2)
    /**
     * Declaration order differs from index order. That is harmless only as long as no provider is
     * resolved while the constructor is still assigning fields: branches read these fields at
     * get() time, and a field not yet assigned is still null.
     */
    val serializationJsonProvider: Provider<Json> = ComponentProviders.create(this, 4)
    val okHttpClientProvider: Provider<OkHttpClient> = ComponentProviders.create(this, 5)
    /**
     * Branch 1 reads this provider for the configuration repository, and branches 8, 11 and 13
     * read it for their API lookups.
     */
    internal val networkServiceProviderProvider: Provider<NetworkServiceProvider> = ComponentProviders.create(this, 3)
    val configurationRepositoryProvider: Provider<ConfigurationRepository> = ComponentProviders.create(this, 1)
    val setupChatUrlConfigurationUseCaseProvider: Provider<SetupChatUrlConfigurationUseCase> = ComponentProviders.create(this, 0)
    val recordedChatMessagesDataSourceProvider: Provider<RecordedChatMessagesDataSource> = ComponentProviders.create(this, 8)
    val recordedChatRepositoryProvider: Provider<RecordedChatRepository> = ComponentProviders.create(this, 7)
    val connectRecordedChatUseCaseProvider: Provider<ConnectRecordedChatUseCase> = ComponentProviders.create(this, 6)
    /**
     * This client is kept apart from okHttpClientProvider (index 5). The socket data source gets
     * this one, while the network service provider gets the other.
     */
    val socketClientProvider: Provider<OkHttpClient> = ComponentProviders.create(this, 12)
    val liveChatSocketDataSourceProvider: Provider<LiveChatSocketDataSource> = ComponentProviders.create(this, 11)
    val liveChatApiDataSourceProvider: Provider<LiveChatApiDataSource> = ComponentProviders.create(this, 13)
    val connectivityDataSourceProvider: Provider<ConnectivityDataSource> = ComponentProviders.create(this, 14)
    val liveChatRepositoryProvider: Provider<LiveChatRepository> = ComponentProviders.create(this, 10)
    val getChatMessagesFlowUseCaseProvider: Provider<GetChatMessagesFlowUseCase> = ComponentProviders.create(this, 9)
    val refreshTokenUseCaseProvider: Provider<RefreshTokenUseCase> = ComponentProviders.create(this, 15)
    val sendChatMessageUseCaseProvider: Provider<SendChatMessageUseCase> = ComponentProviders.create(this, 16)
    val sendChatReactionUseCaseProvider: Provider<SendChatReactionUseCase> = ComponentProviders.create(this, 17)
    val closeChatRoomUseCaseProvider: Provider<CloseChatRoomUseCase> = ComponentProviders.create(this, 18)
    val pauseRecordedChatRoomUseCaseProvider: Provider<PauseRecordedChatRoomUseCase> = ComponentProviders.create(this, 19)
    val resumeRecordedChatRoomUseCaseProvider: Provider<ResumeRecordedChatRoomUseCase> = ComponentProviders.create(this, 20)
    val getChatHistoryUseCaseProvider: Provider<GetChatHistoryUseCase> = ComponentProviders.create(this, 21)
    val sendJoinChatRoomEventUseCaseProvider: Provider<SendJoinChatRoomEventUseCase> = ComponentProviders.create(this, 22)
    val connectivityRepositoryProvider: Provider<ConnectivityRepository> = ComponentProviders.create(this, 24)
    val connectivityHolderProvider: Provider<ConnectivityHolder> = ComponentProviders.create(this, 23)

    /**
     * Resolving provider 0 runs the whole URL-configuration chain on the calling thread (0 → 1 → 2
     * and 3 → 4, 2, 5), so a failure in any of those constructors surfaces here.
     */
    override fun inject(application: HseApplication) {
        application.chatUrlProvider = ChatUrlProvider(setupChatUrlConfigurationUseCaseProvider.get())
    }

    /**
     * The child builder receives this same component, so anything it resolves goes through the
     * provider fields above.
     */
    fun subcomponentBuilder(): SubcomponentBuilder {
        return SubcomponentBuilder(component)
    }

    companion object {
        @JvmStatic
        fun createThrowableToErrorMapper(): ErrorMapper {
            return ErrorMapper(
                HttpErrorMapper(Dispatchers.Default),
                Dispatchers.Default,
            )
        }
    }

    /**
     * Every branch calls a constructor, so get() itself never hands back an earlier instance. The
     * cast to T is unchecked and erased at runtime: if a field's declared type does not match what
     * its index builds, nothing fails here, and the ClassCastException appears later where the
     * value is used.
     */
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val id: Int,
    ) : Provider<T> {
        /**
         * Indices 0 through 24 each have a branch; any other id throws AssertionError carrying
         * that id.
         */
        override fun get(): T = when (id) {
            0 -> SetupChatUrlConfigurationUseCase(
                configurationRepository = appComponent.configurationRepositoryProvider.get(),
            ) as T

            1 -> ConfigurationRepositoryImpl(
                urlConfigurationDataSource = appComponent.urlConfigurationDataStoreProvider.get(),
                networkServiceProvider = appComponent.networkServiceProviderProvider.get(),
            ) as T

            // Throws ClassCastException if appModule.context is not a BaseApplication. Branch 14 and
            // ViewModelModule make the same cast.
            2 -> UrlConfigurationDataStoreImpl(
                appComponent.appModule.context as BaseApplication,
            ) as T

            3 -> NetworkServiceProvider(
                serializationJson = appComponent.serializationJsonProvider.get(),
                urlConfigurationDataStore = appComponent.urlConfigurationDataStoreProvider.get(),
                okHttpClient = appComponent.okHttpClientProvider.get(),
            ) as T

            // ignoreUnknownKeys skips JSON fields the target classes lack instead of failing,
            // encodeDefaults writes properties even when they equal their defaults, and isLenient
            // accepts relaxed input such as unquoted strings.
            4 -> Json {
                ignoreUnknownKeys = true
                encodeDefaults = true
                isLenient = true
            } as T

            // This is the general HTTP client used by the network service provider (branch 3).
            // Connect, read and write may each take up to 30 s before a call fails, and BASIC
            // logging prints request and response lines without headers or bodies.
            5 -> OkHttpClient.Builder().apply {
                    connectTimeout(30L, TimeUnit.SECONDS)
                    readTimeout(30L, TimeUnit.SECONDS)
                    writeTimeout(30L, TimeUnit.SECONDS)
                    addInterceptor(
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BASIC
                        },
                    )
                }.build() as T

            6 -> ConnectRecordedChatUseCase(
                recordedChatRepository = appComponent.recordedChatRepositoryProvider.get(),
            ) as T

            // The reducer and the repository each get a separate ErrorMapper, and every mapper
            // built here runs on Dispatchers.Default.
            7 -> RecordedChatRepositoryImpl(
                recordedChatMessagesDataSource = appComponent.recordedChatMessagesDataSourceProvider.get(),
                recordedChatSocketStateAndCurrentMessagesToChatStateReducer = RecordedChatSocketStateAndCurrentMessagesToChatStateReducer(
                    recordedMessageResponseToChatMapper = RecordedMessageMapper(Dispatchers.Default),
                    recordedMessageResponsesToChatReactionReducer = ReactionMapper(Dispatchers.Default),
                    throwableToErrorMapper = createThrowableToErrorMapper(),
                    Dispatchers.Default,
                ),
                throwableToErrorMapper = createThrowableToErrorMapper(),
                Dispatchers.Default,
            ) as T

            // Passes a lambda rather than the API itself. recordedChatMessagesApi is read each
            // time the lambda runs, so the data source can be built before the API is configured;
            // invoking the lambda before then throws IllegalStateException with the given message.
            8 -> RecordedChatMessagesDataSourceImpl(
                appComponent.networkServiceProviderProvider.get().let { { checkNotNull(it.recordedChatMessagesApi) { "The chat API is not set up yet" } } },
                createThrowableToErrorMapper(),
            ) as T

            9 -> GetChatMessagesFlowUseCase(
                liveChatRepository = appComponent.liveChatRepositoryProvider.get(),
                recordedChatRepository = appComponent.recordedChatRepositoryProvider.get(),
            ) as T

            // Arguments are positional, so their order must follow LiveChatRepositoryImpl's
            // constructor. The repository pulls the data sources from 11, 13 and 14, plus a
            // reducer built inline from message, activation and error mappers; ChatErrorMapper is
            // created twice here as two separate instances.
            10 -> LiveChatRepositoryImpl(
                appComponent.liveChatSocketDataSourceProvider.get(),
                appComponent.liveChatApiDataSourceProvider.get(),
                appComponent.connectivityDataSourceProvider.get(),
                LiveChatSocketStateAndInternetStatusToChatStateReducer(
                    ChatErrorMapper(Dispatchers.Default),
                    LiveChatMessageResponseToChatMessageMapper(
                        PlainChatMessageMapper(Dispatchers.Default),
                        ChatErrorMapper(Dispatchers.Default),
                        VoucherMessageMapper(Dispatchers.Default),
                        Dispatchers.Default,
                    ),
                    JoinActivationMapper(Dispatchers.Default),
                    FollowActivationMapper(Dispatchers.Default),
                    createThrowableToErrorMapper(),
                    Dispatchers.Default,
                ),
                RecordedMessageMapper(Dispatchers.Default),
                createThrowableToErrorMapper(),
                Dispatchers.Default,
            ) as T

            // Uses the socket client from index 12 and Dispatchers.IO. The chatApi lambda behaves
            // as in branch 8, and each build creates new ReactionEnqueueImpl and
            // JoinAndFollowEnqueueImpl instances.
            11 -> LiveChatSocketDataSourceImpl(
                appComponent.networkServiceProviderProvider.get().let { { checkNotNull(it.chatApi) { "The chat API is not set up yet" } } },
                appComponent.serializationJsonProvider.get(),
                appComponent.urlConfigurationDataStoreProvider.get(),
                ChatTokenMapper(Dispatchers.Default),
                createThrowableToErrorMapper(),
                appComponent.socketClientProvider.get(),
                Dispatchers.IO,
                ReactionEnqueueImpl(),
                JoinAndFollowEnqueueImpl(),
            ) as T

            // Socket client: 30 s ping interval, no retry on connection failure
            12 -> OkHttpClient.Builder().apply {
                    // These timeouts and logging settings repeat branch 5, so keeping the two
                    // clients alike means editing both places.
                    connectTimeout(30L, TimeUnit.SECONDS)
                    readTimeout(30L, TimeUnit.SECONDS)
                    writeTimeout(30L, TimeUnit.SECONDS)
                    addInterceptor(
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BASIC
                        },
                    )
                    pingInterval(30L, TimeUnit.SECONDS)
                    retryOnConnectionFailure(false)
                }.build() as T

            // Shares the chatApi lookup with branch 11; both fail with the same message if chatApi
            // is still null when the lambda runs.
            13 -> LiveChatApiDataSourceImpl(
                appComponent.networkServiceProviderProvider.get().let { { checkNotNull(it.chatApi) { "The chat API is not set up yet" } } },
                Dispatchers.IO,
            ) as T

            14 -> ConnectivityDataSourceImpl(
                appComponent.appModule.context as BaseApplication,
            ) as T

            // Among use cases 15 to 22, only 18 takes both repositories. Use cases 19 and 20 take
            // the recorded repository, and the rest take the live one.
            15 -> RefreshTokenUseCase(
                liveChatRepository = appComponent.liveChatRepositoryProvider.get(),
            ) as T

            16 -> SendChatMessageUseCase(
                liveChatRepository = appComponent.liveChatRepositoryProvider.get(),
            ) as T

            17 -> SendChatReactionUseCase(
                liveChatRepository = appComponent.liveChatRepositoryProvider.get(),
            ) as T

            18 -> CloseChatRoomUseCase(
                liveChatRepository = appComponent.liveChatRepositoryProvider.get(),
                recordedChatRepository = appComponent.recordedChatRepositoryProvider.get(),
            ) as T

            19 -> PauseRecordedChatRoomUseCase(
                recordedChatRepository = appComponent.recordedChatRepositoryProvider.get(),
            ) as T

            20 -> ResumeRecordedChatRoomUseCase(
                recordedChatRepository = appComponent.recordedChatRepositoryProvider.get(),
            ) as T

            21 -> GetChatHistoryUseCase(
                liveChatRepository = appComponent.liveChatRepositoryProvider.get(),
            ) as T

            22 -> SendJoinChatRoomEventUseCase(
                liveChatRepository = appComponent.liveChatRepositoryProvider.get(),
            ) as T

            // The holder depends on index 24, which builds a ConnectivityStatusProvider as the
            // ConnectivityRepository from data source 14. Asking for 23 therefore resolves 23 → 24
            // → 14.
            23 -> ConnectivityHolder(
                connectivityRepository = appComponent.connectivityRepositoryProvider.get(),
            ) as T

            24 -> ConnectivityStatusProvider(
                connectivityDataSource = appComponent.connectivityDataSourceProvider.get(),
            ) as T

            else -> throw AssertionError(id)
        }
    }
}
