package app.di4

import account.NewPasswordRequestMapper
import app.data.database.ReAuthenticationInterceptorQualifiers
import app.data.mapper.LoginRequestMapper
import app.data.mapper.SessionResponseMapper
import app.di5.defaultDispatcher
import app.login.session.LoginRemoteSource
import app.login.session.SessionEntityToSessionMapper
import app.login.session.SessionStore
import app.login.session.SessionToEntityMapper
import app.network2.LimelightApiConfig
import app.resetpassword.ResetPasswordRequestMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.login.ReAuthenticationInterceptor
import de.galronia.app.data.login.ReAuthenticationInterceptorImpl
import de.galronia.app.data.login.SessionRepositoryImpl
import de.galronia.app.data.login.datasource.CredentialsDataSourceImpl
import de.galronia.app.data.login.datasource.SessionDataSourceImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import session.SessionRepository

/**
 * The session: the stored session and credentials, the backend's login, refresh and logout, and
 * the interceptor that logs in again on 401. Definitions as the code's dispatchers build them:
 * SessionRepository (app.basket.BootstrapDispatcher -> app.di4.DefinitionFactory6 8), SessionStore
 * (common.DefinitionDispatcher sessionDataSource), LoginRemoteSource (app.di2.FactoryDefinitions 24),
 * the "limelight" ReAuthenticationInterceptor and its qualifiers (app.di2.DispatchFunction,
 * app.di.definitions.DefinitionFactory 16), LoginRequestMapper (app.di4.DefinitionLambda 2),
 * SessionResponseMapper (app.di4.DefinitionFactory7 3).
 */
val sessionModule: Module = module {
    factory { get<HseDatabase>().sessionDao() }
    factory { get<HseDatabase>().credentialsDao() }
    factory { get<HseDatabase>().personalInformationDao() }
    factory { SessionEntityToSessionMapper(defaultDispatcher()) }
    factory { SessionToEntityMapper(defaultDispatcher()) }
    factory { LoginRequestMapper(defaultDispatcher()) }
    factory { SessionResponseMapper(defaultDispatcher()) }
    factory { ResetPasswordRequestMapper(defaultDispatcher()) }
    factory { NewPasswordRequestMapper(defaultDispatcher()) }
    single<SessionStore> { SessionDataSourceImpl(get(), get(), get()) }
    single<LoginRemoteSource> { CredentialsDataSourceImpl(get()) }
    single { ReAuthenticationInterceptorQualifiers(get()) }
    single<ReAuthenticationInterceptor>(named("limelight")) {
        val baseUrl = get<ReAuthenticationInterceptorQualifiers>().getLimeLightApiBaseUrlUseCase
            .localizedBackendConfigurationRepository.getBaseUrl()
        ReAuthenticationInterceptorImpl(
            baseUrl + "cs/mobile/login", baseUrl + "cs/mobile/refresh",
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
    single<SessionRepository> {
        // The services are created when first called, from the backend configuration.
        SessionRepositoryImpl(
            { get<LimelightApiConfig>().sessionApi }, { get<LimelightApiConfig>().userApi },
            { get<LimelightApiConfig>().accountApi },
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
