package de.galronia.app.dynamiccontent

import android.app.DownloadManager
import app.di5.defaultDispatcher
import app.dynamiccontent.mapper2.BannerMapper
import app.dynamiccontent.mapper2.CountryCodeMapper
import app.dynamiccontent.mapper2.DownloadableMapper
import app.dynamiccontent.mapper2.EntryModelMapper
import app.dynamiccontent.mapper2.PageContainerMapper
import app.dynamiccontent.mapper2.PromotionBarMapper
import app.dynamiccontent.mapper2.TargetToDestinationMapper
import app.dynamiccontent.mapper2.TitleMapper
import app.dynamiccontent.repository.DynamicContentRepository
import app.network2.MobileApiConfiguration
import de.galronia.app.data.dynamiccontent.ContentfulDataSource
import de.galronia.app.data.dynamiccontent.DynamicContentRepositoryImpl
import de.galronia.app.data.dynamiccontent.mapper.AssetsAndTargetsAndEntryModelToDynamicDataModelMapper
import de.galronia.app.data.dynamiccontent.mapper.CommonBannerDataToCommonBannerElementsMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicBannerToElementMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicDataModelAndDeviceTypeToDynamicElementMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicVideoToElementMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryModelVideoToDynamicDataModelVideoMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryToEntryModelMapper
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import dynamicelements.GetDynamicElementsByIdUseCase
import dynamicelements.GetDynamicElementsByTitleUseCase
import dynamicelements.GetDynamicElementsFromHomeUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import promotion.tracking.PromotionItemMapper
import promotion.tracking.PromotionTrackingDataModelMapper
import sku.mapper.SkuMapper

/**
 * The dynamic content (the Shop page's dashboard and the content pages): the content service's
 * configuration, ContentfulDataSource with its mappers and the repository, as the program's
 * decompiled definitions (app.di2 KoinFactoryLambda 19, app.di4 ServiceFactory 18) build them,
 * and the use cases that read a page's elements.
 */
val dynamicContentModule: Module = module {
    single { MobileApiConfiguration(get(), get(), get(), get()) }
    single { InternalPromotionCacheManager(PromotionTrackingDataModelMapper(defaultDispatcher()), PromotionItemMapper(defaultDispatcher())) }
    single {
        val d = defaultDispatcher()
        ContentfulDataSource(
            get(),
            PageContainerMapper(get(), d),
            EntryToEntryModelMapper(EntryModelMapper(get(), d), d),
            AssetsAndTargetsAndEntryModelToDynamicDataModelMapper(BannerMapper(d), SkuMapper(d), EntryModelVideoToDynamicDataModelVideoMapper(d), PromotionBarMapper(d), d),
            DownloadableMapper(d),
            DynamicDataModelAndDeviceTypeToDynamicElementMapper(
                DynamicBannerToElementMapper(SkuMapper(d), CommonBannerDataToCommonBannerElementsMapper(TitleMapper(d), d), d),
                DynamicVideoToElementMapper(TitleMapper(d), d),
                TargetToDestinationMapper(d),
                d,
            ),
            CountryCodeMapper(d),
            get<InternalPromotionCacheManager>(),
            { get<MobileApiConfiguration>().lazyApiService.value },
            d,
        )
    }
    single<DynamicContentRepository> {
        DynamicContentRepositoryImpl(androidContext(), get(), androidContext().getSystemService(DownloadManager::class.java), get(), get())
    }
    factory { GetDynamicElementsFromHomeUseCase(get()) }
    factory { GetDynamicElementsByIdUseCase(get()) }
    factory { GetDynamicElementsByTitleUseCase(get()) }
}
