/*
 * Builds the chat box and connectivity view models on request. Two ViewModelSwitchingProvider
 * fields, told apart by id, are handed out together through viewModelMap, and each get() assembles
 * its view model from use cases and holders fetched from the AppComponent. Because those fetches
 * read the component's provider fields, the component must be fully constructed before any view
 * model is requested.
 */
package app.di6

import activation.ActivationMessageToActivationLineUiModelMapper
import com.google.common.collect.ImmutableMap
import com.ixbefen.chat.corelib.ui.box.mapper.ChatMessageUiMapper
import com.ixbefen.chat.corelib.ui.box.mapper.ChatStateAndUiStateToChatBoxUiStateReducer
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import com.ixbefen.chat.corelib.ui.connectivity.ConnectivityViewModel
import Er.a_2
import android.content.Context
import app.mapper3.T_2

class ViewModelModule(
    val appComponent: AppComponent,
    mapper: EntryModelVideoToDynamicDataModelVideoMapper,
) : ClassReferences() {
    /**
     * Ids 0 and 1 must match the branches in ViewModelSwitchingProvider.get. Both providers share
     * this module and its AppComponent.
     */
    val chatBoxViewModelProvider: ViewModelSwitchingProvider<Any> = ViewModelSwitchingProvider(
        appComponent,
        this,
        0,
    )
    val connectivityViewModelProvider: ViewModelSwitchingProvider<Any> = ViewModelSwitchingProvider(
        appComponent,
        this,
        1,
    )

    override fun viewModelMap(): ke.b_2<*> {
        return ke.b_2(
            ImmutableMap.f(
                chatBoxViewModelProvider,
                connectivityViewModelProvider,
            ),
        )
    }

    override fun typeBindings(): Map<Class<*>, Any> {
        return ImmutableMap.e()
    }

    /**
     * get() builds a new view model on every call, choosing the constructor by id; an unknown id
     * throws AssertionError.
     */
    class ViewModelSwitchingProvider<T>(
        val appComponent: AppComponent,
        val viewModelModule: ViewModelModule,
        val id: Int,
    ) : ke.c_2<T> {
        override fun get(): T {
            return when (id) {
                // Each call builds a fresh ChatStateAndUiStateToChatBoxUiStateReducer and re-requests every
                // use case from the component.
                0 -> {
                    val connectRecordedChatUseCase = appComponent.connectRecordedChatUseCaseProvider.get()
                    val getChatMessagesFlowUseCase = appComponent.getChatMessagesFlowUseCaseProvider.get()
                    val refreshTokenUseCase = appComponent.refreshTokenUseCaseProvider.get()
                    val sendChatMessageUseCase = appComponent.sendChatMessageUseCaseProvider.get()
                    val sendChatReactionUseCase = appComponent.sendChatReactionUseCaseProvider.get()
                    val closeChatRoomUseCase = appComponent.closeChatRoomUseCaseProvider.get()
                    val pauseRecordedChatRoomUseCase = appComponent.pauseRecordedChatRoomUseCaseProvider.get()
                    val resumeRecordedChatRoomUseCase = appComponent.resumeRecordedChatRoomUseCaseProvider.get()
                    val getChatHistoryUseCase = appComponent.getChatHistoryUseCaseProvider.get()
                    val defaultDispatcher = T_2.a
                    oq.c_2.g(defaultDispatcher)
                    // The activation mapper casts appModule.context to Context, and the reducer
                    // and both of its mappers run on the same defaultDispatcher.
                    val chatStateToChatBoxUiStateMapper = ChatStateAndUiStateToChatBoxUiStateReducer(
                        ChatMessageUiMapper(defaultDispatcher),
                        ActivationMessageToActivationLineUiModelMapper(
                            viewModelModule.appComponent.appModule.context as Context,
                            defaultDispatcher,
                        ),
                        defaultDispatcher,
                    )
                    val sendJoinChatRoomEventUseCase = appComponent.sendJoinChatRoomEventUseCaseProvider.get()
                    val ioDispatcher = a_2.i
                    oq.c_2.g(ioDispatcher)
                    // Arguments are positional, so their order must follow ChatBoxViewModel's
                    // constructor. sendJoinChatRoomEventUseCase comes after the reducer, and
                    // ioDispatcher comes before defaultDispatcher.
                    ChatBoxViewModel(
                        connectRecordedChatUseCase,
                        getChatMessagesFlowUseCase,
                        refreshTokenUseCase,
                        sendChatMessageUseCase,
                        sendChatReactionUseCase,
                        closeChatRoomUseCase,
                        pauseRecordedChatRoomUseCase,
                        resumeRecordedChatRoomUseCase,
                        getChatHistoryUseCase,
                        chatStateToChatBoxUiStateMapper,
                        sendJoinChatRoomEventUseCase,
                        ioDispatcher,
                        defaultDispatcher,
                    ) as T
                }

                // The holder from provider 23 resolves 23 → 24 → 14 in AppComponent, ending at
                // ConnectivityDataSourceImpl.
                1 -> ConnectivityViewModel(
                    appComponent.connectivityHolderProvider.get(),
                ) as T

                else -> throw AssertionError(id)
            }
        }
    }
}
