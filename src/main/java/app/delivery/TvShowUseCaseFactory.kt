package app.delivery

import de.galronia.app.dao.TvDao
import de.galronia.app.domain.tvshow.usecase.GetLiveTvVideoReferenceUrlObjectsUseCase
import kotlin.jvm.functions.Function0

class TvShowUseCaseFactory(
    @JvmField val dao: TvDao,
) : Function0<Any?> {

  override fun invoke(): Any? {
    val dao = this.dao
    // Use the component's own scope if it has one, else the global root scope.
    val scope = if ((dao as Any) is Fs.b_2) (dao as Fs.b_2).c() else Fs.a_2.a_3.a().c.d
    // Looked up on every invoke with no qualifier or parameters; nothing is cached here.
    return scope.a(GetLiveTvVideoReferenceUrlObjectsUseCase::class, null, null)
  }
}
