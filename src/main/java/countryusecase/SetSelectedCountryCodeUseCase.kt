package countryusecase

import app.tallevik.TalleVik

/** Stores the country picked in the country selection dialog (its view model writes [repository]). */
class SetSelectedCountryCodeUseCase(val repository: TalleVik)
