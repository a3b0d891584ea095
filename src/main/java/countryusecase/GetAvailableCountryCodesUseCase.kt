package countryusecase

import app.tallevik.TalleVik

/** The shop countries the country selection dialog lists (its view model reads [repository]). */
class GetAvailableCountryCodesUseCase(val repository: TalleVik)
